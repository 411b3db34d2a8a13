/*
 * Maps an XML root element to three lists, Attributes, Products and Searches, through Simple XML
 * annotations on the private fields. The public getters and setters expose those same lists, and
 * nothing else in the class reads or changes them.
 */
package com.zennetor.android.library.models.personalization;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Personalization
{

	public ArrayList<PersonalizationAttribute> getAttributes()
	{
		return this._attributes;
	}

	public void setAttributes(ArrayList<PersonalizationAttribute> attributes)
	{
		this._attributes = attributes;
	}

	public ArrayList<PersonalizationProduct> getProducts()
	{
		return this._products;
	}

	public void setProducts(ArrayList<PersonalizationProduct> products)
	{
		this._products = products;
	}

	/**
	 * @return the searches
	 */
	public ArrayList<PersonalizationSearch> getSearches()
	{
		return this._searches;
	}

	/**
	 * @param searches
	 *            the searches to set
	 */
	public void setSearches(ArrayList<PersonalizationSearch> searches)
	{
		this._searches = searches;
	}

	/**
	 * Because required is false, reading succeeds when the element is absent, but the field then
	 * stays null, so callers must check for null before iterating.
	 */
	@ElementList(name = "Attributes", required = false)
	private ArrayList<PersonalizationAttribute> _attributes;

	@ElementList(name = "Products", required = false)
	private ArrayList<PersonalizationProduct> _products;

	@ElementList(name = "Searches", required = false)
	private ArrayList<PersonalizationSearch> _searches;
}
