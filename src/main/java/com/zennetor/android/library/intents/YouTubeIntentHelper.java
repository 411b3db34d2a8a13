/*
 * Stores and reads one YouTube video id extra in a wrapped Intent under a fixed key, with reads
 * going through the base class's getNonNullStringExtra.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

public class YouTubeIntentHelper extends BaseIntentHelper {

  private final String INTENT_CONSTANT_YOUTUBE_VIDEO_ID = "YOUTUBE::IC::VIDEOID";

  public YouTubeIntentHelper(Intent intent) {
    super(intent);
  }

  public void setVideoId(String value) {
    getIntent().putExtra(INTENT_CONSTANT_YOUTUBE_VIDEO_ID, value);
  }

  public String getVideoId() {
    return getNonNullStringExtra(INTENT_CONSTANT_YOUTUBE_VIDEO_ID);
  }
}
