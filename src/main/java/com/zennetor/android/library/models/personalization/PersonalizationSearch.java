/*
 * Simple XML model for a saved search whose raw attribute strings become display values through
 * the getters. Refinements and terms that are empty come back as "none", the term is URL-decoded
 * on each read, and the sort string is turned into a SortType.
 */
package com.zennetor.android.library.models.personalization;

import com.zennetor.android.library.enumerator.SortType;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class PersonalizationSearch
{
	private String removeEncoding(String encodedString)
	{
		String decodedString = UrlEncodingHlpr.removeUrlEncoding(encodedString);

		return decodedString;
	}

	/**
	 * @return the refinements
	 */
	public String getRefinements()
	{
		// "none" is returned when GenHlpr.isStringEmpty reports the stored value empty, while the
		// stored field itself is left unchanged.
		String refinements = "none";
		if (!GenHlpr.isStringEmpty(this._refinements))
		{
			refinements = this._refinements;
		}
		return refinements;
	}

	/**
	 * @param refinements
	 *            the refinements to set
	 */
	public void setRefinements(String refinements)
	{
		this._refinements = refinements;
	}

	/**
	 * @return the sort
	 */
	public SortType getSort()
	{
		// Conversion of the raw Sort string, which is null when the attribute was absent, is left
		// to SortType.fromSort.
		SortType sortType = SortType.fromSort(this._sort);
		return sortType;
	}

	/**
	 * @param sort
	 *            the sort to set
	 */
	public void setSort(SortType sort)
	{
		// Stores the enum's toString form for getSort to map back, and a null sort throws
		// NullPointerException here.
		this._sort = sort.toString();
	}

	/**
	 * @return the term
	 */
	public String getTerm()
	{
		String term = "none";
		if (!GenHlpr.isStringEmpty(this._term))
		{
			// Decoding runs on every read, so the field keeps the stored form, and setTerm saves
			// whatever it is given without encoding it.
			term = this.removeEncoding(this._term);
		}
		return term;
	}

	/**
	 * @param term
	 *            the term to set
	 */
	public void setTerm(String term)
	{
		this._term = term;
	}

	@Attribute(name = "Refinements", required = false)
	private String _refinements;
	@Attribute(name = "Sort", required = false)
	private String _sort;
	@Attribute(name = "Term", required = false)
	private String _term;
}
