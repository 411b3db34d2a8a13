package com.zennetor.android.library.persistance;

import com.zennetor.android.library.enumerator.ProductReturnType;
import com.zennetor.android.library.enumerator.SortType;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.refinements.SearchResponse;

import org.json.JSONObject;

/**
 * Search Response Json parser.
 * 
 *
 */

public class SearchResponseJsonParser extends JsonParser<SearchResponse> {
		
	/**
	 * Will return url filled in with the search parameters passed in
	 * @param format url format from strings
	 * @return complete url to hit for this feed type
	 */
	public String buildUrl(String format,
			String customerNodeId, String searchString,
			int numberOfProducts,  int pageNumber, 
			SortType sort, ProductReturnType retType){
		
		return String.format(format, customerNodeId, searchString, numberOfProducts, pageNumber, 
				sort.getSort(),retType.toString());
	}
	
	public SearchResponse getSearchResponse(String format,
			String customerNodeId, String searchString,
			int numberOfProducts, int pageNumber, 
			SortType sd, ProductReturnType retType) throws PathUrlException, DataException{
		SearchResponse result = null;

		result = parseJSON(new SearchResponse(), buildUrl(format,
				customerNodeId, searchString,
				numberOfProducts, pageNumber, 
				sd, retType));

		return result;
	}

	@Override
	protected SearchResponse parseJSON(JSONObject obj) {
		return SearchResponse.parseJSON(obj);		
	}
}
