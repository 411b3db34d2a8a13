/*
 * Holds review summary data for a product: an average rating, counts, a page number, and two
 * strings taken from the Reviews and ReviewRatings keys. parseJSON fills an instance from a JSON
 * object. The Parcelable methods let it travel between Android components, writing and reading all
 * six fields in one matching order.
 */
package com.zennetor.android.library.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the model representation of the product reviews.
 */

public class ReviewInfo implements Parcelable {
	public static final String LOG_TAG = "ReviewInfo";
	
	/**
	 * parseJSON never reads _page, so it stays 0 unless setPage is called, yet it is still carried
	 * through the Parcel.
	 */
	private int _page;
	private double _averageRating;
	private int _count;
	private int _totalCount;	
	/**
	 * These hold whatever text getString returns for those keys; no further parsing of them is
	 * done here.
	 */
	private String _reviews;
	private String _reviewRatings;
	
	// json names for review API
	private static final String REVIEW_INFO_AVERAGE_RATING = "AverageRating";
	private static final String REVIEW_INFO_COUNT          = "Count";
	private static final String REVIEW_INFO_REVIEW_RATINGS = "ReviewRatings";
    private static final String REVIEW_INFO_REVIEWS        = "Reviews";

	private static final String JSON_TOTAL_COUNT = "TotalCount";
	
	public ReviewInfo() {
	}
	
	public int getPage() {
		return _page;
	}
	public void setPage(int page) {
		this._page = page;
	}	
	
	public double getAverageRating() {
		return _averageRating;
	}
	public void setAverageRating(double averageRating) {
		this._averageRating = averageRating;
	}
	public int getCount() {
		return _count;
	}
	public void setCount(int count) {
		this._count = count;
	}
	public int getTotalCount() {
		return _totalCount;
	}
	public void setTotalCount(int totalCount) {
		this._totalCount = totalCount;
	}	
	public String getReviews() {
		return _reviews;
	}
	public void setReviews(String reviews) {
		this._reviews = reviews;
	}
	public String getReviewRatings() {
		return _reviewRatings;
	}
	public void setReviewRatings(String reviewRatings) {
		this._reviewRatings = reviewRatings;
	}	
	
	/**
	 * Creates a new ReviewInfo object from JSONObject.
	 * @param reviewInfoJSONObject The JSONObject to create the new ReviewInfo from
	 * @return ReviewInfo object
	 */
	public static ReviewInfo parseJSON(JSONObject reviewInfoJSONObject) {
		ReviewInfo reviewInfo = new ReviewInfo();
		
    	try {
            // AverageRating double
    		if (!reviewInfoJSONObject.isNull(REVIEW_INFO_AVERAGE_RATING)) {
    			reviewInfo.setAverageRating(reviewInfoJSONObject.getDouble(REVIEW_INFO_AVERAGE_RATING));
    		}
            // Count int
    		if (!reviewInfoJSONObject.isNull(REVIEW_INFO_COUNT)) {
    			reviewInfo.setCount(reviewInfoJSONObject.getInt(REVIEW_INFO_COUNT));
    		}
            // ReviewRatings string
    		if (!reviewInfoJSONObject.isNull(REVIEW_INFO_REVIEW_RATINGS)) {
    			reviewInfo.setReviewRatings(reviewInfoJSONObject.getString(REVIEW_INFO_REVIEW_RATINGS));
    		}
            // Reviews string
    		if (!reviewInfoJSONObject.isNull(REVIEW_INFO_REVIEWS)) {
    			reviewInfo.setReviews(reviewInfoJSONObject.getString(REVIEW_INFO_REVIEWS));
    		}
            // TotalCount	int
    		if (!reviewInfoJSONObject.isNull(JSON_TOTAL_COUNT)) {
    			reviewInfo.setTotalCount(reviewInfoJSONObject.getInt(JSON_TOTAL_COUNT));
    		}
		} catch (JSONException ex) {
			// A type mismatch stops parsing at that key. For example, a non-numeric Count leaves
			// Count, ReviewRatings, Reviews and TotalCount unset, while AverageRating, which is
			// read first, is kept.
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
		return reviewInfo;
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		// The order here (rating, count, total, reviews, ratings, page) must match readFromParcel
		// field for field, since Parcel values are read back by position, not by name.
		dest.writeDouble(_averageRating);
		dest.writeInt(_count);
		dest.writeInt(_totalCount);
		dest.writeString(_reviews);
		dest.writeString(_reviewRatings);
		dest.writeInt(_page);
    }
	
    public static final Parcelable.Creator<ReviewInfo> CREATOR = new Parcelable.Creator<ReviewInfo>() {
    	public ReviewInfo createFromParcel(Parcel in) {
    		return new ReviewInfo(in);
    	}
    	public ReviewInfo[] newArray(int size) {
    		return new ReviewInfo[size];
    	}
    };
    
    public ReviewInfo(Parcel in) {
		readFromParcel(in);
	}	
	
	private void readFromParcel(Parcel in) {
    	_averageRating = in.readDouble();
    	_count = in.readInt();
    	_totalCount = in.readInt();
    	_reviews = in.readString();
    	_reviewRatings = in.readString();
    	_page = in.readInt();
    }
}
