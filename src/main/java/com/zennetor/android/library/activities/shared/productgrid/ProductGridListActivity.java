/*
 * Hosts ProductGridListFragment in the content frame of the nav drawer layout and relays events to
 * it. A new intent is passed to the fragment, and when the fragment answers true the action bar's
 * search view is cleared. onFinishActivity lets the fragments close the activity.
 */
package com.zennetor.android.library.activities.shared.productgrid;

import android.content.Intent;
import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.interfaces.FragmentToActivityListener;

public class ProductGridListActivity extends BaseActivity implements FragmentToActivityListener {

	private final String LOG_CAT = "ProductGridListAct";
	
	@Override
	protected void onNewIntent(Intent intent) {		
		super.onNewIntent(intent);
		try {
			ProductGridListFragment gridFrag = (ProductGridListFragment)getFragmentManager().findFragmentById(R.id.content_frame);
			// The fragment's answer decides whether the search view is cleared. Any exception
			// here, such as no list fragment being in content_frame, is logged and the new intent
			// goes no further.
			boolean clearSearchView = gridFrag.onNewIntent();
			if (clearSearchView && this.getActionBarHelper() != null) {
				this.getActionBarHelper().clearSearchView();
			}
		} catch (Exception ex) {
			HSNLog.logErrorMessage2(LOG_CAT, ex);
		}		
	}

	@Override
	protected void attachViews() {
	
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.nav_drawer);
		
		if (this.getActionBarHelper() != null) {
			this.getActionBarHelper().clearSearchView();	
		}
		
		// Only on a fresh start; after recreation the FragmentManager restores the fragment
		// itself, and replacing it would throw that fragment away for a new one.
		if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(
                            R.id.content_frame, ProductGridListFragment.newInstance(), "Product_Grid")
                            .commit();
		}
	}
	/**
	 * FragmentToActivityListener callback used by the product grid fragments to finish this activity.
	 */
	@Override
	public void onFinishActivity(){
		this.finish();
	}
}
