/*
 * A button labelled "Provide Feedback". On click, it builds an empty Intent, passes it to
 * WebViewIntentHelper, and then hands it to LinkHlpr.processLink as a web view link. After the
 * link is processed, an optional listener is told about the click.
 */
package com.zennetor.android.library.widgets.buttons;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.interfaces.FeedbackButtonListener;

public class FeedbackBtn extends HSNButton
{
	private FeedbackButtonListener mFeedbackButtonListener;
	
	public FeedbackBtn(Context ctx)
	{
		super(ctx);
		
		inflateView();
	}
	
	private void inflateView()
	{
		setText("Provide Feedback");
		setTextSize(20);
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				
				// The helper is built around the intent and not kept, so any effect it has must
				// land on the intent itself.
				new WebViewIntentHelper(intent);
				LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, intent);
				// A listener is optional; with none set, the click only processes the link.
				if(mFeedbackButtonListener != null)
				{
					mFeedbackButtonListener.onFeedbackButtonClicked();
				}
			}
		});
	}
	
	public void setOnFeedbackButtonListener(FeedbackButtonListener l)
	{
		mFeedbackButtonListener = l;
	}
}
