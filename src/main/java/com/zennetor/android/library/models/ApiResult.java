package com.zennetor.android.library.models;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * <b>Summary</b>
 * <p>
 * JSON model for returned stuff from the api that isn't really any data,
 * just a true or false with messages
 * </p>
 */

public class ApiResult 
{
	/**
	 * Boxed Boolean, so it is null when the response has no "success" key; unboxing it to boolean
	 * would then throw.
	 */
	@SerializedName("success")
	private Boolean _result;

	@SerializedName("errors")
	private String[] _errors;
	
	/**
	 * Is the result true or false
	 * 
	 * @return Returns the true or false result
	 */
	public Boolean getResult()
	{
		return _result;
	}

	/**
	 * Any errors
	 * 
	 * @return Any errors that may have happened
	 */
	public String[] getErrors()
	{
		return _errors;
	}
}
