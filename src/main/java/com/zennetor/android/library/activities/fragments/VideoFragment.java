/*
 * Hosts a video player in a fragment and ties its life to the fragment's. onCreateView inflates a
 * blank layout and adds a black RelativeLayout. onActivityCreated creates the player inside that
 * layout. onResume reads the URL from the host activity's intent and passes it to the player,
 * while onPause and onDestroy pause and release it. The player fills the parent in landscape; in
 * portrait it is a 16:9 box at the usable display width, recomputed on each configuration change.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.exoplayer.HSNExoPlayerLayout;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.intents.VideoIntentHelper;

public class VideoFragment extends Fragment {

    private static final String LOG_TAG = "VideoFragment";
    private RelativeLayout _mainLayout = null;
    private HSNExoPlayerLayout _videoWidget = null;

    // FACTORY METHODS:
    /**
     * Use this factory method to create a new instance of VideoFragment.
     *
     * @return A new instance of fragment VideoFragment.
     */
    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    public VideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Created here because addVideoView, called later from onActivityCreated, adds the player
        // into this layout.
        _mainLayout = new RelativeLayout(getActivity());
        _mainLayout.setBackgroundColor(Color.BLACK);
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        FrameLayout _frameLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);
        _frameLayout.addView(_mainLayout);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoIntentHelper videoIntentHlpr = new VideoIntentHelper(getActivity().getIntent());
        String url = videoIntentHlpr.getUrl();
        GenHlpr.isStringEmpty(url);
        // The player only exists once onActivityCreated has run, so the guard keeps resume from
        // running before that.
        if (null != _videoWidget) {
            _videoWidget.resume(url);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (_videoWidget != null) {
            _videoWidget.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (_videoWidget != null) {
            // The player is released before super.onDestroy, while the fragment still holds its
            // activity.
            _videoWidget.destory();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // HSNScreen is refreshed first so getVideoLayoutParams reads the new orientation and width
        // rather than stale values.
        HSNScreen.onConfigurationChanged();
        _videoWidget.setLayoutParams(getVideoLayoutParams());
    }

    /**
     * Add HSNExoPlayerLayout to Layout
     */
    private void addVideoView() {
        // A full-screen button click finishes the host activity whatever the enableFullScreen flag
        // says.
        _videoWidget = new HSNExoPlayerLayout(getActivity(), new HSNExoPlayerLayout.HSNExoPlayerLayoutListener() {
            @Override
            public void onFullScreenBtnClick(boolean enableFullScreen) {
                // We'll get here from within the video widget class when full screen button is clicked.
                getActivity().finish();
            }
        });
        _videoWidget.setClickable(true);
        // Every touch is forwarded to the player, and returning true consumes it so no other
        // handling on the widget sees the event.
        _videoWidget.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _videoWidget.touch(v, event);
                return true;
            }
        });

        _videoWidget.setId(561333);
        _videoWidget.setBackgroundColor(Color.BLACK);
        _mainLayout.addView(_videoWidget, getVideoLayoutParams());

        _videoWidget.setFocusable(true);
        _videoWidget.requestFocus();
    }

    /**
     * Get video params based on screen orientation (portrait vs landscape)
     *
     * @return video layout params
     */
    private RelativeLayout.LayoutParams getVideoLayoutParams() {
        RelativeLayout.LayoutParams rlp = null;
        if(HSNScreen.getIsLandScape()) {
            rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            int displayWidth = HSNScreen.getUsableDisplayWidth2();
            // Integer division runs before the multiply, so a width of 1080 gives 1080/16 = 67,
            // then 67*9 = 603, slightly under an exact 16:9 height.
            rlp = new RelativeLayout.LayoutParams(displayWidth, (displayWidth/16)*9);
        }

        return rlp;
    }
}
