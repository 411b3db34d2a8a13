/*
 * Runs the SamTVLoader request with an Info as the object the base loader fills and returns,
 * because getSamTvResponse is overridden. It offers the base constructors except the one taking a
 * text message.
 */
package com.zennetor.android.library.helpers.asyncloaders.samtv;

import android.content.Context;

import com.zennetor.android.library.models.samtv.Info;
import com.zennetor.android.library.models.samtv.SamTvResponse;

import java.util.Map;

import org.json.JSONObject;

public class SamTvSendLoader extends SamTVLoader {
	public SamTvSendLoader(Context context, String url, boolean isPost, Map<String, String> headers) {
		super(context, url, isPost, headers);
	}
	
	public SamTvSendLoader(Context context, String url, boolean isPost, Map<String, String> headers, JSONObject jsonObject) {
		super(context, url, isPost, headers, jsonObject);
	}
	
	@Override
	protected SamTvResponse getSamTvResponse(){
		return new Info();
	}
}
