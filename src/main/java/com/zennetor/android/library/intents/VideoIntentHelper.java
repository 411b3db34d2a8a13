/*
 * Describes which video to play through an Intent: a VideoType and, for non-live types, an encoded
 * URL. For the two live types getUrl takes the stream address from the app settings and ignores
 * the stored URL; for any other type it decodes the stored one. getLiveVideoIntent builds a fresh
 * intent carrying only the live type chosen from a network code.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

import com.zennetor.android.library.enumerator.VideoType;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.settings.HSNSettings;

public class VideoIntentHelper extends BaseIntentHelper {
    private static final String VIDEO_INTENT_CONSTANT_VIDEO_TYPE = "VIDEO_INTENT_CONSTANT_VIDEO_TYPE";
    private static final String VIDEO_INTENT_CONSTANT_URL = "VIDEO_INTENT_CONSTANT_URL";

    public VideoIntentHelper(Intent intent) {
        super(intent);
    }

    public VideoType getVideoType() {
        VideoType videoType = (VideoType) getIntent().getSerializableExtra(VIDEO_INTENT_CONSTANT_VIDEO_TYPE);

        // Substituting UNKNOWN keeps the switch in getUrl from receiving null, which would throw.
        if (videoType == null) {
            videoType = VideoType.UNKNOWN;
        }

        return videoType;
    }
    public void setVideoType(VideoType videoType) {
        getIntent().putExtra(VIDEO_INTENT_CONSTANT_VIDEO_TYPE, videoType);
    }

    public static Intent getLiveVideoIntent(String network) {
        Intent videoIntent = new Intent();

        VideoIntentHelper videoIntentHlpr = new VideoIntentHelper(videoIntent);
        videoIntentHlpr.setLiveVideoType(network);

        return videoIntent;
    }

    public void setLiveVideoType(String network) {
        // "1" selects HSNLiveHLS; any other value, including null, selects HSN2LiveHLS, since
        // "1".equals(null) is false.
        if ("1".equals(network))
            setVideoType(VideoType.HSNLiveHLS);
        else
            setVideoType(VideoType.HSN2LiveHLS);
    }

    public String getUrl() {
        String url;

        switch (getVideoType()) {
            case HSNLiveHLS:
                url = HSNSettings.getAppSettings().getHsnVideoUrl();
                break;
            case HSN2LiveHLS:
                url = HSNSettings.getAppSettings().getHsn2VideoUrl();
                break;
            default:
                // UNKNOWN and every other non-live type land here, using the stored URL after
                // removing its URL encoding.
                url = UrlEncodingHlpr.removeUrlEncoding(getNonNullStringExtra(VIDEO_INTENT_CONSTANT_URL));
                break;
        }

        return url;
    }
    public void setUrl(String url) {
        getIntent().putExtra(VIDEO_INTENT_CONSTANT_URL, url);
    }
}
