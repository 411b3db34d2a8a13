package com.zennetor.android.library.models;

/**
 * 
 * <b>Summary</b>
 * <p>
 * SuggestiveSearchResult class  will hold the search data
 * </p>
 */

public class SuggestiveSearchResult
{
	/**
	 * Every field starts as false or an empty string, so getters never return null until a setter
	 * is given null.
	 */
	private boolean _isCategory = false;
	private String _result = "";
	private String _imageUrl = "";
	private String _type = "";

	/**
	 * Left empty; fields are filled through the setters as search results are read.
	 */
	public SuggestiveSearchResult()
	{

	}

	/**
	 * 
	 * Get if this search term, is a category of products
	 * 
	 * @return is this search result a category result?
	 */
	public boolean getIsCategory()
	{
		return _isCategory;
	}

	/**
	 * 
	 * Returns the text of the search term received from server.
	 * 
	 * @return Search term string.
	 */
	public String getResult()
	{
		// Text of the suggestion as sent by the server.
		return _result;
	}

	/**
	 * 
	 * Get the product or category image url if it exists.
	 * 
	 * @return String with the url to the image
	 */
	public String getImageUrl()
	{
		// Empty string, not null, when no image has been set.
		return _imageUrl;
	}

	/**
	 * 
	 * Get the type of this search result.
	 * 
	 * @return Type string
	 */
	public String getType()
	{
		return _type;
	}

	/**
	 * 
	 * Set if this search term, is a category of products
	 * 
	 * @param isCategory
	 *            is this search result a category result?
	 */
	public void setIsCategory(boolean isCategory)
	{
		_isCategory = isCategory;
	}

	/**
	 * 
	 * Sets the text of the search term received from server.
	 * 
	 * @param result
	 *            Text of the result
	 */
	public void setResult(String result)
	{
		_result = result;
	}

	/**
	 * 
	 * Sets the product or category image url if it exists.
	 * 
	 * @param imageUrl
	 *            Url string to the image
	 */
	public void setImageUrl(String imageUrl)
	{
		_imageUrl = imageUrl;
	}

	/**
	 * 
	 * Sets the type of this search result.
	 * 
	 * @param type
	 *            Type string
	 */
	public void setType(String type)
	{
		_type = type;
	}
}
