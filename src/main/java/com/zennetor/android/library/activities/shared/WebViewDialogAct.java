/*
 * Shows a web page in a dialog-styled activity, with a close button overlapping the top-right
 * corner of a bordered HSNWebView2. onCreate builds the views, loads the launching intent and
 * records the shared HSNAct popup count; onResume finishes the dialog once that count has changed.
 * Stacked dialogs pass a go-back result down the chain through onActivityResult and setBackResult.
 * Each hop lowers the go-back count until one dialog loads the result intent itself. The back key
 * steps through the web view's history before closing.
 */
package com.zennetor.android.library.activities.shared;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseDialog;
import com.zennetor.android.library.helpers.act.HSNAct;
import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.widgets.images.IconImage;
import com.zennetor.android.library.widgets.webview.HSNWebView2;

public class WebViewDialogAct extends BaseDialog {

	private HSNWebView2 _hsnWebViewOnly = null;
	/**
	 * Fixed view id for the close button, so the inner layout's LEFT_OF and BELOW rules can refer
	 * to it.
	 */
	private int CLOSE_BTN_LAYOUT_ID = 332324324;
	/**
	 * Value of the shared HSNAct popup counter right after onCreate raised it; onResume compares
	 * against this.
	 */
	private int _myPopupCount = 0;
	

	@Override
	protected void onHandleNewIntent(Intent intent) {
		BaseIntentHelper intHlpr = new BaseIntentHelper(intent);
		switch (intHlpr.getLinkType()) {
		case WebViewLink:
			HSNLog.logDebugMessage2("WebViewDialogAct", "onHandleNewIntent");
			// Reloads from the intent this activity was started with, through the same load path
			// used in onCreate.
			_hsnWebViewOnly.load(this.getIntent());
			break;
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Request code 5475 only reloads the current page; the result code and data are not read.
		if (requestCode == 5475) {
			_hsnWebViewOnly.reloadCurrentUrl();
		}
		else{
			if (requestCode == 5476
					&& resultCode == 6400) {
				WebViewIntentHelper rqIntent = new WebViewIntentHelper(data);
				int sgbcnt = rqIntent.getStackGoBackCount();
				--sgbcnt; // subtract 1 or we would never match below
				// The lowered count is set through the helper wrapping data before data is loaded
				// or forwarded. Example: a count of 2 becomes 1 here and goes to setBackResult; if
				// this dialog then finishes, its starter receives 1, lowers it to 0 and loads
				// data.
				rqIntent.setStackGoBackCount(sgbcnt);
				if (sgbcnt <= 0) { // Load this url, we are back to where we need to go
					_hsnWebViewOnly.load(data);
				}
				else{
					setBackResult(data); //We are not there yet, so set up to back through another stack.
				}
			}
		}
    }

    private void setBackResult(Intent data) {//Still more pages to go back through.
		// Decides from this dialog's own launch intent, not from data. A stack count of 0 or less
		// ends the chain here, so data is loaded even if go-back hops remain; otherwise the result
		// is handed to whatever started this activity.
		WebViewIntentHelper myIntent = new WebViewIntentHelper(this.getIntent());
		int myStackCount = myIntent.getStackCount();
		if (myStackCount <= 0) {
			_hsnWebViewOnly.load(data); //This is the guy we load data into.
		} else { //pop back on the stack. I am not the last on the stack.
			this.setResult(6400, data);
			this.finish();
		}		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A dialog created after this one raises the shared counter, say from 1 to 2, so this
		// older dialog finishes when it returns to the foreground instead of showing.
		if (_myPopupCount != HSNAct.getWebViewPopupCount()) {
			this.finish();
		}
	}

	@Override
	protected void attachViews() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Incrementing before the read makes the recorded count include this dialog.
		HSNAct.incWebViewPopupCount();
		_myPopupCount = HSNAct.getWebViewPopupCount();
		
		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setBackgroundColor(Color.TRANSPARENT);
		
		IconImage closeBtn = new IconImage(this, true, -1f);
		closeBtn.setId(CLOSE_BTN_LAYOUT_ID);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View btn) {
				finish();
			}
		});
				
		// The button is a square of 40 density-scaled units. Example: size 120 gives space =
		// 120*2/3 = 80, since the multiplication runs before the integer division.
		int size = HSNResHlpr.getDensityOnlyLayoutDimenInt(40);		
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(size, size);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		mainLayout.addView(closeBtn, relParams);
		closeBtn.setDimen(new Dimen(40f, 40f));
		closeBtn.setImageDrawable2(this.getResources().getDrawable(R.drawable.close_icon));
		int space = (size * 2/3);
		
		LinearLayout innerLayout = new LinearLayout(this);
		innerLayout.setBackgroundColor(Color.TRANSPARENT);
		// Half of space goes to left and bottom padding, e.g. 40 when space is 80.
		innerLayout.setPadding(space/2, 0, 0, space/2);
		relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.LEFT_OF, CLOSE_BTN_LAYOUT_ID);
		relParams.addRule(RelativeLayout.BELOW, CLOSE_BTN_LAYOUT_ID);
		// Negative top and right margins pull the inner layout up and right by space, so the
		// button overlaps the web view's corner instead of sitting outside it.
		relParams.topMargin = (-1 * space);
		relParams.rightMargin = (-1 * space);
		mainLayout.addView(innerLayout, relParams);	
		
		_hsnWebViewOnly = new HSNWebView2(this, -2, false, getHSNWebViewListener());
		
		int border = HSNResHlpr.getScreenSizeLayoutDimenInt(2, HSNResHlpr.getAppscreenSizeMultiplier2());
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.TRANSPARENT);
		background.setStroke(border, Color.DKGRAY);
		// A transparent fill with a dark gray stroke of border width draws only a frame around the
		// web view.
		BackgroundHlpr.setBackgroundDrawable(_hsnWebViewOnly, background);
				
		_hsnWebViewOnly.load(this.getIntent());
		// Padding equal to the stroke width keeps page content off the frame.
		_hsnWebViewOnly.setPadding(border,border,border,border);
		innerLayout.addView(_hsnWebViewOnly, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// The inner layout was added after the button, so without this the web view would draw
		// over the overlapping close button.
		closeBtn.bringToFront();
		setContentView(mainLayout, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// Touches outside the window do not close the dialog; only the close button, the back key
		// or the listener's onCloseWebView do.
		this.setFinishOnTouchOutside(false);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		if (_hsnWebViewOnly != null) {
			_hsnWebViewOnly.onPause();
		}		
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// Back first walks the web view's history; default back handling runs only when there is
		// no earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK && _hsnWebViewOnly != null
				&& _hsnWebViewOnly.canGoBack()) {
			_hsnWebViewOnly.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
    }

    
	
	public HSNWebView2.HSNWebViewListener getHSNWebViewListener() {
		// This listener is handed to the web view in onCreate. Only onCloseWebView acts, finishing
		// the dialog just like the close button.
		HSNWebView2.HSNWebViewListener hsnWebViewListener = new HSNWebView2.HSNWebViewListener() {

			@Override
			public void onGoBack(String url) {
			}

			@Override
			public boolean onClick(View view) {
				return false; 
			}
			@Override
			public void onCloseWebView(){
				finish();
			}

		};
		return hsnWebViewListener;
	}

}
