/*
 * Holds a spinner entry's image name, display text and link term, all set once by the constructor
 * and then only read through getters.
 */
package com.zennetor.android.library.models.headers;

public class HeaderWidgetSpinnerData
{
	public String getText()
	{
		return this._spinnerText;
	}

	public String getImageName()
	{
		return this._spinnerImageName;
	}

	public String getLinkTerm()
	{
		return this._spinnerLinkTerm;
	}

	/**
	 * Arguments come as image name, then text, then link term, unlike the getters' order; all are
	 * String, so swapping two still compiles.
	 */
	public HeaderWidgetSpinnerData(String imageName, String text,
			String linkTerm)
	{
		this._spinnerImageName = imageName;
		this._spinnerText = text;
		this._spinnerLinkTerm = linkTerm;
	}

	private String _spinnerImageName;
	private String _spinnerText;
	private String _spinnerLinkTerm;
}
