/*
 * Holds a text and URL pair read from optional XML elements by Simple XML, and passes it between
 * Android components as a Parcelable, so either field may be null.
 */
package com.zennetor.android.library.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;

public class ListLinkItem implements Parcelable {
	@Element(name = "Text", required = false)
	private String _text;

	public String getText() {
		return _text;
	}

	@Element(name = "URL", required = false)
	private String _url;

	public String getUrl() {
		return _url;
	}

	public ListLinkItem() {

	}

	public ListLinkItem(Parcel source) {
		readFromParcel(source);
	}

	public static final Parcelable.Creator<ListLinkItem> CREATOR = new Parcelable.Creator<ListLinkItem>() {

		public ListLinkItem createFromParcel(Parcel in) {
			return new ListLinkItem(in);
		}

		public ListLinkItem[] newArray(int size) {
			return new ListLinkItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_text);
		dest.writeString(_url);
	}

	/**
	 * Reads the two strings in the same order writeToParcel writes them, text then URL; changing
	 * one order without the other swaps the fields.
	 */
	private void readFromParcel(Parcel in) {
		_text = in.readString();
		_url = in.readString();
	}
}
