/*
 * Holds a parsed breadcrumb trail and an integer format, and can be passed between Android
 * components as a Parcelable. JSON parsing reads only the "Trail" key, so the format stays 0
 * unless setFormat is called or it is restored from a parcel. Writing to a parcel puts the format
 * first and then the trail, and readFromParcel reads them back in that same order.
 */
package com.zennetor.android.library.models.refinements;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BreadcrumbsContainer implements Parcelable {
	
	public final static String LOG_TAG = "BreadcrumbsContainer";
	
	public static final String BREADCRUMBS_TRAIL = "Trail";
	public static final String BREADCRUMBS_FORMAT = "Format";
	
	 private Trail _trail;
     private int _format;
     
     
     public BreadcrumbsContainer(){}
     
     public Trail getTrail() {
    	 return _trail;
     }
     
	 public void setTrail(Trail trail) {
		_trail = trail;
	}
	
	public int getFormat() {
		return _format;
	}
	
	public void setFormat(int format) {
		this._format = format;
	}
	
	
	/**
	 * Never returns null. When "Trail" is missing or JSON null, it returns an empty container
	 * whose trail is null. A JSONException is logged, and the container is returned with whatever
	 * was set before the failure.
	 */
	public static BreadcrumbsContainer parseJSON(JSONObject breadcrumbsJSONObject){
		
		BreadcrumbsContainer breadcrumbs = new BreadcrumbsContainer();
		
		try {
			if (breadcrumbsJSONObject.isNull(BREADCRUMBS_TRAIL))
				return breadcrumbs;
			JSONObject trailJSONObject = breadcrumbsJSONObject.getJSONObject(BREADCRUMBS_TRAIL);
			Trail trail = Trail.parseJSON(trailJSONObject);
			breadcrumbs.setTrail(trail);
		} catch (JSONException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}	
		
		return breadcrumbs;
	
	}
	 
	 public static final Parcelable.Creator<BreadcrumbsContainer> CREATOR
	 = new Parcelable.Creator<BreadcrumbsContainer>() {
	  public BreadcrumbsContainer createFromParcel(Parcel in) {
	    return new BreadcrumbsContainer(in);
	  }
	
	  public BreadcrumbsContainer[] newArray(int size) {
	    return new BreadcrumbsContainer[size];
	  }
	};
	 
	 /**
	  * Parcel constructor used by CREATOR. Its read order must mirror writeToParcel.
	  */
	 public BreadcrumbsContainer(Parcel in){
		 readFromParcel(in);		
	 }
	 
	 public int describeContents() {
	    return 0;
	 }
	
	 public void writeToParcel(Parcel dest, int flags) {
	    // The order must match readFromParcel, which reads the int before the trail. Swapping
	    // either side would misread the parcel.
	    dest.writeInt(_format);
	    dest.writeParcelable(_trail, flags);
	  	
	 }
	
	 private void readFromParcel(Parcel in) {
	    _format = in.readInt();
	    // Trail's class loader lets readParcelable find the Trail creator. A null trail written
	    // earlier comes back as null.
	    _trail = in.readParcelable(Trail.class.getClassLoader());
	 }
}
