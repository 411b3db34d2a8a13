/*
 * Opens a content page. It copies the deep-link parameters, refinement, and search-redirect and
 * suggested-search flags from the launch intent into a ContentPageFragment's arguments. The
 * fragment is placed into the nav_drawer content frame on first creation.
 */
package com.zennetor.android.library.activities.shared;

import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.ContentPageFragment;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;

public class ContentPageActivity extends BaseActivity {
    private static final String FRAGMENT_CONTENTPAGE = "ContentPage";

    @Override
    protected void attachViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer);
        PageLayoutIntentHelper helper = new PageLayoutIntentHelper(getIntent());
        String deepLinkParms = helper.getDeepLinkParms();

        // The fragment and bundle are built on every creation but committed only when there is no
        // saved state; a restored fragment keeps its own arguments.
        ContentPageFragment contentPageFragment = new ContentPageFragment();
        Bundle bundle = new Bundle();
        // These key strings are the contract with whatever reads the arguments, so renaming one
        // here alone breaks that lookup.
        bundle.putString("deepLinkParms", deepLinkParms);
        bundle.putString("cm_cg", helper.getRefinement());
        bundle.putBoolean("issearchdirect", helper.getIsSearchRedirect());
        bundle.putBoolean("issuggestedsearch", helper.getIsSuggestedSearch());
        contentPageFragment.setArguments(bundle);

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, contentPageFragment, FRAGMENT_CONTENTPAGE).commit();
        }
    }
}
