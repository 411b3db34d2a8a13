/*
 * Plays a web-hosted video inside a web view, with a loading spinner and a centred text message
 * stacked over it. loadVideo reads the URL from an intent and shows the spinner. After
 * FLASH_LOAD_TIMEOUT it loads the URL with the current view size appended. Pause blanks the web
 * view and shows a message. Resume replays unless a deferred pause was still pending. Size
 * changes, pause and resume all go through one Handler, so each path cancels the other runnables
 * before posting its own.
 */
package com.zennetor.android.library.widgets.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.intents.VideoIntentHelper;
import com.zennetor.android.library.widgets.LoadingProgressBar2;
import com.zennetor.android.library.widgets.popups.HSNPopupWidget;
import com.zennetor.android.library.widgets.text.SansTextView;
import com.zennetor.android.library.widgets.webview.HSNWebView2;

@SuppressWarnings("deprecation")
public class FlashVideoWidget extends RelativeLayout {
	/**
	 * Base URL, then width and height as query parameters.
	 */
	private final String URL_FORMAT = "%s?width=%s&height=%s";
	/**
	 * Milliseconds to wait after showing the spinner before the web view is asked to load.
	 */
	private final int FLASH_LOAD_TIMEOUT = 3000;
	private final String MESSAGE_VIDEO_NA_TEXT = "Video coming soon";
	private final String MESSAGE_PAUSE_TEXT = "Video paused";
	private final String FLASH_NA_MESSAGE = "<html><body><font color='#000000'><center><h1>Flash video is currently not available.<h1></center></font></body></html>";

	private LoadingProgressBar2 _loadingAnimation;
	private HSNWebView2 _flashVideo;
	private RelativeLayout _messageLayout;
	private SansTextView _messageText;
	/**
	 * The getter reads this flag, but none of the shown methods change it from false.
	 */
	private boolean _isVideoReadyToBePlayed;
	private String _videoUrl;
	private int _displayWidth;
	private int _displayHeight;
	private HSNPopupWidget _messagePopup;
	private Handler _handler;
	private boolean _isVideoError;
	private boolean _isVideoPaused;
	private Intent _videoIntent;
	private boolean _videoNa;
	private boolean _isVideoLoaded;
	/**
	 * True while a pause requested by pauseWidget(true) is waiting to run. A resumeWidget call in
	 * that window cancels it.
	 */
	private boolean _pauseDelayForNewIntent;

	public FlashVideoWidget(Context context) {
		super(context);
		_loadingAnimation = null;
		_flashVideo = null;
		_messageLayout = null;
		_messageText = null;
		_isVideoReadyToBePlayed = false;
		_videoUrl = null;
		_displayWidth = 0;
		_displayHeight = 0;
		_messagePopup = null;
		_handler = new Handler();
		_isVideoError = false;
		_isVideoPaused = false;
		_videoIntent = null;
		_videoNa = false;
		_isVideoLoaded = false;
		_pauseDelayForNewIntent = false;

		inflateView();

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

	}

	public boolean getIsVideoLoaded() {
		return _isVideoLoaded;
	}

	public void setIsVideoLoaded(boolean isVideoLoaded) {
		_isVideoLoaded = isVideoLoaded;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The new size is stored for getUrlWithDisplayDimesions. Unless paused or without a URL,
		// the video reloads one second later, and the earlier post is removed first so a run of
		// size changes causes a single reload.
		if (oldw != w || oldh != h) {
			_displayWidth = w;
			_displayHeight = h;
			if (!_isVideoPaused && !GenHlpr.isStringEmpty(_videoUrl)) {
				_handler.removeCallbacks(_flashUrlRunnable);
				_handler.postDelayed(_flashUrlRunnable, 1000);
			}
		}
	}

	private void measureVideo(int widthMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Integer division gives a 16:9 height plus 30. For example, width 320 gives 320/16=20,
		// 20*9=180, 180+30=210. Width 330 also gives 210, because 330/16 truncates to 20.
		int height = width / 16 * 9 + 30;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// In landscape the superclass measurement stands. Otherwise the height is forced from the
		// width.
		if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
			measureVideo(widthMeasureSpec);
	}

	/**
	 * With true, the pause waits one second so an immediate resumeWidget can cancel it. With
	 * false, the video pauses now.
	 */
	public void pauseWidget(boolean pauseDelayForNewIntent) {
		_pauseDelayForNewIntent = pauseDelayForNewIntent;
		if (_pauseDelayForNewIntent) {
			_handler.postDelayed(_pasueDelayRunnable, 1000);
		} else {
			pauseVideoNew();
		}
	}

	private Runnable _pasueDelayRunnable = new Runnable() {
		@Override
		public void run() {
			// The flag is checked again because resumeWidget clears it when it cancels the pause.
			if (_pauseDelayForNewIntent) {
				_pauseDelayForNewIntent = false;
				pauseVideoNew();
			}
		}
	};

	private void pauseVideoNew() {
		_isVideoPaused = true;
		// Pending load and popup-close runnables are cancelled so a paused widget does not start
		// loading again.
		_handler.removeCallbacks(_flashUrlRunnable);
		_handler.removeCallbacks(_closePopUp);
		closeMessagePopup();
		if (_flashVideo != null) {
			// Loading a blank page stops playback in the web view before it is paused and hidden.
			_flashVideo.loadUrl("about:blank");
			_flashVideo.onPause();
			_flashVideo.setVisibility(INVISIBLE);
		}
		setMessage(MESSAGE_PAUSE_TEXT);
		_loadingAnimation.setVisibility(GONE);
		_messageLayout.setVisibility(VISIBLE);
	}

	public void resumeWidget(boolean playVideo) {
		// A deferred pause still pending means playback never stopped, so it is just cancelled and
		// nothing reloads. Otherwise playback resumes if the widget was not paused, or if
		// playVideo forces it.
		if (!_pauseDelayForNewIntent) {
			if (!_isVideoPaused || playVideo) {
				resumeVideoNew();
			}
		} else {
			_handler.removeCallbacks(_pasueDelayRunnable);
		}
		// Cleared on every path, so the next pauseWidget call starts fresh.
		_pauseDelayForNewIntent = false;
	}

	/**
	 * Cancels only the deferred pause, so it cannot fire after the host is gone.
	 */
	public void onDestroy() {
		_handler.removeCallbacks(_pasueDelayRunnable);
	}

	private void resumeVideoNew() {
		// An error state never replays. A not-available state shows its message again instead.
		if (_isVideoError || _videoNa) {
			if (_videoNa) {
				displayVideoNA();
			}
		} else {
			_isVideoPaused = false;
			if (_flashVideo != null) {
				_flashVideo.onResume();
				playFlash();
			}
		}
	}

	/**
	 * Returns whether or not the video is ready to be played by the user.
	 */
	public boolean getIsVideoReadyToBePlayed() {
		return _isVideoReadyToBePlayed;
	}


	public void setLoadingAnimationVisibility(int visibility) {
		_loadingAnimation.setVisibility(visibility);
	}

	private String getUrlWithDisplayDimesions(String url) {
		// Any existing query string is dropped before the size is added. For example,
		// "/v/clip?a=1" with a 300x200 view becomes "/v/clip?width=290&height=190", since 10 is
		// taken off each side.
		url = url.indexOf("?") >= 0 ? url.substring(0, url.indexOf("?")) : url;
		return String.format(URL_FORMAT, url, _displayWidth - 10, _displayHeight - 10);
	}

	private Runnable _flashUrlRunnable = new Runnable() {
		public void run() {
			// Runs on the handler after the delay: it swaps the spinner for the web view and loads
			// the sized URL.
			_flashVideo.setVisibility(VISIBLE);
			_loadingAnimation.setVisibility(GONE);
			_flashVideo.loadUrl(getUrlWithDisplayDimesions(_videoUrl));
		}
	};

	private void setVideoURI(String videoURI) {
		_videoUrl = videoURI;
		// The web view stays hidden, with the spinner showing, until _flashUrlRunnable runs.
		_flashVideo.setVisibility(GONE);
		_loadingAnimation.setVisibility(VISIBLE);
		playFlash();

	}

	private void playFlash() {
		_loadingAnimation.setVisibility(VISIBLE);
		_messageLayout.setVisibility(GONE);
		_handler.removeCallbacks(_closePopUp);
		// Any earlier load is removed before posting, so at most one load is pending.
		_handler.removeCallbacks(_flashUrlRunnable);
		if (!GenHlpr.isStringEmpty(_videoUrl)) {
			_handler.removeCallbacks(_flashUrlRunnable);
			_handler.postDelayed(_flashUrlRunnable, FLASH_LOAD_TIMEOUT);
		} else {
			// With no URL, a static "not available" page is shown at once, with no delay.
			_flashVideo.loadHtml(FLASH_NA_MESSAGE);
			_loadingAnimation.setVisibility(GONE);
		}

	}

	/**
	 * Children are added in drawing order: web view, then spinner, then message layout, which ends
	 * up on top.
	 */
	public void inflateView() {
		addFlashView();
		addLoadingAnimationView();
		addMessageView();
	}

	private void addMessageView() {
		_messageLayout = new RelativeLayout(getContext());
		LayoutParams relParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(_messageLayout, relParams);

		_messageText = new SansTextView(getContext(), true);
		_messageText.setTextColor(Color.WHITE);
		_messageText.setTextSize(40);
		_messageText.setText("");
		_messageText.setGravity(Gravity.CENTER);
		relParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		_messageLayout.addView(_messageText, relParams);
	}

	public void displayMessage(String msgText) {
		setMessage(msgText);
		// A black background keeps the white 40-unit text readable over the video or the spinner.
		_messageText.setBackgroundColor(Color.BLACK);
		_messageLayout.setVisibility(VISIBLE);
	}

	public void removeMessage() {
		_messageLayout.setVisibility(GONE);
	}

	private void setMessage(String text) {
		if (_messageText != null)
			_messageText.setText(text);
	}

	private void addFlashView() {
		_flashVideo = new HSNWebView2(getContext(), LayoutParams.WRAP_CONTENT,
				false, null);
		_flashVideo.setId(R.id.FLASH_VIDEO_IMAGE_VIEW_WIDGET_ID);
		_flashVideo.setVisibility(GONE);
		_flashVideo.setLoadingAnimationBackgroundColor(Color.BLACK);
		LayoutParams params;
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(_flashVideo, params);

	}

	private void addLoadingAnimationView() {
		_loadingAnimation = new LoadingProgressBar2(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(_loadingAnimation, params);
	}

	private Runnable _closePopUp = new Runnable() {
		public void run() {
			closeMessagePopup();
		}
	};

	private void closeMessagePopup() {
		if (_messagePopup != null && _messagePopup.isShowing()) {
			_messagePopup.dismiss();
		}
	}

	public void setFullScreenButtonVisibility(int visibility) {
	}

	public void reload() {
		// Replays with the last intent given to loadVideo.
		loadVideo(_videoIntent);
	}

	public void loadVideo(Intent videoIntent) {
		_videoIntent = videoIntent;
		// Loading resets the not-available and paused flags, so a video that was unavailable or
		// paused before can play again.
		_isVideoLoaded = true;
		_videoNa = false;
		_isVideoPaused = false;
		VideoIntentHelper helper = new VideoIntentHelper(videoIntent);
		String url = helper.getUrl();
		// Only prefix non-empty urls so the empty check below still applies
		if (!GenHlpr.isStringEmpty(url) && !url.contains("/")) {
			url = "/" + url;
		}
		if (GenHlpr.isStringEmpty(url)) {
			displayVideoNA();
		} else {
			setVideoURI(UrlHlpr.checkNativeUrl(url));
		}
	}

	private void displayVideoNA() {
		// Set before pauseVideoNew, so a later resume calls displayVideoNA again instead of
		// replaying.
		_videoNa = true;
		pauseVideoNew();
		_flashVideo.setVisibility(GONE);
		_loadingAnimation.setVisibility(GONE);
		// This replaces the pause message that pauseVideoNew just set.
		setMessage(MESSAGE_VIDEO_NA_TEXT);
	}
}
