/*
 * Drives the video player screens from deep links, drawer rows and page links, and reads the
 * player layout's controls. Every test starts from home. Shop request counts taken before and
 * after show that a stream was fetched exactly once. The play/pause and caption icons are
 * identified by the drawable resource each one was created from.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.exoplayer.BehindLiveWindowException;
import com.google.android.exoplayer.ExoPlaybackException;
import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.phone.VideoActivity;
import com.zennetor.android.library.activities.shared.YouTubeActivity;
import com.zennetor.android.library.exoplayer.ExoPlayerHelper;
import com.zennetor.android.library.exoplayer.HSNExoPlayerLayout;
import com.zennetor.android.library.intents.YouTubeIntentHelper;

import org.junit.Before;
import org.junit.Test;

/** Live TV, product videos and YouTube. */
public class VideoTest extends HostTest {
    @Before
    public void setUp() throws Exception {
        host.launchHome();
    }

    @Test
    public void watchLivePlaysTheSettingsStream() throws Exception {
        // Counted before opening, so requests made while home loaded don't affect the before + 1
        // check.
        int before = asked("/video/live.m3u8");
        host.open("hsnapp://watch");
        Activity video = host.idle(500);
        assertTrue(video instanceof VideoActivity);
        assertEquals(before + 1, asked("/video/live.m3u8"));
        HSNExoPlayerLayout layout = layout(video);
        // After half a second the spinner must no longer be shown. A touch then lets the
        // play/pause button be read, and it must show the pause icon.
        assertFalse(AppHost.findAny(layout, ProgressBar.class).isShown());
        touch(layout);
        assertEquals(R.drawable.player_controls_pause, icon(AppHost.findAny(layout, ImageButton.class)));
    }

    /** The drawer's Watch rows: a name with HSN2 plays the second network's stream. */
    @Test
    public void drawerWatchRowsPlayEachNetwork() throws Exception {
        // Each row pairs a drawer label with the playlist path it must fetch. The HSN2 row goes to
        // the second playlist.
        for (String[] row : new String[][] {{"Watch Live", "/video/live.m3u8"}, {"Watch HSN2 Live", "/video/live2.m3u8"}}) {
            int before = asked(row[1]);
            host.tap("Menu");
            host.idle(1000);
            host.tap("WATCH");
            host.idle(500);
            assertTrue(row[0], host.tap(row[0]));
            assertTrue(host.idle(500) instanceof VideoActivity);
            assertEquals(before + 1, asked(row[1]));
            // Back leaves the video screen, so the drawer can be opened again for the next row.
            host.back();
        }
    }

    @Test
    public void productVideoAndYouTubeFromThePage() throws Exception {
        WebView page = AppHost.findAny(host.open("hsnapp://todaysspecial").getWindow().getDecorView(), WebView.class);
        String url = host.shop.url() + "/video/pd-1001.m3u8";
        // The stream URL is percent-encoded and passed twice, filling both URL slots of the
        // PDVideo link with the same stream.
        String enc = java.net.URLEncoder.encode(url, "UTF-8");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "hsn://HSNWebView.PDVideo/" + enc + "/" + enc);
        assertTrue(host.idle(500) instanceof VideoActivity);
        // Exactly one fetch is expected, since no earlier step in this test asks for this product
        // playlist.
        assertEquals(1, asked("/video/pd-1001.m3u8"));
        host.back();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "hsn://HSNWebView.YouTubeVideo/dQw4w9WgXcQ");
        // The YouTube link's screen is reached through host.follow. The video id in that screen's
        // intent must match the one in the link.
        host.follow();
        assertTrue(host.top() instanceof YouTubeActivity);
        assertEquals("dQw4w9WgXcQ", new YouTubeIntentHelper(host.top().getIntent()).getVideoId());
    }

    /** Pause and play, an unloadable stream, and a live-window error that re-prepares the stream. */
    @Test
    public void layoutFollowsPlayerStatesAndErrors() throws Exception {
        HSNExoPlayerLayout layout = layout(host.open("hsnapp://watch"));
        host.idle(500);
        touch(layout);
        ImageButton playPause = AppHost.findAny(layout, ImageButton.class);
        playPause.performClick();
        // A click while playing pauses, so the icon switches to play.
        assertEquals(R.drawable.player_controls_play, icon(playPause));
        touch(layout);
        // Two more touches still leave the icon at play, so the paused state holds while the
        // controls are touched.
        touch(layout);
        assertEquals(R.drawable.player_controls_play, icon(playPause));
        playPause.performClick();
        assertEquals(R.drawable.player_controls_pause, icon(playPause));

        int before = asked("/video/live.m3u8");
        // The re-prepare shows in the request log as exactly one more fetch of the live playlist.
        layout.onError(new ExoPlaybackException(new BehindLiveWindowException()));
        host.idle(500);
        assertEquals(before + 1, asked("/video/live.m3u8"));
        touch(layout);
        touch(layout);
        assertEquals(R.drawable.player_controls_pause, icon(playPause));

        // Resuming, pausing and resuming again on a missing file leaves the button at play once
        // the load has failed.
        layout.resume(host.shop.url() + "/video/missing.mp4");
        layout.pause();
        layout.resume(host.shop.url() + "/video/missing.mp4");
        host.idle(500);
        touch(layout);
        touch(layout);
        assertEquals(R.drawable.player_controls_play, icon(playPause));
    }

    @Test
    public void captionIconFollowsTheStoredSetting() throws Exception {
        // The setting is stored before the screen opens, so the caption icon starts in the on
        // state.
        ExoPlayerHelper.setCaptionSettings(host.app, true);
        HSNExoPlayerLayout layout = layout(host.open("hsnapp://watch"));
        touch(layout);
        // The caption icon is taken as the layout child right after the play/pause button. This
        // depends on their order among the layout's direct children.
        ImageView cc = (ImageView) layout.getChildAt(layout.indexOfChild(AppHost.findAny(layout, ImageButton.class)) + 1);
        assertEquals(R.drawable.player_cc__on_icon, icon(cc));
        cc.performClick();
        assertFalse(ExoPlayerHelper.getCaptionSettings(host.app));
        assertEquals(R.drawable.player_cc_icon, icon(cc));
        cc.performClick();
        assertTrue(ExoPlayerHelper.getCaptionSettings(host.app));
        assertEquals(R.drawable.player_cc__on_icon, icon(cc));
    }

    /**
     * Counts exact path matches. For example, a log of /video/live.m3u8,
     * /api/settings?format=json, /video/live.m3u8 gives 2 for the live path. A path with a query
     * string never matches one without.
     */
    private int asked(String path) {
        int n = 0;
        for (String r : host.shop.requests()) {
            if (r.equals(path)) {
                n++;
            }
        }
        return n;
    }

    private static HSNExoPlayerLayout layout(Activity video) {
        return AppHost.findAny(video.getWindow().getDecorView(), HSNExoPlayerLayout.class);
    }

    /**
     * Only an ACTION_DOWN at (1, 1) is sent, with no ACTION_UP after it. Its down time and event
     * time are both the current uptime.
     */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Robolectric records the resource id a drawable was created from, and that id is compared
     * with R.drawable values.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }
}
