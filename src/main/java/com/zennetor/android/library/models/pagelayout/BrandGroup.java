package com.zennetor.android.library.models.pagelayout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("CanBeFinal")
public class BrandGroup implements Parcelable {

    @SerializedName("GroupName")
    private String _groupName;

    public String getGroupName() { return this._groupName; }

    public void setGroupName(String groupName) { this._groupName = groupName; }

    @SerializedName("Links")
    private ArrayList<BreadBoxLink> _links;

    public ArrayList<BreadBoxLink> getLinks() { return this._links; }

    public void setLinks(ArrayList<BreadBoxLink> links) { this._links = links; }

    //region Parcelable Implementation
    public BrandGroup(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    public BrandGroup() {

    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Returns null when _links is null. The typed array keeps the element type
     * as BreadBoxLink.
     */
    private Parcelable[] getBreadBoxLinkArray() {
        if (this._links == null) {
            return null;
        }
        BreadBoxLink[] parcels = new BreadBoxLink[this._links.size()];
        return this._links.toArray(parcels);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the group name, then the links array. readFromParcel must read exactly this and nothing more, or
        // the two sides fall out of step.
        out.writeString(this._groupName);
        out.writeParcelableArray(this.getBreadBoxLinkArray(), flags);
    }

    @SuppressWarnings("unchecked")
    private void readFromParcel(Parcel parcel) {
        // The BreadBoxLink class loader lets the framework find its CREATOR when rebuilding each
        // element.
        this._groupName = parcel.readString();
        Parcelable[] parcels = parcel.readParcelableArray(
                BreadBoxLink.class.getClassLoader());

        // Raw copy into a modifiable list, because Arrays.asList alone has a fixed size. A null
        // array from the parcel leaves _links null.
        this._links = parcels == null ? null : new ArrayList(Arrays.asList(parcels));
    }

    public static final Creator<BrandGroup> CREATOR = new Creator<BrandGroup>() {
       @Override
       public BrandGroup createFromParcel(Parcel parcel) {
           return new BrandGroup(parcel);
       }

       @Override
       public BrandGroup[] newArray(int arraySize) {
           return new BrandGroup[arraySize];
       }
    };
    //endregion
}
