/*
 * Builds a video player panel by stacking a video view, a centred message panel, a top-right strip
 * holding a close button, and a full-size loading overlay. It then drives playback from an Intent.
 * loadVideo resets the state flags, reads the URL through VideoIntentHelper, and either shows the
 * "coming soon" message or starts playback. The prepared and error callbacks update the shared
 * flags (_isVideoError, _isVideoNotAvaliable, _isVideoPaused), and resumeVideo reads them to
 * choose between restarting playback and showing a message again. pauseWidget and resumeWidget
 * coordinate a one-second delayed pause through a Handler, and double-tapping the video casts the
 * Context to Activity to change its orientation.
 */
package com.zennetor.android.library.widgets.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.api.VideoHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.intents.VideoIntentHelper;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.widgets.LoadingProgressBar2;
import com.zennetor.android.library.widgets.images.HSNImageButton;
import com.zennetor.android.library.widgets.text.SansTextView;

public class NewVideoWidget extends RelativeLayout {
	public static final String LOG_TAG = "NewVideoWidget";

	private static final int MDPI_MESSAGE_TEXT_SIZE = 40;

	/**
	 * Shown by displayVideoNotAvaliable and shown again by resumeVideo while the not-available
	 * flag is set.
	 */
	private final String MESSAGE_VIDEO_NA_TEXT = "Video coming soon";
	/**
	 * Shown when an error arrives with no external error listener, and shown again by resumeVideo
	 * while the error flag is set.
	 */
	private final String ERROR_MESSAGE_TEXT = "Sorry, video cannot be played";

	private final DoubleTapVideoView _videoView;
	private final RelativeLayout _messageLayout;
	private final SansTextView _messageText;
	private final VideoHlpr _videoHlpr;
	private final LinearLayout _controlsLayout;
	private final HSNImageButton _closeBtn;
	private final LoadingProgressBar2 _loadingAnimation;

	private final MediaPlayer.OnCompletionListener _onCompletionListener;
	private final MediaPlayer.OnPreparedListener _onPreparedListener;
	private final MediaPlayer.OnErrorListener _onErrorListener;

	private final VideoWidgetListener _videoWidgetListener;

	private final int CONTROLS_ICON_MARGIN = 2;

	/**
	 * Replaced with a new controller on every loadVideo call; the double-tap view reads it to show
	 * controls on a single tap.
	 */
	private MediaController _mediaController = null;
	private boolean _isFullScreen = false;
	private boolean _isVideoNotAvaliable = false;
	private boolean _isVideoError = false;
	private boolean _isVideoPaused = false;
	/**
	 * Position in milliseconds saved by pauseVideo and restored by resumeVideo; zero means nothing
	 * is restored and playback continues from the player's current point.
	 */
	private int _startPos = 0;
	/**
	 * True while a delayed pause is pending; resumeWidget and the runnable both check it so that
	 * only one of them acts.
	 */
	private boolean _pauseDelayForNewIntent = false;
	private Handler _handler = new Handler();
	private boolean _showShop2ShowBuyNow = false;
	private Intent _videoIntent = null;

	public void setShowShop2ShowBuyNow(boolean showShop2ShowBuyNow) {
		_showShop2ShowBuyNow = showShop2ShowBuyNow;
	}



	/**
	 * Children are added in this order: video, message, controls, then loading overlay, so the
	 * overlay draws on top of everything. Any of the listener arguments may be null, and each use
	 * checks for that.
	 */
	public NewVideoWidget(Context context, int backgroundColor, int controlsLayoutOrientation, MediaPlayer.OnCompletionListener onCompletionListener,
		MediaPlayer.OnPreparedListener onPreparedListener, MediaPlayer.OnErrorListener onErrorListener, VideoWidgetListener videoWidgetListener) {
		super(context);
		setBackgroundColor(backgroundColor);
		_videoHlpr = VideoHlpr.newInstance();
		_onCompletionListener = onCompletionListener;
		_onPreparedListener = onPreparedListener;
		_onErrorListener = onErrorListener;
		_videoWidgetListener = videoWidgetListener;

		_videoView = new DoubleTapVideoView(context);
		setupVideoView();

		_messageLayout = new RelativeLayout(context);
		_messageText = new SansTextView(context, true);
		setupMessageView();

		_controlsLayout = new LinearLayout(context);
		_closeBtn = new HSNImageButton(getContext());
		setupControlsView(controlsLayoutOrientation);

		_loadingAnimation = new LoadingProgressBar2(getContext());
		_loadingAnimation.setBackgroundColor(backgroundColor);
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(_loadingAnimation, relParams);

	}

	/**
	 * Replays the most recent intent given to loadVideo with all state flags reset, so any saved
	 * resume position is discarded.
	 */
	public boolean reload() {
		return loadVideo(_videoIntent);
	}



	/**
	 * Returns false only when an exception is thrown, which is logged. The loading overlay stays
	 * visible until onPrepared, a buffering update, or a message hides it.
	 */
	public boolean loadVideo(Intent intent) {
		boolean toView = true;

		try {
			_videoIntent = intent;
			VideoIntentHelper videoIntentHlpr = new VideoIntentHelper(_videoIntent);
			_loadingAnimation.setVisibility(View.VISIBLE);
			// Flags and position are reset before each load so state from a previous video cannot
			// block resumeVideo.
			_isFullScreen = false;
			_isVideoNotAvaliable = false;
			_isVideoError = false;
			_isVideoPaused = false;
			this._startPos = 0;
			String url = videoIntentHlpr.getUrl();


			if (GenHlpr.isStringEmpty(url)) {
				displayVideoNotAvaliable();
			} else {

				// start is called before the player is prepared; VideoView records the request and
				// begins playback once preparation finishes.
				_videoView.setVideoURI(Uri.parse(url));
				_videoView.start();
				showVideo(true);
			}



			// Runs even when the URL is empty, so a controller is attached in both branches.
			addMediaController(_videoIntent);

		} catch (Exception ex) {
			toView = false;
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return toView;
	}

	public DoubleTapVideoView getVideoView() {
		return _videoView;
	}

	public void removeMessage() {
		_messageLayout.setVisibility(View.GONE);
	}

	public int getCurrentPosition() {
		return _videoView.getCurrentPosition();
	}

	public void setStartPostition(int startPos) {
		_startPos = startPos;
	}

	/**
	 * Seeks only when the target is strictly before the duration: for example, at position 50000
	 * with 10000 added and a duration of 55000, the target of 60000 is rejected and nothing moves.
	 */
	public void setFastFoward(int milliseconds) {
		int updatePos = this.getCurrentPosition() + milliseconds;
		if (updatePos < _videoView.getDuration()) {
			_videoView.seekTo(updatePos);
		}
	}

	/**
	 * Seeks only to a strictly positive target and does not clamp: for example, 3000 minus 5000
	 * gives -2000, so the position stays at 3000.
	 */
	public void rewind(int milliseconds) {
		int updatePos = this.getCurrentPosition() - milliseconds;
		if (updatePos > 0) {
			_videoView.seekTo(updatePos);
		}
	}

	private void displayVideoNotAvaliable() {
		_isVideoNotAvaliable = true;
		displayMessage(MESSAGE_VIDEO_NA_TEXT);
		if (_videoWidgetListener != null)
			_videoWidgetListener.onVideoNotAvaliable();
	}

	public void setFullScreenButtonVisibility(int visibility) {
	}

	/**
	 * Switches between two groups, video plus controls or the message panel; the loading overlay
	 * is left untouched.
	 */
	private void showVideo(boolean showVideo) {
		if (showVideo) {
			_controlsLayout.setVisibility(View.VISIBLE);
			_videoView.setVisibility(View.VISIBLE);
			_messageLayout.setVisibility(View.GONE);
		} else {
			_controlsLayout.setVisibility(View.GONE);
			_videoView.setVisibility(View.GONE);
			_messageLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * With a delay, the pause runs after 1000 ms unless resumeWidget or onDestroy cancels it
	 * first; without a delay it pauses immediately.
	 */
	public void pauseWidget(boolean pauseDelayForNewIntent) {
		_pauseDelayForNewIntent = pauseDelayForNewIntent;

		if (pauseDelayForNewIntent) {
			_handler.postDelayed(_pasueDelayRunnable, 1000);
		} else {
			pauseVideo();

		}
	}

	/**
	 * The position is captured before pausing so resumeVideo can seek back to it. When the helper
	 * reports that pausing is not possible, playback is stopped instead.
	 */
	private void pauseVideo() {
		_isVideoPaused = true;
		boolean callStopPlayback = true;
		_startPos = _videoView.getCurrentPosition();

		if (this._videoView != null) {
			if (_videoHlpr.canPause(_videoView)) {
				_videoView.pause();
				callStopPlayback = false;
			}

			if (callStopPlayback)
				_videoView.stopPlayback();
		}

		_loadingAnimation.setVisibility(View.GONE);
	}

	// Pauses only if the delayed pause was not cancelled by resumeWidget in the meantime.
	private Runnable _pasueDelayRunnable = new Runnable() {
		public void run() {
			if (_pauseDelayForNewIntent) {
				_pauseDelayForNewIntent = false;
				pauseVideo();
			}
		}
	};

	/**
	 * If a delayed pause is still pending, it is only cancelled, so the video never actually
	 * paused and keeps playing. Otherwise playback restarts unless the video was paused, and force
	 * overrides that check. The pending flag is cleared in every case.
	 */
	public void resumeWidget(boolean force) {
		if (!_pauseDelayForNewIntent) {
			if (_isVideoPaused == false || force == true)
				resumeVideo();
		} else {
			_handler.removeCallbacks(_pasueDelayRunnable);
		}

		_pauseDelayForNewIntent = false;
	}

	public void onDestroy() {
		if (_handler != null)
			_handler.removeCallbacks(_pasueDelayRunnable);
	}

	/**
	 * The error flag is checked before the not-available flag, so if both were somehow set the
	 * error message wins.
	 */
	private void resumeVideo() {
		if (_isVideoError == false && _isVideoNotAvaliable == false) {// only restart if the video was okay
			_isVideoPaused = false;
			if (_videoView != null) {
				// The saved position is restored only when it is above zero and the helper allows
				// seeking forward.
				if (_videoHlpr.canSeekForward(_videoView) && _startPos > 0 ) {
					_videoView.seekTo(_startPos);
				}
				_videoView.start();
				showVideo(true);
			}
		} else if (_isVideoError) {
			displayMessage(ERROR_MESSAGE_TEXT);
		} else if (_isVideoNotAvaliable) {
			displayMessage(MESSAGE_VIDEO_NA_TEXT);
		}

	}

	private void addMediaController(Intent intent) {
		_mediaController = new MediaController(getContext());
		_mediaController.setAnchorView(_videoView);
		_videoView.setMediaController(_mediaController);
	}

	private void setupControlsView(int controlsLayoutOrientation) {
		// Alpha 0x99 makes the strip a translucent white over the video.
		_controlsLayout.setBackgroundColor(0x99FFFFFF);
		_controlsLayout.setOrientation(controlsLayoutOrientation);
		_controlsLayout.setId(561277);
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relParams.topMargin = 10;
		relParams.rightMargin = 10;

		addView(_controlsLayout, relParams);

		setupCloseBtn();
	}

	private void setupCloseBtn() {
		_closeBtn.setClickable(true);
		_closeBtn.setOnClickListener(closeBtnOnClickListener());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(CONTROLS_ICON_MARGIN, CONTROLS_ICON_MARGIN, CONTROLS_ICON_MARGIN, CONTROLS_ICON_MARGIN);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		_controlsLayout.addView(_closeBtn, layoutParams);
		_closeBtn.setDimen(new Dimen(40.0f, 40.0f));
		_closeBtn.setImageDrawable2(this.getContext().getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel));

	}

	@SuppressWarnings("deprecation")
	public void setCloseBtnVisibility(int visibility) {
		if (_closeBtn != null) {
			_closeBtn.setVisibility(visibility);
		}
	}

	public boolean getIsCloseBtnVisible() {
		if (_closeBtn != null) {
			return (_closeBtn.getVisibility() == View.VISIBLE);
		}
		return false;

	}

	/**
	 * Leaves full screen first, which asks for sensor orientation again and reports false to the
	 * listener, and then reports the close click.
	 */
	private OnClickListener closeBtnOnClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				fullScreen(false);

				if (_videoWidgetListener != null)
						_videoWidgetListener.onCloseBtnClick();
			}
		};
	}

	private void setupMessageView() {
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(_messageLayout, relParams);

		_messageText.setTextColor(0xFFFFFFFF);
		_messageText.setTextSize(MDPI_MESSAGE_TEXT_SIZE);
		_messageText.setText("");
		_messageText.setGravity(Gravity.CENTER);

		relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		_messageLayout.addView(_messageText, relParams);
	}

	/**
	 * Hides the video and controls, shows the text on opaque black, and removes the loading
	 * overlay, since no prepare callback will hide it.
	 */
	public void displayMessage(String msgText) {
		_messageText.setText(msgText);
		_messageText.setBackgroundColor(0xFF000000);
		showVideo(false);
		_loadingAnimation.setVisibility(View.GONE);
	}

	private void setupVideoView() {
		_videoView.setId(561278);
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(_videoView, relParams);

		if (_onCompletionListener != null)
			_videoView.setOnCompletionListener(_onCompletionListener);
		// Wraps the caller's prepared listener so the flags are cleared, player listeners attached
		// and the overlay hidden before the caller is notified.
		_videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				attachMPListeners(mp);
				_isVideoError = false;
				_isVideoNotAvaliable = false;
				_loadingAnimation.setVisibility(View.GONE);
				if (_onPreparedListener != null)
						_onPreparedListener.onPrepared(mp);
			}
		});
		// Errors that arrive while paused change nothing and return true, so VideoView treats them
		// as handled. Otherwise the widget leaves full screen and sets the error flag. An external
		// listener then decides the return value and any message; without one, the built-in error
		// text is shown.
		_videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				attachMPListeners(mp);
				boolean toView = true;

				if (_isVideoPaused == false) {
					if (_isFullScreen)
						fullScreen(false);
					_isVideoError = true;
					_isVideoNotAvaliable = false;
					if (_onErrorListener != null)
							toView = _onErrorListener.onError(mp, what, extra);
					else{
						displayMessage(ERROR_MESSAGE_TEXT);
					}
				}
				return toView;
			}
		});

	}

	/**
	 * Listeners are set on each MediaPlayer instance handed to the prepared or error callback. A
	 * buffering percent of 0 shows the loading overlay, and any value from 1 to 100 hides it.
	 */
	private void attachMPListeners(MediaPlayer mp) {
		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (percent < 1) {
					_loadingAnimation.setVisibility(View.VISIBLE);
				} else {
					_loadingAnimation.setVisibility(View.GONE);
				}
			}
		});

		mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				// Returning false leaves info events to the player's default handling.
				return false;
			}
		});

		mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
			}
		});

		mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			}
		});

	}

	/**
	 * The Context must be an Activity or the cast throws. Full screen locks landscape, and leaving
	 * it returns orientation to the sensor. The listener receives the new state on both paths.
	 */
	public void fullScreen(boolean isFullScreen) {
		_isFullScreen = isFullScreen;
		Activity act = (Activity) this.getContext();

		if (isFullScreen) {
			// rotate screen
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		act.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (_videoWidgetListener != null)
			_videoWidgetListener.onFullScreenBtnClick(this._isFullScreen);

	}

	public boolean getIsFullScreen() {
		return _isFullScreen;
	}

	/**
	 * Callbacks for the host; each is invoked only when a listener was supplied to the
	 * constructor.
	 */
	public interface VideoWidgetListener {
		public void onVideoNotAvaliable();

		public void onCloseBtnClick();
		
		public void onFullScreenBtnClick(boolean isFullScreen);
	}

	/**
	 * An inner class, so its gesture callbacks read and change the enclosing widget's full-screen
	 * state and media controller directly.
	 */
	public class DoubleTapVideoView extends VideoView implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
		private final GestureDetector _gestureDetector;

		public DoubleTapVideoView(Context context) {
			super(context);
			_gestureDetector = new GestureDetector(context, this);
		}

		@Override
		public boolean onTouchEvent(MotionEvent me) {
			// Every touch goes only to the gesture detector, so the result returned here decides
			// whether the view keeps receiving the gesture.
			boolean toView = _gestureDetector.onTouchEvent(me);
			return toView;
		}

		@Override
		public boolean onDoubleTap(MotionEvent motionEvent) {
			// Each double tap flips the current state, which in turn flips the requested
			// orientation.
			fullScreen(!_isFullScreen);
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
			// A confirmed single tap shows the controls created by the latest loadVideo, if one
			// has been made.
			if (_mediaController != null)
				_mediaController.show();
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on down makes onTouchEvent report the gesture as consumed, so later
			// events reach the detector and taps and double taps can be recognised.
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

	}
}
