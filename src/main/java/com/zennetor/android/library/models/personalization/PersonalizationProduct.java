/*
 * Simple XML model that reads one optional WebPId attribute into an int.
 */
package com.zennetor.android.library.models.personalization;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class PersonalizationProduct
{
	public int getWebPId()
	{
		return this._webPId;
	}

	public void setWebPId(int webPId)
	{
		this._webPId = webPId;
	}

	/**
	 * When WebPId is absent, the value stays 0.
	 */
	@Attribute(name = "WebPId", required = false)
	private int _webPId;
}
