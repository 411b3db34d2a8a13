package com.zennetor.android.library.helpers;

import com.zennetor.android.library.models.refinements.Breadcrumb;

import java.util.ArrayList;

public class BreadcrumbsHlpr {

	/**
	 * Gets the store name from the Breadcrumb(s)
	 * @param breadcrumbs
	 * @return String
	 */
	public String getStoreName(ArrayList<Breadcrumb> breadcrumbs) {
		// Returned unchanged when the list is null, empty or holds no entry whose parent is
		// "Storefront".
		String storeName = "Oops. Not able to retreive store name.";

		if (breadcrumbs != null) {
			for (Breadcrumb parent : breadcrumbs) {
				// Go through the breadcrumbs and look for store name.
				if (parent.getParentName().equalsIgnoreCase("Storefront")) {
					storeName = parent.getName();
					// The first matching entry wins; later storefront entries are ignored.
					break;
				}
			}
		}

		return storeName;
	}
}
