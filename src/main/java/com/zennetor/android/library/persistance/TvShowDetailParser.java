/*
 * Turns the fetched JSON object into a TvShowDetail via TvShowDetail.parseJSON, for use through
 * the JsonParser base.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.models.programguide.TvShowDetail;

import org.json.JSONObject;

/**
 * {@link JsonParser} for {@link TvShowDetail}.
 * 
 *
 */
public class TvShowDetailParser extends JsonParser<TvShowDetail> {

	@Override
	protected TvShowDetail parseJSON(JSONObject jsonObject) {
		return TvShowDetail.parseJSON(jsonObject);
	}

}
