/*
 * Draws subtitle text over a video player view by acting as a transparent RelativeLayout that is
 * resized to cover that view. Player callbacks are turned into messages on a Handler. For each
 * position update, those messages ask the Captioner for the cues active at that time. Each visible
 * cue is then laid out as a CCTextView inside its own LinearLayout, placed from the video's
 * on-screen location and the chosen screen position. Callers can also push text directly through
 * showCaptionText or showAnimatedCaptionText, with an optional timeout that posts a clearing
 * message. setVideoPlayerView must run before any drawing, since every layout path reads the
 * player view's size and location.
 */
package com.akamai.webvtt.captioner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.akamai.media.IPlayerEventsListener;
import com.akamai.media.VideoPlayerView;
import com.akamai.media.VideoPlayerViewNativeBasic;
import com.akamai.media.VideoPlayerViewSoftware;
import com.akamai.webvtt.captioner.ui.TextPadding;
import com.akamai.webvtt.captioner.ui.UiUtils;
import com.akamai.webvtt.parser.WebVttCueSettings;
import com.akamai.webvtt.parser.WebVttLinePosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registered as the player's event listener by setVideoPlayerView. Every child view it owns is
 * rebuilt on each redraw rather than updated in place.
 */
public class CaptionComponent extends RelativeLayout implements IPlayerEventsListener {

    public static final String VERSION = "2.0.0b5";

    /**
     * setPosition only looks up cues for AUTO and WEBVTT, so CEA608 turns off cue-driven drawing,
     * though direct show calls still work.
     */
    public static final int CAPTION_FORMAT_AUTO   = 0;
    public static final int CAPTION_FORMAT_WEBVTT = 1;
    public static final int CAPTION_FORMAT_CEA608 = 2;

    /**
     * Every placement method tests TOP, LEFT and RIGHT explicitly and sends any other value,
     * BOTTOM included, to its final else branch.
     */
    public static final int CAPTION_POSITION_LEFT   = 1;
    public static final int CAPTION_POSITION_RIGHT  = 2;
    public static final int CAPTION_POSITION_TOP    = 3;
    public static final int CAPTION_POSITION_BOTTOM = 4;

    /**
     * ApplyTextStyle matches these values; NORMAL and any unknown value fall into its last branch,
     * which clears shadow and mask.
     */
    public static final int CAPTION_TEXT_NORMAL_STYLE  = 1;
    public static final int CAPTIONS_TEXT_DROP_SHADOW_STYLE = 2;
    public static final int CAPTION_TEXT_OUTLINE_STYLE = 3;
    public final static int CAPTION_TEXT_EMBOSS_STYLE = 4;
    public final static int CAPTION_TEXT_BEVEL_STYLE = 5;
    /**
     * With PAINT_ON the text is handed to CCTextView.setTypewriterText instead of being set at
     * once.
     */
    public static final int CAPTION_ANIMATION_POP_ON = 0;
    public final static int CAPTION_ANIMATION_PAINT_ON = 1;
    /**
     * Receives a text view made by createTextView on its first size change. It adds a full-width
     * window rectangle behind the caption, brings the caption's container to the front, and only
     * then swaps the view's transparent colours for the configured ones. Because of this order,
     * the text stays invisible until its backing window exists.
     */
    public Handler mCommandsHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CCTextView textView = (CCTextView) msg.obj;
            int[] videoViewLocation = getLocationVideoOnScreen();

            int[] layoutLocation = new int[2];
            getLocationOnScreen(layoutLocation);

            FrameLayout windowRectangle = new FrameLayout(getContext());
            RelativeLayout.LayoutParams windowLayoutParams = new RelativeLayout.LayoutParams(getLayoutParams());
            // Width -1 is LayoutParams.MATCH_PARENT; leftMargin and rightMargin then inset it by
            // MARGIN/2 on each side.
            windowLayoutParams.height = textView.getHeight() + MARGIN;
            windowLayoutParams.width = (int)(-1);
            if (CAPTION_POSITION_TOP == mPosition) {
                // Places the rectangle half a margin below the video's top. Example: video top at
                // screen y 100, this layout at y 40 and MARGIN 10 give 60 + 5 = 65.
                windowLayoutParams.topMargin = videoViewLocation[1] - layoutLocation[1] + (int)(MARGIN/2);
                windowLayoutParams.leftMargin = (int)(MARGIN/2);
                windowLayoutParams.rightMargin = (int)(MARGIN/2);
            }
            else {
                // Aligns the rectangle's bottom half a margin above the video's bottom. Example:
                // offset 60, video height 600 and text height 50 (so rectangle height 60) give 60
                // + 600 - 60 - 5 = 595; the rectangle spans 595 to 655, and the video bottom is at
                // 660.
                windowLayoutParams.topMargin = videoViewLocation[1] - layoutLocation[1] + mVideoPlayerView.getHeight() - windowLayoutParams.height - (int)(MARGIN/2);
                windowLayoutParams.leftMargin = (int)(MARGIN/2);
                windowLayoutParams.rightMargin = (int)(MARGIN/2);
            }

            try {
                windowRectangle.setLayoutParams(windowLayoutParams);
                windowRectangle.setBackgroundColor(mTextWindowColor);

                // This assumes the text view sits in a LinearLayout that is a direct child of this
                // component. If any cast or add fails, the rectangle is dropped silently, but the
                // text colours below are still applied.
                CaptionComponent windowContainer = (CaptionComponent)textView.getParent().getParent();
                windowContainer.addView(windowRectangle);

                LinearLayout mainContainer = (LinearLayout) textView.getParent();
                mainContainer.bringToFront();
            } catch (Exception ignored) {}

            textView.setTextColor(mTextColor);
            textView.setBackgroundColor(mTextBackgroundColor);
        }
    };
    /**
     * Does the same job for views from createTextViewFor608, which post here on every size change.
     * The rectangle's top follows the text view's own top instead of the video's edges.
     */
    public Handler mCommandsHandler608 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CCTextView textView = (CCTextView) msg.obj;
            // getTop is relative to the parent LinearLayout, so a line with a top of 120 and
            // MARGIN 10 gets a rectangle starting at 115.
            int topPos = textView.getTop();
            final FrameLayout windowRectangle = new FrameLayout(getContext());
            RelativeLayout.LayoutParams windowLayoutParams = new RelativeLayout.LayoutParams(getLayoutParams());
            windowLayoutParams.height = textView.getHeight() + MARGIN;
            windowLayoutParams.width = (int)(-1);

            if (CAPTION_POSITION_TOP == mPosition) {
                windowLayoutParams.topMargin = topPos - (int)(MARGIN/2);
                windowLayoutParams.leftMargin = (int)(MARGIN/2);
                windowLayoutParams.rightMargin = (int)(MARGIN/2);
            }
            else {
                windowLayoutParams.topMargin = topPos - (int)(MARGIN/2);
                windowLayoutParams.leftMargin = (int)(MARGIN/2);
                windowLayoutParams.rightMargin = (int)(MARGIN/2);
            }

            try {
                windowRectangle.setLayoutParams(windowLayoutParams);
                windowRectangle.setBackgroundColor(mTextWindowColor);

                CaptionComponent windowContainer = (CaptionComponent)textView.getParent().getParent();
                windowContainer.addView(windowRectangle);

                LinearLayout mainContainer = (LinearLayout) textView.getParent();
                mainContainer.bringToFront();
            } catch (Exception ignored) {}

            textView.setTextColor(mTextColor);
            textView.setBackgroundColor(mTextBackgroundColor);

        }
    };
    /**
     * Pixel gap used around captions and windows; window rectangles split it in half, one half on
     * each side.
     */
    final int MARGIN = (int) (10);
    /**
     * Private message code, posted with a delay by the timed show methods and removed at the start
     * of each show or clear, so only the newest timer can wipe the screen.
     */
    private static final int WEBVTT_EVENT_END_OF_CAPTION = 500;
    /**
     * A non-empty external M3U8 or VTT URL stops the loading event from fetching captions from the
     * player's own stream URL.
     */
    private String mExternalUrlResource = "";
    private String mExternalVTTResource = "";
    private Captioner mCaptioner = new Captioner();
    private VideoPlayerView mVideoPlayerView;
    private boolean mAutomaticLineBreak = false;
    private float mTextSize = 14.0f;
    private int mTextColor = Color.WHITE;
    private Typeface mTypeface = Typeface.SERIF;
    private int mTextBackgroundColor = Color.BLACK;
    private int mTextWindowColor = Color.TRANSPARENT;
    private boolean mIsEnabled = true;
    /**
     * Result of the last cue lookup. Setters that call showVisibleElements redraw from this list
     * without a new lookup.
     */
    private ArrayList<VisibleCueElement> mVisibleCueElements = null;
    private int mPosition = CAPTION_POSITION_BOTTOM;
    private int mTextStyle = CAPTION_TEXT_NORMAL_STYLE;
    private int mAnimationMode = CAPTION_ANIMATION_POP_ON;
    private TextPadding mTextPadding = null;
    private int mCaptionFormat = CAPTION_FORMAT_AUTO;
    private final String TAG = "CCPlugin.CaptionComponent";

    public CaptionComponent(Context context) {
        this(context, null);
    }

    public CaptionComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the fresh empty list only when there is no Captioner; otherwise it returns whatever
     * the Captioner gives back.
     */
    public ArrayList<String> getAvailableLanguages()
    {
        ArrayList<String> languages = new ArrayList<>();

        if (mCaptioner != null) {
            languages = mCaptioner.getLanguages();
        }

        return languages;
    }

    public void switchToLanguage(String langCode)
    {
        if (mCaptioner != null)
        {
            mCaptioner.selectLanguage(langCode);
            Log.d(TAG, "Switching to " + langCode);
        }
    }

    public String getCurrentLanguage()
    {
        String currentLang = null;
        if (mCaptioner != null)
        {
            currentLang = mCaptioner.getCurrentLanguage();
        }

        return currentLang;
    }

    /**
     * Returns -1 when there is no Captioner; otherwise the result comes from the Captioner.
     */
    public int getIndexByLanguage(String language)
    {
        return mCaptioner != null ? mCaptioner.getIndexByLanguage(language) : -1;
    }

    /**
     * Only visibility changes here; player events keep being handled and the views are still
     * rebuilt while the component is hidden.
     */
    public void enableCaptioning(boolean enable) {
        mIsEnabled = enable;
        if (!mIsEnabled) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public int getCaptionFormat() {
        return mCaptionFormat;
    }

    /**
     * Read on every setPosition call, so a change takes effect at the next position update.
     */
    public void setCaptionFormat(int captionFormat) {
        mCaptionFormat = captionFormat;
    }


    public void setTextColor(int color) {
        mTextColor = color;

        for (int i = 0; i < this.getChildCount(); i++) {
            try {
                LinearLayout linearLayout = (LinearLayout) this.getChildAt(i);
                CCTextView textView = (CCTextView) linearLayout.getChildAt(0);
                textView.setTextColor(mTextColor);
            } catch (ClassCastException ex) {
                Log.e(TAG, ex.getMessage());
            } catch (IndexOutOfBoundsException ex) {
                Log.e(TAG, ex.getMessage());
            }
        }
    }

    /**
     * Same child walk as setTextColor; new views also pick up mTypeface when they are created.
     */
    public void setTypeface(Typeface tf) {
        mTypeface = tf;

        for (int i = 0; i < this.getChildCount(); i++) {
            try {
                LinearLayout linearLayout = (LinearLayout) this.getChildAt(i);
                CCTextView textView = (CCTextView) linearLayout.getChildAt(0);
                textView.setTypeface(tf);
            } catch (ClassCastException ex) {
                Log.e(TAG, ex.getMessage());
            } catch (IndexOutOfBoundsException ex) {
                Log.e(TAG, ex.getMessage());

            }
        }
    }

    /**
     * Same child walk as setTextColor; the size is also read by both text-view factories.
     */
    public void setTextSize(float textSize) {
        mTextSize = textSize;

        for (int i = 0; i < this.getChildCount(); i++) {
            try {
                LinearLayout linearLayout = (LinearLayout) this.getChildAt(i);
                CCTextView textView = (CCTextView) linearLayout.getChildAt(0);
                textView.setTextSize(mTextSize);
            } catch (ClassCastException ex) {
                Log.e(TAG, ex.getMessage());

            } catch (IndexOutOfBoundsException ex) {
                Log.e(TAG, ex.getMessage());
            }
        }
    }

    /**
     * Read only by createTextView. When it is false, horizontal scrolling keeps each line from
     * wrapping to the view's width.
     */
    public void setAutomaticLineBreak(boolean value)
    {
        mAutomaticLineBreak = value;
    }

    /**
     * Redraws the current cues right away. Text shown through showCaptionText is not in
     * mVisibleCueElements, so it keeps its old placement.
     */
    public void setScreenPosition(int captionPosition) {
        mPosition = captionPosition;
        showVisibleElements();
    }


    /**
     * Not pushed to existing views; it is applied when a window handler next reveals a new text
     * view, or when a 608 view is created.
     */
    public void setTextBackgroundColor(int color) {
        mTextBackgroundColor = color;
    }

    /**
     * Used as the fill of window rectangles added by both window handlers.
     */
    public void setTextWindowColor(int color) {
        mTextWindowColor = color;
    }

    public void setCaptionTextStyle(int style) {
        mTextStyle = style;
        showVisibleElements();
    }

    public void setCaptionAnimationMode(int animation)
    {
        mAnimationMode = animation;
        showVisibleElements();
    }

    public int getCaptionAnimationMode()
    {
        return mAnimationMode;
    }

    /**
     * Sizes this layout over the new player view before registering for its events. A null
     * argument only clears the reference.
     */
    public void setVideoPlayerView(VideoPlayerView videoPlayerView) {
        mVideoPlayerView = videoPlayerView;
        if (mVideoPlayerView != null) {
            updateLayoutDimensions();
            mVideoPlayerView.setEventsListener(this);
        }
    }

    /**
     * Uses the event type as the message code, so all handling runs on the looper of the thread
     * that created this component.
     */
    @Override
    public boolean onPlayerEvent(int iInEventType) {
        mCommandsHandler.sendEmptyMessage(iInEventType);
        return true;
    }

    /**
     * Sleeps on a background thread for params[1] ms, then applies params[0] on the UI thread in
     * onPostExecute. The captured position is reused as it is, not read again.
     */
    private void delayedSetPosition(final long position, long millis)
    {
        new AsyncTask<Long, Void, Long>() {

            @Override
            protected Long doInBackground(Long... params) {
                try {
                    Thread.sleep(params[1]);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return params[0];
            }

            @Override
            protected void onPostExecute(Long aLong) {
                setPosition(aLong);
            }
        }.execute(position, millis);
    }
    /**
     * Start time in ms of the first cue last drawn; -1 means nothing is drawn. setPosition
     * compares against it to skip redundant redraws.
     */
    private long lastMilliseconds = -1;
    /**
     * Dispatches player event codes and the private end-of-caption code. Every branch runs on this
     * handler's looper, so view changes happen on that thread.
     */
    private Handler mCommandsHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            switch (message.what) {
                // After stopping the Captioner, control falls through into the redraw branch,
                // since this block has no break.
                case 1: {
                    if (mCaptioner != null) {
                        mCaptioner.stop();
                    }
                }
                case 11:
                case 12: {
                    Log.d(TAG, "Size event change received");
                    showVisibleElements();
                    break;
                }
                // Loads captions from the player's stream only when no external VTT or M3U8 URL
                // has been given and the player is not a VideoPlayerViewNativeBasic.
                case 8: {
                    if (mExternalVTTResource == null || mExternalVTTResource.length() <= 0) {
                        if (mVideoPlayerView != null && !(mVideoPlayerView instanceof VideoPlayerViewNativeBasic)) {
                            if (mExternalUrlResource == null || mExternalUrlResource.length() == 0) {
                                loadUrl(mVideoPlayerView.getStreamUrl());
                            }
                        } else {
                            Log.i(TAG, "PLAYER_EVENT_TYPE_LOADING: mVideoPlayerView is null OR in Native basic mode");
                        }
                    }
                    break;
                }
                // For live streams the DVR position is multiplied by 1000, so 42 becomes 42000 ms.
                // The two delayed calls then re-check that same position about 333 and 666 ms
                // later.
                case 0: {
                    if (mVideoPlayerView != null) {
                        long position;
                        if (!mVideoPlayerView.isLive()) {
                            position = mVideoPlayerView.getTimePositionMS();
                        } else {
                            position = mVideoPlayerView.getPositionInDVR() * 1000;
                        }
                        setPosition(position);
                        if (mVideoPlayerView.isLive()) {
                            delayedSetPosition(position, 333); //333 ms
                            delayedSetPosition(position, 2 * 333); //666 ms
                        }
                    } else {
                        Log.e(TAG, "PLAYER_EVENT_TYPE_POSITION_UPDATE: mVideoPlayerView is null");
                    }

                    break;
                }
                // Seeking-type update: clears the current captions first, then re-evaluates at the
                // new position. lastMilliseconds is reset so the active cue is shown again.
                case 10: {
                    if (mVideoPlayerView != null) {
                        clearCaptionText();
                        lastMilliseconds = -1;
                        long position;
                        if (!mVideoPlayerView.isLive()) {
                            position = mVideoPlayerView.getTimePositionMS();
                        } else {
                            position = mVideoPlayerView.getPositionInDVR() * 1000;
                        }
                        setPosition(position);
                    }
                }
                break;
                // Clears every child, including window rectangles, once a timed caption expires.
                case WEBVTT_EVENT_END_OF_CAPTION: {
                    removeAllViews();
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Returns false and ignores the string payload.
     */
    public boolean onPlayerExtendedEvent(int iInEventType, String strInfo, int lEventData) {
        return false;
    }

    /**
     * Returns false and ignores the byte payload.
     */
    public boolean onPlayerExtendedEvent(int iInEventType, String strInfo, byte[] data) {
        return false;
    }

    /**
     * Forwards only the event type, like onPlayerEvent; both integer arguments are dropped.
     */
    @Override
    public boolean onPlayerExtendedEvent(int iInEventType, int arg1, int arg2) {
        mCommandsHandler.sendEmptyMessage(iInEventType);
        return true;
    }

    /**
     * Grows this layout so that its bottom-right corner meets the video's bottom-right corner.
     * Example: video at screen (0, 200) with size 1080x600, and this layout at (0, 100), give
     * width 0 + 1080 and height 100 + 600 = 700. Any exception, such as missing layout params or a
     * null player, is logged and the size is left unchanged.
     */
    private void updateLayoutDimensions() {
        try {
            ViewGroup.LayoutParams lp = getLayoutParams();

            int[] videoViewLocation = ((VideoPlayerView) mVideoPlayerView).getLocationOnScreen();

            int[] layoutLocation = new int[2];
            getLocationOnScreen(layoutLocation);

            int dx = videoViewLocation[0] - layoutLocation[0];
            lp.width = dx + (int) (((View) mVideoPlayerView).getWidth());

            int dy = videoViewLocation[1] - layoutLocation[1];
            lp.height = dy + (int) (((View) mVideoPlayerView).getHeight());

            setLayoutParams(lp);
        } catch (Exception ex) {
            Log.e(TAG, "updateLayoutDimensions exception: " + ex.getMessage());
        }
    }

    /**
     * Stores the URL so that later loading events do not overwrite it with the stream URL, then
     * parses it on a background task.
     */
    public void loadExternalM3u8Resource(String url) {
        mExternalUrlResource = url;
        loadUrl(url);
    }

    /**
     * Wraps the single VTT URL as a subtitle media entry with the given name and language, and
     * hands it to the Captioner.
     */
    public void loadExternalVTTResource(String languageName, String languageIdentifier, String url) {
        mExternalVTTResource = url;

        ExtXSubtitlesMedia captionItem = new ExtXSubtitlesMedia();
        captionItem.setName(languageName);
        captionItem.setLanguage(languageIdentifier);
        captionItem.setUri(mExternalVTTResource);

        mCaptioner.loadVTTUrl(captionItem);
    }

    /**
     * Parsing happens off the UI thread in AsyncLoader; language selection follows in
     * onPostExecute.
     */
    private void loadUrl(String url) {
        new AsyncLoader().execute(url);
    }

    /**
     * Clears the screen once when cues disappear, and redraws when the first cue's start time
     * changes. Example: a cue starting at 5000 is drawn; updates at 5200 and 5400 return early; a
     * lookup whose first cue starts at 8000 triggers a redraw. An empty result while
     * lastMilliseconds is already -1 does nothing.
     */
    private void setPosition(final long position) {

        if ((mCaptionFormat == CAPTION_FORMAT_AUTO) || (mCaptionFormat == CAPTION_FORMAT_WEBVTT)) {
            mVisibleCueElements = mCaptioner.getTextForPosition(position);

            if ((mVisibleCueElements == null) || (mVisibleCueElements.size() < 1)) {
                if (lastMilliseconds == -1)
                    return;
                else
                    lastMilliseconds = -1;

                removeAllViews();
            }
            else {
                if (lastMilliseconds == mVisibleCueElements.get(0).getCue().getCueTimings().getStartTime().getMilliseconds())
                    return;

                Log.d(TAG, "Setting: " + mVisibleCueElements.get(0).getCue().getCueTimings().getStartTime().getMilliseconds());
                lastMilliseconds = mVisibleCueElements.get(0).getCue().getCueTimings().getStartTime().getMilliseconds();
            }

            showVisibleElements();
        }
    }

    /**
     * Cancels any pending expiry timer first, so a stale timer cannot clear text shown later.
     */
    public void clearCaptionText() {
        mCommandsHandler.removeMessages(WEBVTT_EVENT_END_OF_CAPTION);
        updateLayoutDimensions();
        removeAllViews();
    }

    /**
     * Shows each string as its own 608-style text view, all inside one LinearLayout. When PAINT_ON
     * is active, only the last line is typed out.
     */
    public void showAnimatedCaptionText(List<String> sLinesToShow, int time_ms, int animation) {

        if (sLinesToShow.size() > 1)
        {
        }

        mCommandsHandler.removeMessages(WEBVTT_EVENT_END_OF_CAPTION);
        updateLayoutDimensions();
        removeAllViews();

        // Measures against the player width minus MARGIN, so the widest line keeps a margin's
        // worth of room.
        int viewPortWidth = (int)(((View)mVideoPlayerView).getWidth()) - MARGIN;
        int viewPortHeight = (int)getViewPortHeight() - MARGIN;
        int[] videoViewLocation = getLocationVideoOnScreen();
        // Heights are measured before the loop because each line's top margin adds up the heights
        // of the lines at indices 1 through its own index.
        ArrayList<Integer> linesHeight = calculateLinesHeight(sLinesToShow, viewPortWidth);
        LinearLayout ll = new LinearLayout(getContext());
        List<Integer> savedLinesWidth = new ArrayList<>(sLinesToShow.size());

        for (int count = 0; count < sLinesToShow.size(); count++) {

            String lineToShow = sLinesToShow.get(count);
            CCTextView view = createTextViewFor608(lineToShow);

            if ((mAnimationMode == CAPTION_ANIMATION_PAINT_ON) && (count == sLinesToShow.size() - 1)) {
                view.setTypewriterText(lineToShow);
            }

            StaticLayout layout = measure(view.getPaint(), lineToShow, viewPortWidth);
            int linesCount = layout.getLineCount();

            // Returns after removeAllViews, so earlier lines built in this call are never attached
            // and no expiry timer is set.
            if (linesCount == 0) {
                Log.w(TAG, "Lines count is zero");
                return;
            }

            int width = 0;
            for (int i = 0; i < linesCount; i++) {

                int lineWidth = (int) layout.getLineWidth(i);
                if (lineWidth > width) {
                    width = lineWidth;
                }
            }

            // Adds MARGIN to the widest measured line. The padded width is kept so later lines can
            // offset by it.
            width += MARGIN;
            savedLinesWidth.add(width);

            // Centres the block horizontally: viewport 1070 and width 310 give (1070 - 310) / 2 =
            // 380.
            int xPos = (viewPortWidth - width) / 2;

            ApplyTextStyle(view);

            int[] layoutLocation = new int[2];
            getLocationOnScreen(layoutLocation);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            // TOP puts the first line one MARGIN below the video's top. With line heights 40, 40,
            // 40, the third line adds indices 1 and 2, giving +80.
            if (CAPTION_POSITION_TOP == mPosition) {
                lp.topMargin = videoViewLocation[1] - layoutLocation[1] + (int)(MARGIN);

                for (int i = 1; i <= count; i++){
                    lp.topMargin += linesHeight.get(i);
                }

                if (count == 0) {
                    lp.leftMargin = videoViewLocation[0] + xPos - layoutLocation[0];
                }
                else
                {
                    // Later lines start from a zero leftMargin and shift left by the previous
                    // line's padded width.
                    lp.leftMargin = lp.leftMargin - savedLinesWidth.get(count - 1);
                }
            } else if (CAPTION_POSITION_LEFT == mPosition) {
                // Starts the block up from the video's bottom. With three lines of 40, the
                // subtracted term is 40 * 3 - 1 = 119. So the offset 60, viewport height 590 and
                // MARGIN 10 give 60 + 590 - 10 - 119 = 521.
                lp.topMargin = videoViewLocation[1] + viewPortHeight - layoutLocation[1] - (int)(MARGIN) - (int)(linesHeight.get(0)*linesHeight.size() - 1);

                for (int i = 1; i <= count; i++){
                    lp.topMargin += linesHeight.get(i);
                }

                if (count == 0) {
                    lp.leftMargin = (int)(MARGIN);
                }
                else
                {
                    lp.leftMargin = lp.leftMargin - savedLinesWidth.get(count - 1);
                }
            } else if (CAPTION_POSITION_RIGHT == mPosition){
                lp.topMargin = videoViewLocation[1] + viewPortHeight - layoutLocation[1]
                        - (int)(MARGIN) - (int)(linesHeight.get(0)*linesHeight.size() - 1);

                for (int i = 1; i <= count; i++){
                    lp.topMargin += linesHeight.get(i);
                }

                if (count == 0) {
                    // RIGHT puts the first line so that its right edge sits one MARGIN inside the
                    // viewport's right side.
                    lp.leftMargin = viewPortWidth - width - (int)(MARGIN);
                }
                else {
                    // Unlike the other branches, this one shifts later lines by their own width
                    // rather than the previous line's.
                    lp.leftMargin = lp.leftMargin - width;
                }
            }
            else
            {
                lp.topMargin = videoViewLocation[1] + viewPortHeight - layoutLocation[1]
                        - (int)(MARGIN) - (int)(linesHeight.get(0)*linesHeight.size() - 1);

                for (int i = 1; i <= count; i++){
                    lp.topMargin += linesHeight.get(i);
                }

                if (count == 0) {
                    // The bottom/default branch starts the first line at a quarter of the viewport
                    // width, not at the centred xPos.
                    lp.leftMargin = viewPortWidth / 4;
                }
                else {
                    lp.leftMargin = lp.leftMargin - savedLinesWidth.get(count - 1);
                }
            }

            ll.addView(view, lp);
        }

        addView(ll);

        // A zero or negative time leaves the lines up until something clears them.
        if (time_ms > 0) {
            mCommandsHandler.sendEmptyMessageDelayed(WEBVTT_EVENT_END_OF_CAPTION, time_ms);
        }
    }

    /**
     * Throwaway views supply only a paint for measuring. Lines that measure to zero lines still
     * add a 0, so the indices match sLinesToShow.
     */
    private ArrayList<Integer> calculateLinesHeight(List<String> sLinesToShow, int viewPortWidth) {

        ArrayList<Integer> linesHeight = new ArrayList<>(sLinesToShow.size());

        for (int count = 0; count < sLinesToShow.size(); count++) {

            String lineToShow = sLinesToShow.get(count);
            CCTextView view = createTextViewFor608(lineToShow);

            StaticLayout layout = measure(view.getPaint(), lineToShow.toString(), viewPortWidth);
            int linesCount = layout.getLineCount();

            if (linesCount == 0) {
                linesHeight.add(0);
                continue;
            }

            linesHeight.add(layout.getHeight());
        }

        return linesHeight;
    }

    public void showCaptionText(String sTextToShow) {
        showCaptionText(sTextToShow, -1);
    }

    /**
     * Parses the text as HTML and measures it at the viewport width. The block's width is the
     * widest wrapped line, and it sits in one LinearLayout. For non-TOP positions, the final
     * vertical placement comes from createTextView's size callback.
     */
    public void showCaptionText(String sTextToShow, int time_ms) {
        mCommandsHandler.removeMessages(WEBVTT_EVENT_END_OF_CAPTION);
        updateLayoutDimensions();
        removeAllViews();

        int viewPortWidth = (int)(((View)mVideoPlayerView).getWidth()) - MARGIN;
        int viewPortHeight = (int)getViewPortHeight() - MARGIN;

        Spanned finalText = Html.fromHtml(sTextToShow);
        CCTextView view = createTextView(finalText);
        StaticLayout layout = measure(view.getPaint(), finalText.toString(), viewPortWidth);
        int linesCount = layout.getLineCount();


        // Returns with the screen already cleared and no timer scheduled.
        if (linesCount == 0) {
            Log.w(TAG, "Lines count is zero");
            return;
        }

        int width = 0;

        for (int i = 0; i < linesCount; i++) {
            int lineWidth = (int) layout.getLineWidth(i);
            if (lineWidth > width) {
                width = lineWidth;
            }
        }

        int height = layout.getHeight();

        int xPos = (viewPortWidth - width) / 2;
        int yPos = (viewPortHeight - height) / 2;

        int[] videoViewLocation = mVideoPlayerView.getLocationOnScreen();
        int[] layoutLocation = new int[2];
        getLocationOnScreen(layoutLocation);

        LinearLayout ll = new LinearLayout(getContext());

        ApplyTextStyle(view);

        ll.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mVideoPlayerView instanceof VideoPlayerViewSoftware)
        {
           UiUtils.getStatusBarHeight(getContext());
        }

        // TOP centres the block horizontally one MARGIN below the video's top. Other positions
        // start one MARGIN above the video's top, and the size callback moves them down.
        if (CAPTION_POSITION_TOP == mPosition) {
            lp.topMargin = videoViewLocation[1] - layoutLocation[1] + (int)(MARGIN);
            lp.leftMargin = videoViewLocation[0] + xPos - layoutLocation[0];
        } else if (CAPTION_POSITION_LEFT == mPosition) {
            lp.topMargin = videoViewLocation[1] - layoutLocation[1] - (int)(MARGIN);
            lp.leftMargin = videoViewLocation[0] - layoutLocation[0] + (int)(MARGIN);
        } else if (CAPTION_POSITION_RIGHT == mPosition){
            lp.topMargin = videoViewLocation[1] - layoutLocation[1] - (int)(MARGIN);
            // RIGHT ends the block one MARGIN short of the viewport width, measured in this
            // layout's coordinates.
            lp.leftMargin = viewPortWidth - width - (int)(MARGIN);
        }
        else
        {
            lp.topMargin = videoViewLocation[1] - layoutLocation[1] - (int)(MARGIN);
            lp.leftMargin = videoViewLocation[0] + xPos - layoutLocation[0];
        }
        addView(ll, lp);
        if (time_ms > 0) {
            mCommandsHandler.sendEmptyMessageDelayed(WEBVTT_EVENT_END_OF_CAPTION, time_ms);
        }
    }

    /**
     * The returned view starts with transparent text and background. Its first size change posts
     * it to mCommandsHandler2, which draws the window and reveals the colours. For BOTTOM, LEFT
     * and RIGHT, the parent's top margin moves by the height difference so that the text grows
     * upward from the bottom.
     */
    private CCTextView createTextView(Spanned text) {
        CCTextView view = new CCTextView(getContext()) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);

                if(CAPTION_POSITION_BOTTOM == mPosition || CAPTION_POSITION_LEFT == mPosition
                        || CAPTION_POSITION_RIGHT == mPosition){
                    LinearLayout linearLayout = (LinearLayout)getParent();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)linearLayout.getLayoutParams();

                    // On first layout, oldh is 0, so the video height is used. Example: a top
                    // margin of 50 (60 - 10), video height 600 and text height 80 give 50 + 520 =
                    // 570, so the text ends at 650, one MARGIN above the video bottom at 660. A
                    // later change from 100 to 120 moves it up 20.
                    lp.topMargin += (oldh == 0 ? mVideoPlayerView.getHeight() : oldh) - h;
                }

                if (oldh == 0) {
                    Message message = new Message();
                    message.obj = this;
                    mCommandsHandler2.sendMessage(message);
                }
            }
        };

        view.setTextColor(Color.TRANSPARENT);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setTextSize(mTextSize);
        view.setTypeface(mTypeface);

        // When automatic line breaks are off, horizontal scrolling stops the view from wrapping
        // text to its own width.
        if(!mAutomaticLineBreak){
            view.setHorizontallyScrolling(true);
        }

        if (mTextPadding != null) {
            view.setPadding(mTextPadding.left, mTextPadding.top, mTextPadding.right, mTextPadding.bottom);
        }

        // In PAINT_ON mode the text is passed only to setTypewriterText; otherwise the typewriter
        // text is cleared and the text is set directly.
        if (mAnimationMode == CAPTION_ANIMATION_PAINT_ON)
        {
            view.setTypewriterText(text);
        }
        else
        {
            view.setTypewriterText(null);
            view.setText(text);

        }

        return view;
    }

    /**
     * Unlike createTextView, colours apply at once, wrapping is always off, and every size change,
     * not just the first, posts the view to mCommandsHandler608.
     */
    private CCTextView createTextViewFor608(String text) {

        CCTextView view = new CCTextView(getContext()) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);

                Message message = new Message();
                message.obj = this;
                mCommandsHandler608.sendMessage(message);
            }
        };

        view.setTextColor(mTextColor);
        view.setBackgroundColor(mTextBackgroundColor);
        view.setTextSize(mTextSize);
        view.setTypeface(mTypeface);

        view.setHorizontallyScrolling(true);

        if (mTextPadding != null) {
            view.setPadding(mTextPadding.left, mTextPadding.top, mTextPadding.right, mTextPadding.bottom);
        }

        view.setText(text);
        return view;
    }

    /**
     * Rebuilds every visible cue. It returns before removing anything when the list is empty. In
     * the first pass, each cue gets HTML text, a measured size, a percentage-based x and y, and an
     * alignment gravity. sortElements then separates overlaps, and the second pass attaches each
     * view with margins from calculateTopLeftPosition.
     */
    private void showVisibleElements() {
        updateLayoutDimensions();

        if (mVisibleCueElements == null || mVisibleCueElements.size() == 0) return;

        removeAllViews();

        // The 10 subtracted here matches MARGIN, as in the other viewport width calculations.
        int viewPortWidth = (((View)mVideoPlayerView).getWidth()) - 10;
        int viewPortHeight = getViewPortHeight();

        int[] videoViewLocation = getLocationVideoOnScreen();
        int[] layoutLocation = new int[2];
        getLocationOnScreen(layoutLocation);


        for (VisibleCueElement cueElement : mVisibleCueElements) {

            for(CueTextElement cueTextElement : cueElement.getTextElements())
            {
                Log.d(TAG, "[" + cueTextElement.getText() + "]");
            }

            WebVttCueSettings cueSettings = cueElement.getCue().getCueSettings();

            String text = new String();

            Spanned finalText = Html.fromHtml(getFormattedText(cueElement, text));

            CCTextView view = createTextView(finalText);

            // The wrap width is the cue's size percentage of the viewport: size 80 with width 1000
            // wraps at 800. A result of 0 or less means no wrapping in measure.
            StaticLayout layout = measure(view.getPaint(), finalText.toString(), (cueSettings.getSize() *  viewPortWidth) / 100);
            int linesCount = layout.getLineCount();

            // Returns partway through the first pass, after removeAllViews, so no cue is drawn for
            // this update.
            if (linesCount == 0) {
                Log.w(TAG, "Lines count is zero");
                return;
            }

            int width = 0;

            for (int i = 0; i < linesCount; i++) {

                int lineWidth = (int) layout.getLineWidth(i);
                if (lineWidth > width) {
                    width = lineWidth;
                }
            }

            // The height of the first wrapped line is the unit step for snap-to-line positions.
            int firstPositionHeight = layout.getLineBottom(0) - layout.getLineTop(0);

            cueElement.setHeight(layout.getHeight());
            cueElement.setWidth(width);
            // The text position is a percentage of the free horizontal space: width 1000, cue 400
            // and position 50 give (600 * 50) / 100 = 300.
            cueElement.setXPos(((viewPortWidth - cueElement.getWidth()) * cueSettings.getTextPosition()) / 100);

            WebVttLinePosition linePosition = cueElement.getCue().getCueSettings().getLinePosition();

            if (!linePosition.isAuto()) {
                if (linePosition.isSnapToLine()) {
                    if (linePosition.getPosition() >= 0) {
                        cueElement.setYPos(linePosition.getPosition() * firstPositionHeight);
                    } else {
                        int basePos = viewPortHeight - 1;
                        cueElement.setYPos(basePos - ((-1 - linePosition.getPosition()) * firstPositionHeight));
                    }
                } else {
                    // A percentage position over the free vertical space: viewport 600, cue height
                    // 80 and 90 percent give 520 * 90 / 100 = 468.
                    cueElement.setYPos(((viewPortHeight - cueElement.getHeight()) * linePosition.getPosition()) / 100);
                }
            } else {
                cueElement.setYPos(((viewPortHeight - cueElement.getHeight()) * linePosition.getPosition()) / 100);
            }

            // Any alignment other than START, MIDDLE or END leaves the view's gravity unchanged.
            switch (cueSettings.getAlignment()) {
                case START: {
                    view.setGravity(Gravity.LEFT);
                    break;
                }
                case MIDDLE: {
                    view.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                }
                case END: {
                    view.setGravity(Gravity.RIGHT);
                    break;
                }
            }

            // The view is stored on the element so the second pass can attach it after sorting.
            cueElement.setTextView(view);
        }

        // Sorting must run after every element has its height and y position, since it moves
        // elements upward to clear the ones below.
        sortElements(mVisibleCueElements, viewPortHeight);

        for (VisibleCueElement elem : mVisibleCueElements)
        {
            LinearLayout ll = new LinearLayout(getContext());
            CCTextView windowView = elem.getTextView();
            windowView.setGravity(Gravity.BOTTOM);
            // Styling is applied here, once per attached view, so style changes take effect on the
            // next redraw.
            ApplyTextStyle((CCTextView)windowView);
            ll.addView(elem.getTextView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(elem.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

            calculateTopLeftPosition(lp, videoViewLocation, layoutLocation, elem, viewPortWidth);

            addView(ll, lp);
        }
    }

    /**
     * For a VideoPlayerViewSoftware whose right edge is less than its bottom edge, the height is
     * scaled from the video's aspect ratio. Example: right edge 1080 and a 1920x1080 video give a
     * scale of 0.5625 and a height of 607. Otherwise the view's own height is used.
     */
    private int getViewPortHeight() {
        int viewPortHeight = ((View) mVideoPlayerView).getHeight();
        if (mVideoPlayerView instanceof VideoPlayerViewSoftware) {
            int screenWidth = ((VideoPlayerViewSoftware) mVideoPlayerView).getRight();
            int screenHeight = ((View) mVideoPlayerView).getBottom();

            if (screenWidth < screenHeight)
            {
                int videoLogicHeight = mVideoPlayerView.getVideoHeight();
                int videoLogicWidth = mVideoPlayerView.getVideoWidth();
                float scaleFactor = (float) screenWidth / (float) videoLogicWidth;
                viewPortHeight = (int)(videoLogicHeight * scaleFactor);
            }
        }
        return viewPortHeight;
    }

    /**
     * Sets margins in this layout's coordinates. TOP starts one MARGIN below the video's top;
     * other positions start one MARGIN above it. LEFT pins the block to the video's left edge plus
     * MARGIN, and RIGHT pins its right edge to the viewport width.
     */
    private void calculateTopLeftPosition(RelativeLayout.LayoutParams lp, int[] videoViewLocation, int[] layoutLocation, VisibleCueElement elem, int viewPortWidth) {
        if (CAPTION_POSITION_TOP == mPosition) {
            lp.topMargin = videoViewLocation[1] - layoutLocation[1] + (int)(MARGIN);
            lp.leftMargin = elem.getXPos() + videoViewLocation[0] - layoutLocation[0];
        } else if (CAPTION_POSITION_LEFT == mPosition) {
            lp.topMargin = videoViewLocation[1] - layoutLocation[1] - (int)(MARGIN);
            lp.leftMargin = videoViewLocation[0] - layoutLocation[0] + (int)(MARGIN);
        } else if (CAPTION_POSITION_RIGHT == mPosition){
            lp.topMargin = videoViewLocation[1] - layoutLocation[1] - (int)(MARGIN);
            lp.leftMargin = viewPortWidth - elem.getWidth();
        }
        else
        {
            lp.topMargin = videoViewLocation[1] - layoutLocation[1] - (int)(MARGIN);
            lp.leftMargin = elem.getXPos() + videoViewLocation[0] - layoutLocation[0];
        }
    }

    /**
     * For the same software-player case as getViewPortHeight, the y value becomes the status bar
     * height plus the top of the vertically centred video. Example: bottom 1920, scaled video
     * height 607.5 and status bar 63 give 63 + (int) 656.25 = 719.
     */
    private int[] getLocationVideoOnScreen() {
        int[] videoViewLocation = mVideoPlayerView.getLocationOnScreen();

        if (mVideoPlayerView instanceof VideoPlayerViewSoftware) {
            int screenWidth = ((VideoPlayerViewSoftware) mVideoPlayerView).getRight();
            int screenHeight = ((View)mVideoPlayerView).getBottom();

            if (screenWidth < screenHeight)
            {
                int controlsBarHeight = 0;
                controlsBarHeight = UiUtils.getStatusBarHeight(getContext());

                int videoLogicHeight = mVideoPlayerView.getVideoHeight();
                int videoLogicWidth = mVideoPlayerView.getVideoWidth();
                float scaleFactor = (float) screenWidth / (float) videoLogicWidth;
                float realVideoHeight = videoLogicHeight * scaleFactor;
               videoViewLocation[1] = controlsBarHeight + (int) ((screenHeight - realVideoHeight) / 2f);
            }
        }
        return videoViewLocation;
    }

    /**
     * Resets the shadow and mask filter first, so that restyling a view drops the previous style's
     * effect before a new one is applied.
     */
    private void ApplyTextStyle( CCTextView windowView) {
        float radius = 0.0f;
        float dx = 0f;
        float dy = 0f;

        windowView.setShadowLayer(0f, 0f, 0f, Color.WHITE);

        windowView.getPaint().setMaskFilter(new MaskFilter());

        // Drop shadow: radius 3, offset one pixel right and down, in black.
        if (CAPTIONS_TEXT_DROP_SHADOW_STYLE == mTextStyle) {

            radius = 3.0f;
            dx = 1f;
            dy = 1f;
            windowView.setShadowLayer(radius, dx, dy, Color.BLACK);

        } else if (CAPTION_TEXT_EMBOSS_STYLE == mTextStyle){

            dx = 0f;
            dy = 0f;
            radius = 0f;
            windowView.setShadowLayer(radius, dx, dy, Color.WHITE);

            windowView.getPaint().setMaskFilter(new MaskFilter());

            // Arguments passed to EmbossMaskFilter in its order of light direction, ambient,
            // specular and blur radius.
            float direction[] = { 0f, -1f, 0.7f };
            float ambient = 0.7f;
            float specular = 7.6f;
            float blurRaius = 3.7f;

            MaskFilter filter = new EmbossMaskFilter(direction, ambient, specular, blurRaius);
            windowView.getPaint().setMaskFilter(filter);

        } else if (CAPTION_TEXT_BEVEL_STYLE == mTextStyle){

            dx = 0.0f;
            dy = 0.0f;
            radius = 0.0f;
            windowView.setShadowLayer(radius, dx, dy, Color.WHITE);

            windowView.getPaint().setMaskFilter(new MaskFilter());

            // The same emboss filter with different light direction, ambient, specular and blur
            // values.
            float direction[] = { 0f, -1f, 0.5f };
            float ambient = 0.8f;
            float specular = 15.0f;
            float blurRaius = 1.0f;

            MaskFilter filter = new EmbossMaskFilter(direction, ambient, specular, blurRaius);
            windowView.getPaint().setMaskFilter(filter);
        }

        else if (CAPTION_TEXT_OUTLINE_STYLE == mTextStyle){
            // A black shadow with zero offset and radius 6 surrounds the glyphs evenly.
            radius = 6.0f;
            dx = 0f;
            dy = 0f;

            windowView.setShadowLayer(radius, dx, dy, Color.BLACK);

        } else {

            radius = 0.0f;
            dx = 0f;
            dy = 0f;
            windowView.setShadowLayer(radius, dx, dy, Color.WHITE);
            windowView.getPaint().setMaskFilter(new MaskFilter());
        }
    }

    /**
     * Appends each text element's HTML, in list order, to the given prefix; showVisibleElements
     * passes an empty string.
     */
    private String getFormattedText(VisibleCueElement cueElement, String text) {
        for (CueTextElement element : cueElement.getTextElements()) {
            text = text.concat(
                    element.toHtml()
            );
        }

        return text;
    }

    /**
     * Sorts by y, clamps each y into the range 0 to viewport height - 20, then walks from the
     * bottom up, lifting each element so it ends at or above the top of the one below. Example:
     * viewport 600 (limit 580); A at y 500 with height 80 and B at y 540 with height 60 become B
     * at 520 and A at 440.
     */
    private void sortElements(ArrayList<VisibleCueElement> cueElements, final int viewPortHeight) {
        Collections.sort(cueElements, new Comparator<VisibleCueElement>() {
            @Override
            public int compare(VisibleCueElement lhs, VisibleCueElement rhs) {
                return Integer.signum(lhs.getYPos() - rhs.getYPos());
            }
        });

        for (VisibleCueElement elem : cueElements) {
            if (elem.getYPos() < 0) {
                elem.setYPos(0);
            } else if (elem.getYPos() > viewPortHeight - 20) {
                elem.setYPos(viewPortHeight - 20);
            }
        }

        int previousTop = viewPortHeight - 20;
        for (int index = cueElements.size() - 1; index >= 0; index--) {
            VisibleCueElement elem = cueElements.get(index);

            int yPos = elem.getYPos();

            if (yPos + elem.getHeight() > previousTop) {
                yPos = previousTop - elem.getHeight();
            }

            // An element pushed above the top is pinned at 0, and elements above it are then
            // pinned to 0 as well.
            if (yPos < 0) yPos = 0;

            elem.setYPos(yPos);
            previousTop = yPos;
        }
    }

    /**
     * A null or non-positive wrap width becomes Integer.MAX_VALUE, which in practice means no
     * wrapping. The layout uses a line spacing multiplier of 1.0, no extra spacing and no font
     * padding.
     */
    private StaticLayout measure(TextPaint textPaint, String text, Integer wrapWidth) {
        if (wrapWidth == null || wrapWidth <= 0) {
            wrapWidth = Integer.MAX_VALUE;
        }
        return new StaticLayout(text, textPaint, wrapWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    /**
     * Runs the Captioner's main-list processing on a background thread. Back on the UI thread, it
     * asks the Captioner to select its default language; a failed list is only logged, and
     * selection still runs.
     */
    private class AsyncLoader extends AsyncTask<String, Void, Integer> {

        public AsyncLoader() {
            super();
        }

        @Override
        protected Integer doInBackground(String... params) {
            String url = params[0];
            if (!mCaptioner.processMainList(url)) {
                Log.d(TAG, "No captions found in: " + url);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {

                // Runs even when processMainList returned false, because the result is ignored.
                if(mCaptioner != null)
                {
                      mCaptioner.selectDefaultLanguage();
                }
            super.onPostExecute(integer);
        }

    }
}
