/*
 * Runs the SamTVLoader request with a plain SamTvResponse as the object the base loader fills and
 * returns. Its override yields the same type as the base factory. It exposes the header-only and
 * JSON-body constructors.
 */
package com.zennetor.android.library.helpers.asyncloaders.samtv;

import android.content.Context;

import com.zennetor.android.library.models.samtv.SamTvResponse;

import java.util.Map;

import org.json.JSONObject;

public class SamTvReceiveLoader extends SamTVLoader {
	public SamTvReceiveLoader(Context context, String url, boolean isPost, Map<String, String> headers) {
		super(context, url, isPost, headers);
	}
	
	public SamTvReceiveLoader(Context context, String url, boolean isPost, Map<String, String> headers, JSONObject jsonObject) {
		super(context, url, isPost, headers, jsonObject);
	}
	
	@Override
	protected SamTvResponse getSamTvResponse(){
		return new SamTvResponse();
	}
}
