/*
 * Plays a video from the launching intent in a full-window video widget that fills a vertical
 * LinearLayout. The widget's listener shows or hides the action bar when full-screen mode is
 * toggled. onPause and onResume pass the activity's lifecycle on to the widget.
 */
package com.zennetor.android.library.activities.tablet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.widgets.video.NewVideoWidget;

public class TabletVideoFullScreenAct extends BaseActivity {

    private NewVideoWidget _videoWidget = null;
    private LinearLayout _mainLayout = null;

    @Override
    protected void attachViews() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set the main content view
        _mainLayout = new LinearLayout(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        _mainLayout.setOrientation(LinearLayout.VERTICAL);

        setContentView(_mainLayout, params);


        //Instantiate the video widget in full screen mode
        _videoWidget = new NewVideoWidget( this, Color.BLACK, 0, null, null, null, new NewVideoWidget.VideoWidgetListener() {

            @Override
            public void onCloseBtnClick() {}

            @Override
            public void onVideoNotAvaliable() {

            }

            @Override
            public void onFullScreenBtnClick(boolean enableFullScreen) {

                // When full screen is turned on, the action bar is hidden so the video gets the
                // whole window; turning it off shows the bar again.
                if(enableFullScreen){
                    getActionBarHelper().hide();
                }
                else{
                    getActionBarHelper().show();
                }
            }
        });

        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        _mainLayout.addView(_videoWidget, params);

        // The close button is hidden, so the user leaves through normal navigation.
        _videoWidget.setCloseBtnVisibility(View.GONE);

        // The widget reads what to play from this activity's intent.
        _videoWidget.loadVideo( getIntent() );
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The widget is created in onCreate; the null check covers a lifecycle call that comes
        // before it exists.
        if(_videoWidget != null){
            _videoWidget.pauseWidget(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(_videoWidget != null){
            _videoWidget.resumeWidget(false);
        }
    }
}
