/*
 * Hosts ProductGridTileFragment in the nav drawer layout's content frame and lets it react to new
 * intents and back presses. When the fragment's onNewIntent returns true, the action bar search
 * view is cleared. The default back behaviour runs only when the fragment's onBackPressed returns
 * false.
 */
package com.zennetor.android.library.activities.shared.productgrid;

import android.content.Intent;
import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;

public class ProductGridTileActivity extends BaseActivity {


	@Override
	protected void attachViews() {
	
	}
	@Override
	protected void onNewIntent(Intent intent) {		
		super.onNewIntent(intent);
		ProductGridTileFragment gridFrag = (ProductGridTileFragment)getFragmentManager().findFragmentById(R.id.content_frame);
		boolean clearSearchView = gridFrag.onNewIntent();
		if (clearSearchView && this.getActionBarHelper() != null) {
			this.getActionBarHelper().clearSearchView();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.nav_drawer);
		
		if (this.getActionBarHelper() != null) {
			this.getActionBarHelper().clearSearchView();	
		}
		
		// Only on a fresh start; on recreation the fragment restored by the FragmentManager is
		// kept instead of being replaced.
		if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(
                            R.id.content_frame, ProductGridTileFragment.newInstance(), "Product_Grid")
                            .commit();
		}
	}
	
	@Override
	public void onBackPressed() {
		ProductGridTileFragment webViewFragment = (ProductGridTileFragment)getFragmentManager().findFragmentById(R.id.content_frame);	
		// A true result means the fragment handled the back press itself.
		if (!webViewFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}

}
