/*
 * Read-only result of an email-capture request as parsed by Gson: a success flag, null when
 * absent, and an array of error strings.
 */
package com.zennetor.android.library.models.privatesale;

import com.google.gson.annotations.SerializedName;

public class GrabEmailResult
{
	@SerializedName("success")
	private Boolean mSuccess;
	@SerializedName("errors")
	private String[] mErrors;
	
	public GrabEmailResult()
	{
	
	}
	
	public Boolean getSuccess()
	{
		return mSuccess;
	}
	
	public String[] getErrors()
	{
		return mErrors;
	}
}
