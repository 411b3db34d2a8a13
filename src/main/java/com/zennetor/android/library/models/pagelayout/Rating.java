/*
 * Holds a product's average rating and rating count as Gson reads them from the Average and Count
 * keys; missing keys leave 0.0 and 0.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

public class Rating 
{
	public static final String LOG_TAG = "PageLayoutRating";
	
	@SerializedName("Average")
	private double _average;
	
	@SerializedName("Count")
	private int _count;
	
	public Rating(){
	}

	public double getAverage() {
		return _average;
	}

	public void setAverage(double average) {
		this._average = average;
	}

	public int getCount() {
		return _count;
	}

	public void setCount(int count) {
		this._count = count;
	}
}
