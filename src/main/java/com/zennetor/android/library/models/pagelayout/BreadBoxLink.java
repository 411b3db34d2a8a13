/*
 * Carries one link entry, made of a display name, a link string and an optional product count.
 * Gson fills it from the Name, Link and ProductCount keys, and it is passed between components
 * through a Parcel. writeToParcel and readFromParcel must keep the same field order, and
 * BrandGroup parcels arrays of these entries through CREATOR.
 */
package com.zennetor.android.library.models.pagelayout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("CanBeFinal")
public class BreadBoxLink implements Parcelable {

    public static final String LOG_TAG = "PageLayoutBreadBoxLink";

    @SerializedName("Name")
    private String _linkName;

    public String getLinkName() { return this._linkName; }

    public void setLinkName(String linkName) { this._linkName = linkName; }

    @SerializedName("Link")
    private String _link;

    public String getLink() { return this._link; }

    public void setLink(String link) { this._link = link; }

    /**
     * Boxed, so a missing or null ProductCount stays null instead of becoming zero.
     */
    @SerializedName("ProductCount")
    private Long _productCount;

    public Long getProductCount() { return this._productCount; }

    public void setProductCount(Long productCount) { this._productCount = productCount; }

    //region Parcelable Implementation
    public BreadBoxLink(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    public BreadBoxLink() {
        // Blank Constructor
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this._linkName);
        out.writeString(this._link);
        // writeValue keeps a null count as null when parceling.
        out.writeValue(this._productCount);
    }

    /**
     * Reads the name, the link and then the count, in the order writeToParcel wrote them.
     */
    private void readFromParcel(Parcel parcel) {
        this._linkName = parcel.readString();
        this._link = parcel.readString();
        // Yields a null count after unparceling when the count was null in the JSON.
        this._productCount = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    /**
     * Parcel looks up this static field to rebuild entries; createFromParcel hands the parcel to
     * the reading constructor.
     */
    public static final Creator<BreadBoxLink> CREATOR = new Creator<BreadBoxLink>() {
        @Override
        public BreadBoxLink createFromParcel(Parcel parcel) {
            return new BreadBoxLink(parcel);
        }

        @Override
        public BreadBoxLink[] newArray(int arraySize) {
            return new BreadBoxLink[arraySize];
        }
    };
    //endregion
}
