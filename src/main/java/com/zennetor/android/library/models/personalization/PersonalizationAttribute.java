/*
 * Simple XML model that reads one optional BrandId attribute into an int.
 */
package com.zennetor.android.library.models.personalization;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class PersonalizationAttribute
{
	public int getBrandId()
	{
		return this._brandId;
	}

	public void setBrandId(int brandId)
	{
		this._brandId = brandId;
	}

	/**
	 * When BrandId is absent, the field keeps its default of 0.
	 */
	@Attribute(name = "BrandId", required = false)
	private int _brandId;
}
