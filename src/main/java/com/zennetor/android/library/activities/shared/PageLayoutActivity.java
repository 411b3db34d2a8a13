package com.zennetor.android.library.activities.shared;

import android.content.Intent;
import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.PageLayoutFragment;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.interfaces.BaseActListener;

/**
 * Shows a page layout: the page layout JSON carried by the intent is handed to a
 * PageLayoutFragment, which is placed in the content frame.
 */
public class PageLayoutActivity extends BaseActivity 
{
	/**
	 * The tag passed to replace() for the fragment placed in content_frame.
	 */
	private static final String FRAGMENT_PAGELAYOUT = "pagelayout";
	
	protected BaseActListener baseActListener;
	
	public PageLayoutActivity()
	{
		super();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zennetor.android.library.activities.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Call super
		super.onCreate(savedInstanceState);
			
		// Handle intent
		handlePageLayout(this.getIntent());
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zennetor.android.library.activities.BaseActivity#attachViews()
	 */
	@Override
	protected void attachViews()
	{
		// Nothing to attach. The Layout is attached to a Fragment.
	}

	/**
	 * Reads the page layout data from the intent and shows it in a PageLayoutFragment.
	 * @param intent the intent carrying the page layout data
	 */
	private void handlePageLayout(Intent intent)
	{
		// Load view content
		this.setContentView(R.layout.nav_drawer);
		
		// Get the PageLayout intent helper
		PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(intent);
				
		// Get pageLayout Json
		String pageLayoutJson = pageLayoutIntentHelper.getPageLayoutJSON();
		// Only forwarded to the fragment. This activity does not read it itself.
		String deepLinkParms = pageLayoutIntentHelper.getDeepLinkParms();
		
		// create fragment with JSON
		PageLayoutFragment pageLayoutFragment = new PageLayoutFragment();
		
		// These argument keys must match the ones the fragment reads. The "issearchdirect" key is
		// spelled as it stands.
		Bundle bundle = new Bundle();
		bundle.putString("pageLayout", pageLayoutJson);
		bundle.putString("deepLinkParms", deepLinkParms);
		bundle.putBoolean("issearchdirect", pageLayoutIntentHelper.getIsSearchRedirect());
		bundle.putBoolean("issuggestedsearch",pageLayoutIntentHelper.getIsSuggestedSearch());
		// Send
		pageLayoutFragment.setArguments(bundle);
		
		// Replace the Main Fragment
		this.getFragmentManager().beginTransaction().replace(R.id.content_frame, pageLayoutFragment, FRAGMENT_PAGELAYOUT).commit();
	}
	
}
