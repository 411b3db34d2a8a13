/*
 * Plays a video full screen on a black background. onCreate builds a bare LinearLayout as the
 * whole content view and hides the action bar. It then creates a FlashVideoWidget that fills the
 * layout and loads the video described by the launching intent. onResume and onPause forward to
 * the widget's resume and pause methods, and the null check makes them do nothing if the widget
 * does not exist.
 */
package com.zennetor.android.library.activities.phone;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.widgets.video.FlashVideoWidget;

public class VideoFlashActivity extends BaseActivity {

    private FlashVideoWidget _videoWidget = null;
    private LinearLayout 	_mainLayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Set layout so you just see the background - no navigation or header bars
        _mainLayout = new LinearLayout(this);       
        _mainLayout.setBackgroundColor(Color.BLACK);
        
        // Attach views needed for activity
		this.setContentView(_mainLayout, 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// getActionBar() returns null when the theme has no action bar, so this line needs a theme
		// that provides one.
		getActionBar().hide();
		
		// Add video
		addVideoView();
	}

	@Override
	protected void attachViews() {
	
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        
        if (_videoWidget != null)
        {
        	_videoWidget.resumeWidget(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        if (_videoWidget != null)
        {
        	_videoWidget.pauseWidget(true);
        }
    }
	
	// ------------- Video -----------------------------------------------------------------------
    private void addVideoView() {
    	
    	// Create main video widget	
        _videoWidget = new FlashVideoWidget(VideoFlashActivity.this);
        _videoWidget.setId(561333);
        _videoWidget.setBackgroundColor(Color.BLACK);
    	_videoWidget.setFullScreenButtonVisibility(View.GONE);

        _mainLayout.addView(_videoWidget, new RelativeLayout.LayoutParams(
    			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));		
		
        // Give the video widget focus
		_videoWidget.setFocusable(true);
		// Focus goes to the widget so key events reach it rather than the surrounding layout.
		_videoWidget.requestFocus();

		// Load the video
		_videoWidget.loadVideo(this.getIntent());
    }
}
