/*
 * Pairs a string map of headers with the parsed email-capture result; Gson fills both public
 * fields directly.
 */
package com.zennetor.android.library.models.privatesale;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class GrabEmailResultWithHeaders
{
	@SerializedName("headers")
	public Map<String, String> headers;
	@SerializedName("response")
	public GrabEmailResult response;
}
