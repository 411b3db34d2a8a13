/*
 * Builds a video player widget on a RelativeLayout: an Akamai player container fills the view, and
 * a caption overlay, a loading spinner, a play/pause button, a captions icon, a full-screen icon
 * and three caption-settings panels are stacked on top of it. The constructor has to add and
 * configure the container before the caption component and the controls are wired to the player.
 * Player events arrive through onPlayerEvent, which turns them into COMMAND_* messages for
 * mCommandsHandler, and that handler makes the visible changes (spinner, toast, audio-only
 * layout). Caption on/off, text size and colors are stored and read through AkamaiHelper, and
 * showCaption re-applies them after every change. Many fields are static, so they hold one set of
 * views and settings for all instances.
 */
package com.zennetor.android.library.akamai.media;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.akamai.captioning.CaptioningWrapper;
import com.akamai.media.IPlayerEventsListener;
import com.akamai.media.VideoPlayerContainer;
import com.akamai.media.VideoPlayerView;
import com.akamai.media.VideoPlayerViewSoftware;
import com.akamai.webvtt.captioner.CaptionComponent;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.intents.VideoIntentHelper;

/**
 * A touch on the video view toggles the control bar; the Akamai player reports playback events
 * back through the IPlayerEventsListener methods.
 */
public class AkamaiVideoPlayer extends RelativeLayout implements View.OnTouchListener,
                                                                 DialogInterface.OnCancelListener,
                                                                 IPlayerEventsListener
{
	//region Members Initializers
	// Logging Property
	private static final String LOG_TAG = "AkamaiVideoPlayer";
	/**
	 * The URL most recently passed to loadVideo(Intent); loadVideo(int) plays it again.
	 */
	private static String _url = "";
	/**
	 * Static, so each constructor call replaces the context, caption component, progress bar and
	 * buttons held for earlier instances.
	 */
	private static Context _context;
	private static CaptionComponent _captionComponent;
	private static CaptioningWrapper _captionWrapper;
	private static ProgressBar _progressBar;
	private static ImageButton _playPauseBtn;
	private static Button _captionOnOff;
	private static ImageButton _captionTextSize;
	private static ImageButton _captionForeColor;
	/**
	 * Fetched from _videoContainer in configureVideoPlayer; it stays null until the constructor
	 * reaches that call.
	 */
	public VideoPlayerView _videoView;
	private static VideoPlayerContainer _videoContainer;
	private static String _licenseKey;
	/**
	 * These three overlay panels start GONE, and showControlsBar hides all of them at once.
	 */
	private final RelativeLayout _choseTextSizeLayout;
	private final RelativeLayout _choseForegroundColorLayout;
	private final RelativeLayout _closedCaptionSettingsLayout;
	private ImageView _ccImageView;
	private ImageView _fullScreenImageView;
	private boolean _isFullScreen = false; //Mirror only for keeping references if we need to check the fullscreen status of the video.
	/**
	 * Read by onTouch, which passes its negation to showControlsBar so that each tap flips the
	 * bar.
	 */
	private Boolean _showingControlBar = false;
	private Boolean _playing = false;
	/**
	 * The isAudioOnly value last acted on; COMMAND_UPDATE_POSITION compares against it to detect a
	 * change between audio-only and video.
	 */
	private Boolean _isAudioOnlyLastValue = false;
	private AlphaAnimation _alphaAnim;
	private Intent _videoIntent = null;
	// Constants
	private final int COMMAND_FINISH = 0;
	/**
	 * These values go into Message.what for mCommandsHandler; onPlayerEvent maps player event
	 * codes onto them.
	 */
	private final int COMMAND_PLAYING = 1;
	private final int COMMAND_ERROR = 2;
	private final int COMMAND_START_BUFFERING = 3;
	private final int COMMAND_END_BUFFERING = 4;
	private final int COMMAND_UPDATE_POSITION = 5;
	private final int COMMAND_HIDE_CONTROLBAR = 6;
	private final int SHOWTIME_CONTROLBAR = 10000; // 10 seconds = 10000 milliseconds
	//Video Player Listener
	private final AkamaiVideoPlayerListener _videoWidgetListener;
	//endregion

	public interface AkamaiVideoPlayerListener
	{
		/**
		 * Called at the end of every fullScreen call with the new state; the constructor's
		 * listener is used without a null check, so it must not be null.
		 */
		public void onFullScreenBtnClick(boolean isFullScreen);
	}

	/**
	 * The steps run in a fixed order. The container is added first so the player draws beneath
	 * everything added later, and configureVideoPlayer must run after setupVideoView because it
	 * fetches the player from the container.
	 */
	public AkamaiVideoPlayer(Context context, String licenseKey, AkamaiVideoPlayerListener listener)
	{
		super(context);
		_context = context;
		_licenseKey = licenseKey;
		_videoWidgetListener = listener;
		//Instantiate used components
		_progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
		// The caption component and the container are created here, but they join the layout only
		// in the add/setup calls below.
		_captionComponent = new CaptionComponent(context);
		_videoContainer = new VideoPlayerContainer(context);
		_videoContainer.setVisibility(View.VISIBLE);
		_closedCaptionSettingsLayout = new RelativeLayout(context);
		_choseTextSizeLayout = new RelativeLayout(context);
		_choseForegroundColorLayout = new RelativeLayout(context);
		//Add components to the layout
		setupVideoView();
		addViewCaptionComponent();
		// Sets _videoView and starts captioning, so every step that touches the player comes after
		// it.
		configureVideoPlayer();
		addViewPlayerControls();
		addViewCaptionSettings();
		addViewChoseTextSize();
		addViewChoseForegroundColor();
	}

	/**
	 * Prepares a one-shot fade of the captions icon from opaque to transparent. When the fade
	 * ends, the whole control bar is hidden.
	 */
	private void setAnimation()
	{
		// define a new Animation for the button.
		_alphaAnim = new AlphaAnimation(1.0f, 0.0f); // start and end values
		// The icon waits 5000 ms and then fades over 400 ms, so the bar goes away about 5.4 s
		// after startAnimation(true).
		_alphaAnim.setStartOffset(5000);
		_alphaAnim.setDuration(400);
		_alphaAnim.setRepeatCount(0);
		// this is where we set out custom listener.
		_alphaAnim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				showControlsBar(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});
	}

	/**
	 * Starts the animation to hide the ControlBar after an specified time.
	 *
	 * @param start true to start the animation, false to clear it
	 */
	private void startAnimation(boolean start)
	{
		// Only the captions icon carries the animation. setAnimation must have run first, or
		// _alphaAnim is null.
		if (start)
			_ccImageView.startAnimation(_alphaAnim);
		else
			_ccImageView.clearAnimation();
	}

	/**
	 * The captions icon stands in for the whole bar's visibility. If it or any settings panel is
	 * showing, the result is "hide" whatever show says. Example: with the bar visible,
	 * showControlsBar(true) still hides it.
	 */
	public void showControlsBar(Boolean show)
	{
		if (_ccImageView.getVisibility() == VISIBLE)
			_showingControlBar = false;
		else if (_choseForegroundColorLayout.getVisibility() == VISIBLE)
			_showingControlBar = false;
		else if (_choseTextSizeLayout.getVisibility() == VISIBLE)
			_showingControlBar = false;
		else if (_closedCaptionSettingsLayout.getVisibility() == VISIBLE)
			_showingControlBar = false;
		else
			_showingControlBar = show;
		//Set all the components to not visible when you press the button.
		_closedCaptionSettingsLayout.setVisibility(GONE);
		_choseForegroundColorLayout.setVisibility(GONE);
		_choseTextSizeLayout.setVisibility(GONE);
		// Show or hide the PlayerBar
		if (_showingControlBar)
		{
			// Update the Play - Pause Button
			setStatusPlayerPauseBtn(!_videoView.isPaused());
			_ccImageView.setVisibility(View.VISIBLE);
			_playPauseBtn.setVisibility(View.VISIBLE);
			_fullScreenImageView.setVisibility(View.VISIBLE);
		}
		else
		{
			_ccImageView.setVisibility(View.GONE);
			_playPauseBtn.setVisibility(View.GONE);
			_fullScreenImageView.setVisibility(View.GONE);
		}
	}

	private void addViewPlayerControls()
	{
		addViewProgressBar();
		addViewPlayPauseButton();
		addViewCCIcon();
		addViewFullScreenIcon();
	}

	/**
	 * Places the captions icon at the top right, hidden at first. Clicking it hides the bar,
	 * relabels the on/off button from the stored setting and opens the caption-settings panel.
	 */
	private void addViewCCIcon()
	{
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																				LayoutParams.WRAP_CONTENT);
		_ccImageView = new ImageView(_context);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		_ccImageView.setImageResource(R.drawable.player_cc_icon);
		_ccImageView.setBackgroundResource(R.drawable.hsn_button_background);
		_ccImageView.setPadding(4, 4, 4,4);
		addView(_ccImageView, relParams);
		_ccImageView.setVisibility(View.GONE);
		_ccImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This runs before the panel is shown, because showControlsBar sets every panel to
				// GONE.
				showControlsBar(false);
				setCaptionButtonText(AkamaiHelper.getCaptionSettings(AkamaiVideoPlayer.this.getContext()));
				_closedCaptionSettingsLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * true shows the pause icon (the action available while playing), false shows the play icon.
	 */
	public void setStatusPlayerPauseBtn(Boolean playing)
	{
		if (playing)
			_playPauseBtn.setImageResource(R.drawable.player_controls_pause);
		else
			_playPauseBtn.setImageResource(R.drawable.player_controls_play);
	}

	/**
	 * Locks the activity into a landscape orientation. The first branch covers displays whose
	 * natural orientation is portrait: height > width at rotation 0/180, or width > height at
	 * 90/270. Example: a portrait-natural phone at ROTATION_270 with width > height takes the
	 * first branch and gets REVERSE_LANDSCAPE. Other displays get REVERSE_LANDSCAPE only at
	 * ROTATION_180.
	 */
	private void setScreenOrientation()
	{
		Activity act = (Activity) getContext();
		int rotation = act.getWindowManager().getDefaultDisplay().getRotation();

		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// && binds tighter than ||, so this reads (0/180 and portrait-shaped) or (90/270 and
		// landscape-shaped).
		if (((rotation == Surface.ROTATION_0) || (rotation == Surface.ROTATION_180)) &&
				(height > width) ||
				((rotation == Surface.ROTATION_90) || (rotation == Surface.ROTATION_270)) &&
						(width > height))
		{
			switch (rotation)
			{
				case Surface.ROTATION_90:
				case Surface.ROTATION_0:
				case Surface.ROTATION_180:
					act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				case Surface.ROTATION_270:
					act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					break;
				default:
					act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
			}
		}
		else
		{
			switch (rotation)
			{
				case Surface.ROTATION_0:
				case Surface.ROTATION_90:
				case Surface.ROTATION_270:
					act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				case Surface.ROTATION_180:
					act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					break;
				default:
					act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
			}
		}
	}

	/**
	 * The context must be an Activity, or the cast fails. true locks landscape through
	 * setScreenOrientation, and false hands orientation back to the sensor.
	 */
	public void fullScreen(boolean isFullScreen)
	{
		_isFullScreen = isFullScreen;
		Activity act = (Activity) getContext();
		if (isFullScreen)
			setScreenOrientation();
		else
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		// Make the window translucent and full screen
		act.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		_videoWidgetListener.onFullScreenBtnClick(_isFullScreen);
	}

	/**
	 * Phones get the cross icon and other devices the resize icon. The icon sits bottom right,
	 * hidden at first, and each click flips _isFullScreen through fullScreen.
	 */
	private void addViewFullScreenIcon()
	{
		_fullScreenImageView = new ImageView(_context);
		if (HSNShop.getDeviceType() == DeviceType.Phone)
			_fullScreenImageView.setImageResource(R.drawable.cross);
		else
			_fullScreenImageView.setImageResource(R.drawable.player_controls_resize);
		_fullScreenImageView.setBackgroundResource(R.drawable.hsn_button_background);
		_fullScreenImageView.setPadding(2, 2, 2, 2);
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																				LayoutParams.WRAP_CONTENT);
		relParams.addRule(ALIGN_PARENT_BOTTOM);
		relParams.addRule(ALIGN_PARENT_RIGHT);
		addView(_fullScreenImageView, relParams);
		_fullScreenImageView.setVisibility(View.GONE);
		_fullScreenImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				fullScreen(!_isFullScreen);
			}
		});
	}

	/**
	 * Inflates the caption controls into their centered panel and wires the three buttons. On/off
	 * toggles the stored setting, and the other two swap this panel for the text-size or color
	 * panel.
	 */
	private void addViewCaptionSettings()
	{
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																				LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(_closedCaptionSettingsLayout, relParams);
		LayoutInflater.from(getContext()).inflate(R.layout.akamai_caption_controls, _closedCaptionSettingsLayout);

		_captionOnOff = (Button) _closedCaptionSettingsLayout.findViewById(R.id.btnOnOff);
		_captionTextSize = (ImageButton) _closedCaptionSettingsLayout.findViewById(R.id.btnTextSize);
		_captionForeColor = (ImageButton) _closedCaptionSettingsLayout.findViewById(R.id.btnForegroundColor);

		_closedCaptionSettingsLayout.setVisibility(GONE);

		_captionOnOff.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_closedCaptionSettingsLayout.setVisibility(GONE);
				// Toggle the stored caption setting
				Boolean showCaptioning = AkamaiHelper.getCaptionSettings(AkamaiVideoPlayer.this.getContext());
				AkamaiHelper.setCaptionSettings(AkamaiVideoPlayer.this.getContext(), !showCaptioning);
				showCaption();
			}
		});

		_captionTextSize.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_closedCaptionSettingsLayout.setVisibility(GONE);
				_choseTextSizeLayout.setVisibility(VISIBLE);
			}
		});

		_captionForeColor.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_closedCaptionSettingsLayout.setVisibility(GONE);
				_choseForegroundColorLayout.setVisibility(VISIBLE);
			}
		});

	}

	/**
	 * The label names the action a click would take: captions on shows "OFF".
	 */
	private void setCaptionButtonText(Boolean show)
	{
		if (show)
			_captionOnOff.setText("OFF");
		else
			_captionOnOff.setText("ON");
	}

	/**
	 * Needs _videoView, which is why configureVideoPlayer calls it only after fetching the player.
	 */
	private void intializeCaptionComponent()
	{
		_captionComponent.setVideoPlayerView(_videoView);
		_captionWrapper = new CaptioningWrapper(_captionComponent);
		_captionWrapper.setVideoPlayerView(_videoView);
		showCaption();
	}

	/**
	 * Reads the stored preferences on every call. Size and colors are pushed to the component only
	 * while captions are enabled, and enableCaptioning is applied in both cases.
	 */
	private void showCaption()
	{
		Boolean show = AkamaiHelper.getCaptionSettings(getContext());

		if (show)
		{
			int textSize = AkamaiHelper.getTextSizeInDP(getContext());
			int foregroundColor = AkamaiHelper.getForeGroundColor(getContext());
			int backgroundColor = AkamaiHelper.getBackGroundColor(getContext());

			_captionComponent.setCaptionTextStyle(2);
			_captionComponent.setScreenPosition(3);
			_captionComponent.setTextSize(textSize);
			_captionComponent.setTextBackgroundColor(backgroundColor);
			_captionComponent.setTextColor(foregroundColor);
			_captionComponent.setTextWindowColor(0x2200FFFF);
		}
		_captionComponent.enableCaptioning(show);
	}

	/**
	 * Added before the controls, so the buttons are drawn on top of the captions.
	 */
	private void addViewCaptionComponent()
	{
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																				LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(_captionComponent, relParams);
	}

	/**
	 * The layout is inflated without a parent, so it is wrapped in _choseTextSizeLayout with its
	 * own centering params. The radio group is then found through this view's whole hierarchy.
	 */
	private void addViewChoseTextSize()
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.akamai_textsize_controls, null);

		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																				LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(_choseTextSizeLayout, relParams);

		RelativeLayout.LayoutParams relParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																				LayoutParams.WRAP_CONTENT);
		relParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		_choseTextSizeLayout.addView(view, relParams1);
		_choseTextSizeLayout.setVisibility(GONE);

		// Get the radio group
		RadioGroup rg = (RadioGroup) findViewById(R.id.radiogroup_textsize);
		// Set the listener
		rg.setOnCheckedChangeListener(
				new RadioGroup.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						// Stores a size key string that AkamaiHelper.getTextSizeInDP reads later.
						// An unmatched id stores nothing, but the panel still closes and captions
						// are re-applied.
						if (checkedId == R.id.text_small)
							AkamaiHelper.setTextSize(getContext(), "text_size_small");
						else if (checkedId == R.id.text_normal)
							AkamaiHelper.setTextSize(getContext(), "text_size_normal");
						else if (checkedId == R.id.text_large)
							AkamaiHelper.setTextSize(getContext(), "text_size_medium");

						_choseTextSizeLayout.setVisibility(GONE);
						showCaption();
					}
				}
		);
	}

	/**
	 * Eight buttons: four colors, each for the text (foreground) and the background. Unlike the
	 * text-size panel, this panel stays open after a pick until showControlsBar closes it.
	 */
	private void addViewChoseForegroundColor()
	{
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																				LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(_choseForegroundColorLayout, relParams);
		LayoutInflater.from(getContext()).inflate(R.layout.akamai_foreground_color, _choseForegroundColorLayout);
		_choseForegroundColorLayout.setVisibility(GONE);

		Button btn_fg_Black = (Button) findViewById(R.id.btn_fg_Black);
		Button btn_fg_Magenta = (Button) findViewById(R.id.btn_fg_Magenta);
		Button btn_fg_Yellow = (Button) findViewById(R.id.btn_fg_Yellow);
		Button btn_fg_White = (Button) findViewById(R.id.btn_fg_White);
		Button btn_bg_Black = (Button) findViewById(R.id.btn_bg_Black);
		Button btn_bg_Magenta = (Button) findViewById(R.id.btn_bg_Magenta);
		Button btn_bg_Yellow = (Button) findViewById(R.id.btn_bg_Yellow);
		Button btn_bg_White = (Button) findViewById(R.id.btn_bg_White);

		btn_fg_Black.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onChooseColor(Color.BLACK, false);
			}
		});

		btn_fg_Magenta.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onChooseColor(Color.MAGENTA, false);
			}
		});

		btn_fg_Yellow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onChooseColor(Color.YELLOW, false);
			}
		});

		btn_fg_White.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onChooseColor(Color.WHITE, false);
			}
		});

		btn_bg_Black.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onChooseColor(Color.BLACK, true);
			}
		});

		btn_bg_Magenta.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onChooseColor(Color.MAGENTA, true);
			}
		});

		btn_bg_Yellow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onChooseColor(Color.YELLOW, true);
			}
		});

		btn_bg_White.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onChooseColor(Color.WHITE, true);
			}
		});
	}

	/**
	 * Stores the color in the background or foreground preference and immediately re-applies the
	 * caption style.
	 */
	private void onChooseColor(int color, boolean background)
	{
		if (background)
			AkamaiHelper.setBackGroundColor(getContext(), color);
		else
			AkamaiHelper.setForeGroundColor(getContext(), color);
		showCaption();
	}

	/**
	 * Centered and hidden at first. It starts with the pause icon, and showControlsBar resyncs
	 * that icon whenever the bar appears.
	 */
	private void addViewPlayPauseButton()
	{
		_playPauseBtn = new ImageButton(_context);
		_playPauseBtn.setImageResource(R.drawable.player_controls_pause);
		_playPauseBtn.setBackgroundResource(R.drawable.hsn_button_background);
		_playPauseBtn.setPadding(2, 2, 2, 2);
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																				LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(_playPauseBtn, relParams);
		_playPauseBtn.setVisibility(View.GONE);
		_playPauseBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onPlayPause();
			}
		});
	}

	/**
	 * The spinner is visible from construction. COMMAND_PLAYING, COMMAND_ERROR and
	 * COMMAND_END_BUFFERING hide it.
	 */
	private void addViewProgressBar()
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																				 LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(_progressBar, params);
	}

	/**
	 * Reads the URL from the intent through VideoIntentHelper, keeps it in _url and starts
	 * playback. Exceptions are logged, and the method returns false on every path.
	 */
	public boolean loadVideo(Intent videoIntent)
	{
		try
		{
			_videoIntent = videoIntent;
			VideoIntentHelper videoIntentHlpr = new VideoIntentHelper(_videoIntent);
			_url = videoIntentHlpr.getUrl();
			_videoView.playUrl(_url);
		}
		catch (Exception ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
        return false;
    }

	/**
	 * Shows the spinner and replays the URL stored by an earlier loadVideo(Intent); exceptions are
	 * logged and false is returned.
	 */
	public boolean loadVideo(int currentPosition)
	{
		try
		{
			_progressBar.setVisibility(VISIBLE);
			_videoView.playUrl(_url);
		}
		catch (Exception ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
        return false;
    }

    //region Video View Methods

	private void setupVideoView()
	{
		// The container gets a fixed view id and fills the parent. As the first child, it lies
		// under every control.
		_videoContainer.setId(561278);
		RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

		addView(_videoContainer, params);
	}

    /**
     * For audio-only streams this hides the video surface, shows the controls and schedules the
     * first position update one second later. That update keeps re-posting itself while the stream
     * stays audio-only.
     */
    private void updatePlayerControls()
	{
		if (_isAudioOnlyLastValue)
		{
			((View) _videoView).setVisibility(View.GONE);
			showControlsBar(true);
			mCommandsHandler.sendEmptyMessageDelayed(COMMAND_UPDATE_POSITION, 1000);
		}
		else
			((View) _videoView).setVisibility(View.VISIBLE);
	}
	//endregion

	//region IPlayerEventListener
	@Override
	public boolean onPlayerEvent(int iInEventType)
	{
		// Translates the player's integer event codes into a log label. Five of them are posted to
		// mCommandsHandler so the UI work runs on the handler's thread.
		String sEventType = "Unknown";
		// Codes 8, 11, 12, 6 and 7 only set the label. Any unlisted code is logged as "Unknown".
		switch (iInEventType)
		{
			case 2:
				sEventType = "PLAYER_EVENT_TYPE_START_PLAYING";
				mCommandsHandler.sendEmptyMessage(COMMAND_PLAYING);
				break;
			case 1:
				sEventType = "PLAYER_EVENT_TYPE_FINISHED";
				mCommandsHandler.sendEmptyMessage(COMMAND_FINISH);
				break;
			case 4:
				sEventType = "PLAYER_EVENT_TYPE_START_REBUFFERING";
				mCommandsHandler.sendEmptyMessage(COMMAND_START_BUFFERING);
				break;
			case 5:
				sEventType = "PLAYER_EVENT_TYPE_END_REBUFFERING";
				mCommandsHandler.sendEmptyMessage(COMMAND_END_BUFFERING);
				break;
			case 0:
				sEventType = "PLAYER_EVENT_TYPE_POSITION_UPDATE";
				mCommandsHandler.sendEmptyMessage(COMMAND_UPDATE_POSITION);
				break;
			case 8:
				sEventType = "PLAYER_EVENT_TYPE_LOADING";
				break;
			case 3:
				sEventType = "PLAYER_EVENT_TYPE_ERROR";
				mCommandsHandler.sendEmptyMessage(COMMAND_ERROR);
				break;
			case 11:
				sEventType = "PLAYER_EVENT_TYPE_FULLSCREEN_MODE_CHANGE";
				break;
			case 12:
				sEventType = "PLAYER_EVENT_TYPE_SIZE_CHANGE";
				break;
			case 6:
				sEventType = "PLAYER_EVENT_TYPE_SWITCH_REQUESTED";
				break;
			case 7:
				sEventType = "PLAYER_EVENT_TYPE_SWITCH";
				break;
		}

		Log.d("Player", "Event Type: " + sEventType + " (" + iInEventType + "), isSeeking: " + _videoView.isSeeking());
		// Returns true for every code.
		return true;
	}

	@Override
	public boolean onPlayerExtendedEvent(int iInEventType, int iParam1, int iParam2)
	{
        // Only code 10 is logged; every other extended event is ignored.
        switch (iInEventType)
        {
            // Attempted seek did succeed
            case 10:
                Log.d("Player", "Event Type: PLAYER_EXTENDED_EVENT_SEEKING_SUCCEDEED (" + iInEventType + ")");
                break;
            default:
                break;
        }
		return true;
	}
	//endregion

    public void rewind()
    {
        // Despite the name, this asks the player to move to a lower bitrate; any failure is logged
        // and swallowed.
        try
        {
            _videoView.switchBitrateDown();
        }
        catch (Exception e)
        {
            Log.d("PlayerVideoActivity",
                  "There was an issue while switching to the lower bitrate. Reason: " + e.getMessage());
        }
    }

    public void forward()
    {
        try
        {
            // Despite the name, this asks the player to move to a higher bitrate; any failure is
            // logged and swallowed.
            _videoView.switchBitrateUp();
        }
        catch (Exception e)
        {
            Log.d("PlayerVideoActivity",
                  "There was an issue while switching to the higher bitrate. Reason: " + e.getMessage());
        }
    }

	//region Public Methods
	public void seek(int position)
	{
		// If we are playing a live stream then the percent represents the whole percentage of the DVR
		if (_videoView.isLive())
		{
			// For live streams, position is a percentage of the DVR window. Example: a DVR length
			// of 600 and position 50 give 600 * 50 / 100 = 300. Non-live positions pass through
			// unchanged.
			position = (int) _videoView.getDVRLength() * position / 100;
		}

		_videoView.seek(position, 0);
	}

    public void toggleFullscreen()
    {
        // Any mode other than 1, 2 or 3 is left as it is. configureVideoPlayer starts the player
        // at 3, so the first call switches to 1.
        int mode = _videoView.getFullScreenMode();
        Log.d("Player", "Fullscreen Mode: " + mode);

        // Cycle through the full screen modes 1 -> 2 -> 3 -> 1
        if (mode == 1)
            _videoView.setFullScreenMode(2);
        else if (mode == 2)
            _videoView.setFullScreenMode(3);
        else if (mode == 3)
            _videoView.setFullScreenMode(1);
    }
	//endregion

	//region Configuration
	private void configureVideoPlayer()
	{
		// Local settings fed to the player. The mode goes to the container before the player is
		// fetched from it.
		Integer iPlayerMode = 10;
		Integer iMaxBitrateValue = 3000000;
		Integer iStartingAlgorithm = 1;
		Integer iNetsessionMode = 0;
		Integer iVideoQuality = 0;
		Integer iDropPackets = 1;
		Integer iBufferSize = 256;
		boolean dropFrames = true;
		boolean adjustTimestamps = true;
		boolean avoidAudioStream = true;
		boolean autoBufferMode = true;
		boolean useStartBuffer = false;
		boolean disableDynamicAudio = false;
		boolean useMultithread = false;
		boolean forceFormatChange = false;

		_videoContainer.setMode(iPlayerMode);
		_videoView = _videoContainer.getVideoPlayer();
		_videoView.setEventsListener(this);

		((View) _videoView).setKeepScreenOn(true);
		((View) _videoView).setOnTouchListener(this);

		_videoView.setLicense(_licenseKey);
		// JUST FOR DEBUGGING - NOTICE THIS IS NOT NECESSARY
		_videoView.getLicenseExpirationDate();
		_videoView.getLicensePackageName();
		_videoView.setUseMultiThread(useMultithread);
		_videoView.setDebugingActive(false);
		_videoView.setLogEnabled(false);
		_videoView.setHLSStartingAlgorithm(iStartingAlgorithm);
		_videoView.setNetSessionMode(iNetsessionMode);
		_videoView.setVideoQuality(iVideoQuality);
		_videoView.setManualSwitching(true);
		_videoView.setDropFrames(dropFrames);
		_videoView.setDropWrongTimestampPacketsMode(iDropPackets);
		_videoView.setAdjustTimestamps(adjustTimestamps);
		_videoView.setMaxBitrate(iMaxBitrateValue);
		_videoView.setAvoidAudioOnlyStreams(avoidAudioStream);
		_videoView.setForceFormatChange(forceFormatChange);

		// autoBufferMode is fixed at true, so mode 1 applies. The else branch would size the
		// buffer as 256 * 1024 = 262144.
		if (autoBufferMode)
			_videoView.setRebufferingMode(1);
		else
		{
			_videoView.setRebufferingMode(0);
			_videoView.setRebufferingSize(iBufferSize * 1024);
		}

		// Both flags are passed inverted: useStartBuffer false gives
		// setUseBufferingWhenStarting(true), and disableDynamicAudio false gives
		// setDisableDynamicAudioFeature(true).
		_videoView.setUseBufferingWhenStarting(!useStartBuffer);
		_videoView.setDisableDynamicAudioFeature(!disableDynamicAudio);
		_videoView.setFullScreenMode(3);

		// Must come after _videoView is assigned above, because the caption component binds to it.
		intializeCaptionComponent();
	}
	//endregion

	//region Interface Overrides

	@Override
	public void onCancel(DialogInterface dialog)
	{

	}

	//endregion

	//region OnTouch for the video view
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// The listener is attached only to the video view and acts only on ACTION_DOWN. Returning
		// false leaves the event unconsumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN && view == _videoView)
			showControlsBar(!_showingControlBar);
		return false;
	}
	//endregion

	public void onPlayPause()
	{
		// In container mode 1 the player is treated as VideoPlayerViewSoftware and its view is
		// hidden while paused. The button icon is then set from the player's resulting state.
		if (_videoView.isPaused())
		{
			if (_videoContainer.getMode() == 1)
				((VideoPlayerViewSoftware) _videoView).setVisibility(View.VISIBLE);

			_videoView.resume();
		}
		else
		{

			if (_videoContainer.getMode() == 1)
				((VideoPlayerViewSoftware) _videoView).setVisibility(View.GONE);

			_videoView.pause();
		}
		setStatusPlayerPauseBtn(!_videoView.isPaused());
	}



	//region Handlers
	public Handler mCommandsHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			int iPlayerPosition;
			// Each case handles one COMMAND_* value posted by onPlayerEvent, updatePlayerControls
			// or this handler itself.
			switch (msg.what)
			{
                case COMMAND_FINISH:
                    Log.d("EVENTS", "Message: FINISH BUFFERING");
                    break;
                // The _playing guard makes the audio-only check run only on the first PLAYING
                // message. Later switches are caught by COMMAND_UPDATE_POSITION.
                case COMMAND_PLAYING:
                    Log.d("EVENTS", "Message: PLAYING BUFFERING");
                    // Stop showing the progress bar.
                    _progressBar.setVisibility(GONE);
                    // Update the player controls once, when the video starts playing.
                    if (!_playing)
                    {
                        // Mark the playing state.
                        _playing = true;
                        _isAudioOnlyLastValue = _videoView.isAudioOnly();
                        updatePlayerControls();
                    }
                    break;
                // Hides the spinner and tells the user through a long toast; playback is not
                // retried.
                case COMMAND_ERROR:
                    Log.d("EVENTS", "Message: ERROR");
                    // Stop showing the progress bar.
                    _progressBar.setVisibility(GONE);
                    Toast.makeText(getContext(), "Cannot play video", Toast.LENGTH_LONG)
                            .show();
                    break;
                // Shows the spinner and hides the control bar along with any open settings panel.
                case COMMAND_START_BUFFERING:
                    Log.d("EVENTS", "Message: START BUFFERING");
                    // Start showing the progress bar.
                    _progressBar.setVisibility(VISIBLE);
                    showControlsBar(false);
                    break;
                case COMMAND_END_BUFFERING:
                    Log.d("EVENTS", "Message: END BUFFERING");
                    // Stop showing the progress bar.
                    _progressBar.setVisibility(View.GONE);
                    break;
                // Acts on a change in isAudioOnly and keeps polling every second while audio-only.
                // Example: audio-only at start → updatePlayerControls posts an update after 1 s →
                // each update re-posts → once video returns, the surface is shown and polling
                // stops.
                case COMMAND_UPDATE_POSITION:
                    Log.d("EVENTS", "Message: UPDATE POSITION");
                    iPlayerPosition = _videoView.getTimePosition();
                    Log.d("EVENTS", "Position: " + iPlayerPosition);
                    // If the current value of isAudioOnly has changed then update the player controls.
                    if (_isAudioOnlyLastValue != _videoView.isAudioOnly())
                    {
                        _isAudioOnlyLastValue = _videoView.isAudioOnly();
                        updatePlayerControls();
                    }
                    // While an audio only stream is playing, refresh the player controls every second.
                    if (_videoView.isAudioOnly())
                    {
                        // Perform continuous player controls updates.
                        mCommandsHandler.sendEmptyMessageDelayed(COMMAND_UPDATE_POSITION, 1000);
                    }
                    break;
                // While the play/pause button is held, hiding is put off by SHOWTIME_CONTROLBAR
                // and checked again.
                case COMMAND_HIDE_CONTROLBAR:
                    if(!_playPauseBtn.isPressed() )
                        showControlsBar(false);
                    else
                        mCommandsHandler.sendEmptyMessageDelayed(COMMAND_HIDE_CONTROLBAR, SHOWTIME_CONTROLBAR);
                    break;
            }

            // Passes every message on to Handler's default handling after the switch.
            super.handleMessage(msg);
        }
    };

	//endregion
}
