package com.zennetor.android.library.exoplayer;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.CaptioningManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.BehindLiveWindowException;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.metadata.id3.GeobFrame;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.metadata.id3.PrivFrame;
import com.google.android.exoplayer.metadata.id3.TxxxFrame;
import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.google.android.exoplayer.util.Util;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.List;

/**
 * The class is its own listener for touches, surface lifecycle, player events, captions, ID3
 * metadata and audio capability changes, so one instance connects all of these to the single
 * player it owns at a time.
 */
@SuppressWarnings("ResourceType")
public class HSNExoPlayerLayout extends RelativeLayout implements View.OnTouchListener, DialogInterface.OnCancelListener,
    SurfaceHolder.Callback, HSNExoPlayer.Listener, HSNExoPlayer.CaptionListener, HSNExoPlayer.Id3MetadataListener,
    AudioCapabilitiesReceiver.Listener
{
    private final String                                    TAG             = "HSNExoPlayerLayout";
    private boolean                                           _isFullScreen   = false;
    /**
     * Boxed flag that the touch handlers negate to toggle the overlay; showControlsBar may force
     * it to false when the overlay or any caption panel is already visible.
     */
    private Boolean                                           _showingControlBar  = false;
    /**
     * True while the user has paused through the play/pause button. Only onPlayPause and
     * preparePlayer write it, and onPlayPause passes it to setPlayWhenReady before negating it.
     */
    private boolean                                           _isPaused       = false;
    private final HSNExoPlayerLayoutListener                  _hsnExoPlayerLayoutListener;
    private HSNExoPlayer                                      _hsnExoPlayer;
    /**
     * Set when a new player is built and after every error; preparePlayer calls prepare() only
     * while it is true and then clears it.
     */
    private boolean                                           _playerNeedsPrepare;
    /**
     * Read by pause() to choose between releasing the player and only backgrounding it.
     */
    private boolean                                           _enableBackgroundAudio;
    private ProgressBar                                       _progressBar;
    /**
     * Set by resume before any player is built; getRendererBuilder and the permission check both
     * read it, so resume must run before preparePlayer.
     */
    private Uri                                               _contentUri;
    private EventLogger                                       _eventLogger;
    /**
     * Created and registered in the constructor and unregistered in destory, so capability changes
     * are heard for the layout's whole life in between.
     */
    private AudioCapabilitiesReceiver                         _audioCapabilitiesReceiver;
    private ImageButton _playPauseBtn;

    //SurfaceView
    private View                                            _shutterView;
    private AspectRatioFrameLayout                            _videoFrame;
    private SurfaceView                                       _surfaceView;
    private SubtitleLayout _subtitleLayout;

    private ImageView                                         _ccImageView;
    private ImageView                                         _fullScreenImageView;

    /**
     * The three caption panels are final and created in the constructor on every API level,
     * because showControlsBar reads and hides them unconditionally; they are only filled and added
     * to the layout below API 19.
     */
    private final RelativeLayout                              _closedCaptionSettingsLayout;
    private Button                                            _captionOnOff;
    private ImageButton                                       _captionTextSize;
    private ImageButton                                       _captionForeColor;

    private final RelativeLayout                              _choseTextSizeLayout;
    private final RelativeLayout                              _choseForegroundColorLayout;

    public HSNExoPlayerLayout(Context context, HSNExoPlayerLayoutListener hsnExoPlayerLayoutListener)
    {
        super(context);
        _hsnExoPlayerLayoutListener = hsnExoPlayerLayoutListener;
        // Registration here means onAudioCapabilitiesChanged may fire at any time after
        // construction, including before resume; it returns early while no player exists.
        _audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(getContext(), this);
        _audioCapabilitiesReceiver.register();

        // The panels must exist before addControls, because the CC click handler and
        // showControlsBar refer to them.
        _closedCaptionSettingsLayout = new RelativeLayout(context);
        _choseTextSizeLayout = new RelativeLayout(context);
        _choseForegroundColorLayout = new RelativeLayout(context);

        // RelativeLayout draws later children on top, so the order inside addControls stacks video
        // frame, shutter, subtitles, spinner and then the buttons; the caption panels added
        // afterwards sit above all of them.
        addControls(context);

        // CaptioningManager, which supplies the system caption style, exists only from API 19, so
        // older releases get in-app panels for caption settings instead.
        if(android.os.Build.VERSION.SDK_INT < 19)
        {
            addViewCaptionSettings();
            addViewChoseTextSize();
            addViewChoseForegroundColor();
        }
    }

    private void addControls(Context context)
    {
        addVideoFrame(context);
        addViewProgressBar(context);
        addViewPlayPauseButton(context);
        addViewCCIcon(context);
        addViewFullScreenIcon(context);
    }

    private void addVideoFrame(Context context)
    {
        // The frame fills and centres in the parent; AspectRatioFrameLayout then shrinks it to the
        // ratio set in onVideoSizeChanged.
        _videoFrame = new AspectRatioFrameLayout(context);
        _videoFrame.setId(R.id.akamai_video_frame);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The frame is added before the surface view and wraps it. The surface is a child
        // filling the frame.
        addView(_videoFrame, relParams);

        _surfaceView = new SurfaceView(context);
        _surfaceView.setId(R.id.akamai_surface_view);
        // Registering this layout as the holder callback routes surface creation and destruction
        // to surfaceCreated and surfaceDestroyed, which attach and clear the player's surface.
        _surfaceView.getHolder().addCallback(this);
        relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        _videoFrame.addView(_surfaceView, relParams);

        // The shutter is a sibling added after the frame, so it covers the video until
        // onVideoSizeChanged sets it GONE.
        _shutterView = new View(context);
        _shutterView.setId(R.id.akamai_shutter);
        relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        _shutterView.setBackgroundColor(Color.BLACK);
        addView(_shutterView, relParams);

        // Added after the shutter so captions draw above both the video and the shutter.
        _subtitleLayout = new SubtitleLayout(context);
        _subtitleLayout.setId(R.id.akamai_subtitles);
        relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(_subtitleLayout, relParams);
    }

    private void addViewProgressBar(Context context)
    {
        // LoadingSpinner
        _progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The spinner is visible from construction until preparePlayer hides it; nothing in this
        // class shows it again.
        addView(_progressBar, relParams);
    }

    private void addViewPlayPauseButton(Context context)
    {
        // Pause/Play Icon
        _playPauseBtn  = new ImageButton(context);
        // Starts with the pause icon since resume starts playback with playWhenReady true.
        _playPauseBtn.setImageResource(R.drawable.player_controls_pause);
        _playPauseBtn.setBackgroundResource(R.drawable.hsn_button_background);
        _playPauseBtn.setPadding(2, 2, 2, 2);

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(_playPauseBtn, relParams);

        // Hidden until showControlsBar reveals it with the other overlay buttons.
        _playPauseBtn.setVisibility(GONE);
        _playPauseBtn.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                onPlayPause();
            }
        });
    }

    private void addViewCCIcon(Context context)
    {
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        _ccImageView = new ImageView(context);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        _ccImageView.setBackgroundResource(R.drawable.hsn_button_background);
        _ccImageView.setPadding(4, 4, 4, 4);
        // The initial icon reflects the stored caption preference, not the player's track state,
        // since no player exists yet.
        Boolean isCaptionOn = ExoPlayerHelper.getCaptionSettings(getContext());
        _ccImageView.setImageResource(isCaptionOn ? R.drawable.player_cc__on_icon : R.drawable.player_cc_icon);
        _ccImageView.setVisibility(GONE);
        _ccImageView.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // Below API 19 a tap hides the overlay and opens the settings panel; the toggle
                // itself happens later through the panel's on/off button.
                if(android.os.Build.VERSION.SDK_INT < 19)
                {
                    showControlsBar(false);
                    // Labels the button with the action a tap will take: "OFF" while captions are
                    // on.
                    setCaptionButtonText(ExoPlayerHelper.getCaptionSettings(getContext()));
                    _closedCaptionSettingsLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    // From API 19 the stored flag is flipped directly, the icon updated to the new
                    // value, and showCaption applies it to the text track.
                    Boolean showCaptioning = ExoPlayerHelper.getCaptionSettings(getContext());
                    ExoPlayerHelper.setCaptionSettings(getContext(), !showCaptioning);
                    _ccImageView.setImageResource(!showCaptioning ? R.drawable.player_cc__on_icon : R.drawable.player_cc_icon);
                    showCaption();
                }
            }
        });
        addView(_ccImageView, relParams);
    }

    private void addViewFullScreenIcon(Context context)
    {
        _fullScreenImageView = new ImageView(context);
        // Phones get a cross icon and other devices a resize icon; the click handler toggles
        // _isFullScreen in both cases.
        if (HSNShop.getDeviceType() == DeviceType.Phone)
            _fullScreenImageView.setImageResource(R.drawable.cross);
        else
            _fullScreenImageView.setImageResource(R.drawable.player_controls_resize);

        _fullScreenImageView.setBackgroundResource(R.drawable.hsn_button_background);
        _fullScreenImageView.setPadding(2, 2, 2, 2);

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(_fullScreenImageView, relParams);

        _fullScreenImageView.setVisibility(GONE);
        _fullScreenImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                fullScreen(!_isFullScreen);
            }
        });
    }

    private void addViewCaptionSettings()
    {
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The panel is attached to this layout before inflation, so views inflated into it are
        // already reachable through this layout.
        addView(_closedCaptionSettingsLayout, relParams);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing the panel as root attaches the inflated children directly to it.
        inflater.inflate(R.layout.akamai_caption_controls, _closedCaptionSettingsLayout);
        _captionOnOff = (Button)_closedCaptionSettingsLayout.findViewById(R.id.btnOnOff);
        // Stays hidden until the CC icon is tapped on an older release.
        _closedCaptionSettingsLayout.setVisibility(View.GONE);

        if(android.os.Build.VERSION.SDK_INT < 19)
        {
             // Hides the panel, flips the stored caption flag, updates the CC icon to match and
             // applies the change to the player through showCaption.
             _captionOnOff.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    _closedCaptionSettingsLayout.setVisibility(View.GONE);

                    Boolean showCaptioning = ExoPlayerHelper.getCaptionSettings(getContext());
                    ExoPlayerHelper.setCaptionSettings(getContext(), !showCaptioning);
                    _ccImageView.setImageResource(!showCaptioning ? R.drawable.player_cc__on_icon : R.drawable.player_cc_icon);
                    showCaption();
                }
            });

            _captionTextSize = (ImageButton)_closedCaptionSettingsLayout.findViewById(R.id.btnTextSize);
            _captionForeColor = (ImageButton)_closedCaptionSettingsLayout.findViewById(R.id.btnForegroundColor);
            // Both buttons are set visible explicitly after lookup from the inflated layout.
            _captionTextSize.setVisibility(View.VISIBLE);
            _captionForeColor.setVisibility(View.VISIBLE);

            // Each setting button swaps the settings panel for its chooser panel rather than
            // stacking them.
            _captionTextSize.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    _closedCaptionSettingsLayout.setVisibility(View.GONE);
                    _choseTextSizeLayout.setVisibility(View.VISIBLE);
                }
            });

            _captionForeColor.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    _closedCaptionSettingsLayout.setVisibility(View.GONE);
                    _choseForegroundColorLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void addViewChoseTextSize()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null root, so its placement comes from the relParams given when it is
        // added below.
        View view = inflater.inflate(R.layout.akamai_textsize_controls, null);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The empty container is attached to this layout first, so once the view is added to it
        // the radio group can be found from this layout.
        addView(_choseTextSizeLayout, relParams);

        relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        _choseTextSizeLayout.addView(view, relParams);
        _choseTextSizeLayout.setVisibility(View.GONE);

        // Looked up on this layout, which works only because the inflated view was added to the
        // attached container in the lines above; doing the lookup earlier would return null.
        RadioGroup rg = (RadioGroup) findViewById(R.id.radiogroup_textsize);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Maps the checked radio id to a stored size key; an unmatched id stores nothing
                // but still closes the panel and reapplies the caption style.
                if(checkedId == R.id.text_small)
                    ExoPlayerHelper.setTextSize(getContext(), "text_size_small");
                else if(checkedId == R.id.text_normal)
                    ExoPlayerHelper.setTextSize(getContext(), "text_size_normal");
                else if(checkedId == R.id.text_large)
                    ExoPlayerHelper.setTextSize(getContext(), "text_size_large");

                _choseTextSizeLayout.setVisibility(View.GONE);
                showCaption();
            }
        });
    }

    private void addViewChoseForegroundColor()
    {
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Attached before inflation, as with the settings panel, so findViewById on this layout
        // reaches the inflated buttons.
        addView(_choseForegroundColorLayout, relParams);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.akamai_foreground_color, _choseForegroundColorLayout);
        _choseForegroundColorLayout.setVisibility(View.GONE);

        // Four foreground and four background buttons follow; each handler only differs in the
        // colour and the isBackground flag it passes to onChooseColor.
        Button btn_fg_Black = (Button)findViewById(R.id.btn_fg_Black);
        Button btn_fg_Magenta = (Button)findViewById(R.id.btn_fg_Magenta);
        Button btn_fg_Yellow = (Button)findViewById(R.id.btn_fg_Yellow);
        Button btn_fg_White = (Button)findViewById(R.id.btn_fg_White);

        Button btn_bg_Black = (Button)findViewById(R.id.btn_bg_Black);
        Button btn_bg_Magenta = (Button)findViewById(R.id.btn_bg_Magenta);
        Button btn_bg_Yellow = (Button)findViewById(R.id.btn_bg_Yellow);
        Button btn_bg_White = (Button)findViewById(R.id.btn_bg_White);

        // Foreground handlers pass isBackground false, so the colour is stored as the caption text
        // colour.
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

        // Background handlers pass isBackground true, so the colour is stored as the caption
        // background colour.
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

    private void onChooseColor(int color, boolean isBackground)
    {
        // Stores the colour, then showCaption rebuilds the style by reading both stored colours
        // back in configureSubtitleView; the colour panel stays visible until showControlsBar
        // hides it.
        if(isBackground)
            ExoPlayerHelper.setBackGroundColor(getContext(), color);
        else
            ExoPlayerHelper.setForeGroundColor(getContext(), color);

        showCaption();
    }
    /**
     * Requires a player, so it only works after resume has built one. _isPaused true means paused,
     * so it is passed as playWhenReady to resume playback; from playing, setPlayWhenReady(false)
     * pauses, the play icon is shown and _isPaused becomes true.
     */
    public void onPlayPause()
    {
        _hsnExoPlayer.setPlayWhenReady(_isPaused);
        setStatusPlayerPauseBtn(_isPaused);
        _isPaused = !_isPaused;
    }

    /**
     * Works as a toggle that also dismisses panels: if the CC icon (part of the overlay) or any
     * caption panel is visible, the result is hidden whatever isShowing says; otherwise isShowing
     * decides. Example: overlay showing, a touch passes false and hides it; a panel open with
     * overlay hidden, a touch passes true but the open panel forces false and closes it.
     */
    public void showControlsBar(Boolean isShowing)
    {
        if(_ccImageView.getVisibility() == View.VISIBLE)
            _showingControlBar = false;
        else if(_choseForegroundColorLayout.getVisibility() == View.VISIBLE)
            _showingControlBar = false;
        else if(_choseTextSizeLayout.getVisibility() == View.VISIBLE)
            _showingControlBar = false;
        else if(_closedCaptionSettingsLayout.getVisibility() == View.VISIBLE)
            _showingControlBar = false;
        else
            _showingControlBar = isShowing;

        // Every call closes all caption panels, whichever way the overlay goes.
        _closedCaptionSettingsLayout.setVisibility(View.GONE);
        _choseForegroundColorLayout.setVisibility(View.GONE);
        _choseTextSizeLayout.setVisibility(View.GONE);

        if(_showingControlBar)
        {
            // Syncs the button icon with the player's real playing state; this reads
            // _hsnExoPlayer, so the overlay can only be shown while a player exists.
            setStatusPlayerPauseBtn(_hsnExoPlayer.getPlayerControl().isPlaying());
            _ccImageView.setVisibility(View.VISIBLE);
            _playPauseBtn.setVisibility(VISIBLE);
            _fullScreenImageView.setVisibility(VISIBLE);
        }
        else
        {
            _ccImageView.setVisibility(View.GONE);
            _playPauseBtn.setVisibility(GONE);
            _fullScreenImageView.setVisibility(GONE);
        }
    }

    private void showCaption()
    {
        // The stored flag decides the track selection below; the style is applied first so it
        // takes effect even while no player exists.
        Boolean show = ExoPlayerHelper.getCaptionSettings(getContext());

        configureSubtitleView();
        // A missing player is only logged; the track selection is then skipped.
        if(_hsnExoPlayer == null)
            Log.e(TAG, "ExoPlayer is null");

        // Renderer index 2 is the text track
        if(show && _hsnExoPlayer != null)
            _hsnExoPlayer.setSelectedTrack(2, 0);
        else if(_hsnExoPlayer != null)
            _hsnExoPlayer.setSelectedTrack(2, -1);
    }

    public void setStatusPlayerPauseBtn(Boolean isPlaying)
    {
        if (isPlaying)
            _playPauseBtn.setImageResource(R.drawable.player_controls_pause);
        else
            _playPauseBtn.setImageResource(R.drawable.player_controls_play);
    }

    private void setCaptionButtonText(Boolean showCaptioning)
    {
        // The label names the action the tap performs, so it is the opposite of the current
        // setting.
        if(showCaptioning)
            _captionOnOff.setText("OFF");
        else
            _captionOnOff.setText("ON");
    }

    public void fullScreen(boolean isFullScreen)
    {
        // The cast below requires the layout's context to be an Activity.
        this._isFullScreen = isFullScreen;
        Activity act = (Activity)getContext();

        // Entering full screen requests a landscape orientation; leaving returns orientation
        // control to the sensor.
        if (isFullScreen)
            setScreenOrientation();
        else
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // The translucent format and full-screen window flag are set on both the enter and leave
        // paths.
        act.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The listener is told the new state after the window changes, so it can resize or
        // reparent this layout.
        _hsnExoPlayerLayoutListener.onFullScreenBtnClick(_isFullScreen);
    }

    private void setScreenOrientation()
    {
        Activity act = (Activity) getContext();
        // Rotation and pixel size together show the device's natural orientation: the first branch
        // is taken when the natural orientation is portrait (taller at 0/180 degrees or wider at
        // 90/270).
        int rotation = act.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width) ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height))
        {
            // Every case in both branches requests landscape or reverse landscape. Example: a
            // portrait-natural phone at ROTATION_270 gets REVERSE_LANDSCAPE.
            switch (rotation)
            {
                case Surface.ROTATION_0:
                case Surface.ROTATION_90:
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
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
            // Example: a landscape-natural device at ROTATION_180 gets REVERSE_LANDSCAPE; the
            // other rotations get LANDSCAPE.
            switch (rotation)
            {
                case Surface.ROTATION_0:
                case Surface.ROTATION_90:
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                default:
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }
    }

    public void resume(String url)
    {
        // The URI must be stored before preparePlayer, whose renderer builder and permission check
        // read it.
        _contentUri = Uri.parse(url);

        // The caption style is refreshed on each resume so changed system or stored settings
        // apply.
        configureSubtitleView();

        if (_hsnExoPlayer == null)
        {
            // When a storage permission request is issued, the player is not built on this call.
            if (!maybeRequestPermission())
                preparePlayer(true);
        }
        else
            _hsnExoPlayer.setBackgrounded(false);
    }

    public void pause()
    {
        // With background audio off the player is released and the next resume builds a new one
        // from position zero; with it on, a player must already exist.
        if (!_enableBackgroundAudio)
            releasePlayer();
        else
            _hsnExoPlayer.setBackgrounded(true);

        // The shutter covers the stale frame until the next onVideoSizeChanged hides it.
        _shutterView.setVisibility(View.VISIBLE);
    }

    public void destory()
    {
        // Pairs with the registration in the constructor; after this, audio capability changes are
        // no longer reported, though resume could still build a new player.
        _audioCapabilitiesReceiver.unregister();
        releasePlayer();
    }

    // Internal methods
    private void preparePlayer(boolean playWhenReady)
    {
        // A player is only built when none exists; otherwise the existing one is reused and at
        // most re-prepared.
        if (_hsnExoPlayer == null)
        {
            // The renderer builder reads _contentUri, so resume must have set it.
            _hsnExoPlayer = new HSNExoPlayer(getRendererBuilder());
            // The layout and the event logger are both added as listeners, so each state change
            // and error reaches both.
            _hsnExoPlayer.addListener(this);
            _hsnExoPlayer.setCaptionListener(this);
            _hsnExoPlayer.setMetadataListener(this);
            // Seeking to zero before prepare starts each newly built player from the beginning,
            // including rebuilds after an audio capability change.
            _hsnExoPlayer.seekTo(0);
            _playerNeedsPrepare = true;

            _eventLogger = new EventLogger();
            _eventLogger.startSession();
            _hsnExoPlayer.addListener(_eventLogger);
            _hsnExoPlayer.setInfoListener(_eventLogger);
            _hsnExoPlayer.setInternalErrorListener(_eventLogger);
        }

        // prepare runs once per new player, or again after an error has set the flag.
        if (_playerNeedsPrepare)
        {
            _hsnExoPlayer.prepare();
            _playerNeedsPrepare = false;
        }

        // Attaches the current surface; if it is not ready yet, surfaceCreated attaches it later.
        _hsnExoPlayer.setSurface(_surfaceView.getHolder().getSurface());
        _hsnExoPlayer.setPlayWhenReady(playWhenReady);
        // A fresh start counts as playing, so the next play/pause tap pauses.
        _isPaused = false;
        // The spinner is hidden as soon as preparation is requested, not when buffering finishes.
        _progressBar.setVisibility(View.GONE);
        // Track selection needs a player, so captions are applied again now that one exists.
        showCaption();
    }

    private void releasePlayer()
    {
        // A no-op without a player; the logger is set and cleared together with the player, so it
        // is non-null here.
        if (_hsnExoPlayer != null)
        {
            _hsnExoPlayer.release();
            _hsnExoPlayer = null;
            _eventLogger.endSession();
            _eventLogger = null;
        }
    }

    private HSNExoPlayer.RendererBuilder getRendererBuilder()
    {
        // Builds the user agent from the app context and a fixed name, and hands it with the URI
        // string to the HLS renderer builder.
        String userAgent = Util.getUserAgent(getContext(), "hsnshopapp");
        return new HlsRendererBuilder(getContext(), userAgent, _contentUri.toString());
    }

    private void configureSubtitleView()
    {
        CaptionStyleCompat captionStyle;
        float captionTextSize;
        // From API 19 the system caption style and font scale are used; older releases build a
        // style from the stored foreground and background colours with default window, edge and
        // typeface values.
        if (Util.SDK_INT >= 19)
        {
            captionStyle = getUserCaptionStyleV19();
            captionTextSize = getUserCaptionFontScaleV19();
        }
        else
        {
            captionStyle = new CaptionStyleCompat(ExoPlayerHelper.getForeGroundColor(getContext()), ExoPlayerHelper.getBackGroundColor(getContext()),
                    CaptionStyleCompat.DEFAULT.windowColor, CaptionStyleCompat.DEFAULT.edgeType,
                    CaptionStyleCompat.DEFAULT.edgeColor, CaptionStyleCompat.DEFAULT.typeface);
            captionTextSize = ExoPlayerHelper.getTextSizeInDP(getContext());
        }
        _subtitleLayout.setStyle(captionStyle);
        // The scale multiplies the library's default fraction; a scale of 1.5 gives 1.5 times the
        // default caption size.
        _subtitleLayout.setFractionalTextSize(captionTextSize * SubtitleLayout.DEFAULT_TEXT_SIZE_FRACTION);
    }

    @TargetApi(19)
    private float getUserCaptionFontScaleV19()
    {
        // Requires the context to be an Activity; returns the user's system caption font scale.
        Activity act = (Activity) getContext();
        CaptioningManager captioningManager =
                (CaptioningManager) act.getSystemService(Context.CAPTIONING_SERVICE);
        return captioningManager.getFontScale();
    }

    @TargetApi(19)
    private CaptionStyleCompat getUserCaptionStyleV19()
    {
        // Converts the user's system caption style into the library's CaptionStyleCompat.
        Activity act = (Activity) getContext();
        CaptioningManager captioningManager =
                (CaptioningManager) act.getSystemService(Context.CAPTIONING_SERVICE);
        return CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
    }

    /**
     * Implemented by the host and called from fullScreen with the new state after orientation and
     * window flags have changed.
     */
    public interface HSNExoPlayerLayoutListener
    {
        void onFullScreenBtnClick(boolean isFullScreenVisible);
    }

    /**
     * Empty; no dialog is created in this class.
     */
    @Override public void onCancel(DialogInterface dialog)
    {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_DOWN toggles the overlay, so one tap flips it once.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            showControlsBar(!_showingControlBar);

        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }

    public void touch(View view, MotionEvent ev)
    {
        // For callers that forward touches from elsewhere: it toggles only when the event targets
        // this layout and consumes nothing.
        if(ev.getAction() == MotionEvent.ACTION_DOWN && view == this)
            showControlsBar(!_showingControlBar);
    }

    // SurfaceHolder.Callback implementation

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Reattaches the surface when it is recreated while a player still exists, such as after a
        // backgrounded pause.
        if (_hsnExoPlayer != null)
            _hsnExoPlayer.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // Do nothing.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Blocks until the player stops using the surface, because the surface is invalid once
        // this callback returns.
        if (_hsnExoPlayer != null)
            _hsnExoPlayer.blockingClearSurface();
    }

    // HSNExoPlayer.CaptionListener implementation

    @Override
    public void onCues(List<Cue> cues)
    {
        // Cues are passed straight through; their look comes from the style set in
        // configureSubtitleView.
        _subtitleLayout.setCues(cues);
    }

    // HSNExoPlayer.Id3MetadataListener implementation

    @Override
    public void onId3Metadata(List<Id3Frame> id3Frames)
    {
        // Each frame is logged according to its type; metadata has no effect on playback or the
        // UI.
        for (Id3Frame id3Frame : id3Frames)
        {
            if (id3Frame instanceof TxxxFrame)
            {
                TxxxFrame txxxFrame = (TxxxFrame) id3Frame;
                Log.i(TAG, String.format("ID3 TimedMetadata %s: description=%s, value=%s", txxxFrame.id,
                        txxxFrame.description, txxxFrame.value));
            }
            else if (id3Frame instanceof PrivFrame)
            {
                PrivFrame privFrame = (PrivFrame) id3Frame;
                Log.i(TAG, String.format("ID3 TimedMetadata %s: owner=%s", privFrame.id, privFrame.owner));
            }
            else if (id3Frame instanceof GeobFrame)
            {
                GeobFrame geobFrame = (GeobFrame) id3Frame;
                Log.i(TAG, String.format("ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
                        geobFrame.id, geobFrame.mimeType, geobFrame.filename, geobFrame.description));
            }
            else
                Log.i(TAG, String.format("ID3 TimedMetadata %s", id3Frame.id));
        }
    }

    // AudioCapabilitiesReceiver.Listener methods

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities)
    {
        // Nothing to rebuild while no player exists.
        if (_hsnExoPlayer == null)
            return;

        // Backgrounded and playWhenReady are read before release, since releasePlayer nulls the
        // field; the rebuilt player gets them back but restarts from position zero because of the
        // seek in preparePlayer.
        boolean backgrounded = _hsnExoPlayer.getBackgrounded();
        boolean playWhenReady = _hsnExoPlayer.getPlayWhenReady();
        releasePlayer();
        preparePlayer(playWhenReady);
        _hsnExoPlayer.setBackgrounded(backgrounded);
    }

    // HSNExoPlayer.Listener implementation

    @Override
    public void onError(Exception e)
    {
        String errorString = null;
        // DRM failures map to "not supported" below API 18, otherwise to an unsupported-scheme or
        // unknown message by the exception's reason.
        if (e instanceof UnsupportedDrmException)
        {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            errorString = getContext().getString(Util.SDK_INT < 18 ? R.string.error_drm_not_supported
                    : unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                    ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
        }
        else if (e instanceof ExoPlaybackException
                && e.getCause() instanceof MediaCodecTrackRenderer.DecoderInitializationException)
        {
            // Special case for decoder initialization failures.
            MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecTrackRenderer.DecoderInitializationException) e.getCause();
            // A decoder without a name means none was found: the message tells apart a failed
            // decoder query, a missing secure decoder and a missing decoder for the mime type. A
            // named decoder means it was found but could not be created.
            if (decoderInitializationException.decoderName == null)
            {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException)
                {
                    errorString = getContext().getString(R.string.error_querying_decoders);
                }
                else if (decoderInitializationException.secureDecoderRequired)
                {
                    errorString = getContext().getString(R.string.error_no_secure_decoder,
                            decoderInitializationException.mimeType);
                }
                else
                {
                    errorString = getContext().getString(R.string.error_no_decoder,
                            decoderInitializationException.mimeType);
                }
            }
            else
            {
                errorString = getContext().getString(R.string.error_instantiating_decoder,
                        decoderInitializationException.decoderName);
            }
        }
        else if (e instanceof ExoPlaybackException
                && e.getCause() instanceof BehindLiveWindowException) {
            // Playback fell behind the live window, so the player is re-prepared and restarted at
            // once.
            HSNLog.logErrorMessage2(TAG, "BehindLiveWindowException occurred, preparing player.");
            _playerNeedsPrepare = true;
            preparePlayer(true);
        }
        if (errorString != null)
            HSNLog.logErrorMessage2(TAG, errorString);

        // Set after every error, including the live-window path, so a later preparePlayer call
        // prepares again.
        _playerNeedsPrepare = true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        // The first size report means frames are arriving, so the shutter is removed.
        _shutterView.setVisibility(View.GONE);
        // Width is scaled by the pixel aspect ratio before dividing by height; 1280x720 with ratio
        // 1 gives about 1.78. A zero height falls back to 1 to avoid dividing by zero.
        _videoFrame.setAspectRatio(
                height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    // Internal methods

    private boolean maybeRequestPermission()
    {
        // Returns true when a permission request was issued, and resume then skips preparing; the
        // request code is 0.
        Activity act = (Activity)getContext();
        if (requiresPermission(_contentUri))
        {
            act.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            return true;
        }
        else
            return false;
    }

    @TargetApi(23)
    private boolean requiresPermission(Uri uri)
    {
        // Permission is needed only on API 23 and later, for local file URIs, and while read
        // access is not yet granted; network URLs never need it.
        return Util.SDK_INT >= 23 && Util.isLocalFileUri(uri)
                && getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState)
    {
        // Only logs state changes, producing text such as "playWhenReady=true,
        // playbackState=ready"; the controls are not updated from here.
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";
        switch (playbackState)
        {
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                break;
            case ExoPlayer.STATE_ENDED:
                text += "ended";
                break;
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                break;
            case ExoPlayer.STATE_PREPARING:
                text += "preparing";
                break;
            case ExoPlayer.STATE_READY:
                text += "ready";
                break;
            default:
                text += "unknown";
                break;
        }
        Log.d(TAG, text);
    }
}
