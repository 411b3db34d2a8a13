/*
 * Supplies the base suggestion provider with an authority equal to this subclass's fully qualified
 * class name.
 */
package com.zennetor.android.providers;

public class SearchSuggestionProvider extends com.zennetor.android.library.providers.SearchSuggestionProvider {

	public static final String AUTHORITY = SearchSuggestionProvider.class.getName();

	@Override
	protected String getAuthority() {
		return AUTHORITY;
	}
}
