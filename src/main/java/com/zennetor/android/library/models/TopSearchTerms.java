/*
 * Holds a description and a list of link items mapped from XML by Simple XML, and also offers the
 * list as an array.
 */
package com.zennetor.android.library.models;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class TopSearchTerms {
	@Element(name = "description", required = false)
	private String _description;

	public String getDescription() {
		return _description;
	}

	@ElementList(name = "ArrayOfLinkListItem", required = false)
	private ArrayList<ListLinkItem> _linkListItems;

	public ArrayList<ListLinkItem> getLinkListItems() {
		return _linkListItems;
	}
	
	public ListLinkItem[] getLinkLinkItemsArray(){
		ListLinkItem[] linkLinkItemsArray = {};
		// Passing a zero-length array makes toArray allocate one of the list's size; if the
		// optional list element was absent, the field is null and this throws
		// NullPointerException.
		linkLinkItemsArray = _linkListItems.toArray(linkLinkItemsArray);
		return linkLinkItemsArray;
		
	}
}
