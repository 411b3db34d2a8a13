/*
 * Runs the SamTVLoader request but fills an Info instead of a plain SamTvResponse. It does this by
 * overriding the factory method that the base loader calls at the start of each load. It exposes
 * the header-only and JSON-body constructors.
 */
package com.zennetor.android.library.helpers.asyncloaders.samtv;

import android.content.Context;

import com.zennetor.android.library.models.samtv.Info;
import com.zennetor.android.library.models.samtv.SamTvResponse;

import java.util.Map;

import org.json.JSONObject;

public class SamTvInfoLoader extends SamTVLoader {
	public SamTvInfoLoader(Context context, String url, boolean isPost, Map<String, String> headers) {
		super(context, url, isPost, headers);
	}
	
	public SamTvInfoLoader(Context context, String url, boolean isPost, Map<String, String> headers, JSONObject jsonObject) {
		super(context, url, isPost, headers, jsonObject);
	}
	
	@Override
	protected SamTvResponse getSamTvResponse(){
		return new Info();
	}
}
