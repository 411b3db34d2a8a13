/*
 * Hosts the program guide fragment in the nav_drawer layout and routes several activity events to
 * it. New intents go to the fragment, and it returns whether the action bar search view should be
 * cleared. A back key press is first offered to the fragment's onBack, and the post-resume UI
 * tasks are also passed on. Search is pointed back at this activity, and the search box gets a
 * program guide hint.
 */
package com.zennetor.android.library.activities.tablet;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.TabletProgGuideFragment;
import com.zennetor.android.library.helpers.UIHelper;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.helpers.search.HSNSearch;

public class TabletProgGuideAct extends BaseActivity {

    private static final String FRAGMENT_PROGRAM_GUIDE = "program_guide";

    @Override
    protected void attachViews() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set the main content view
        setContentView(R.layout.nav_drawer);

        // Either side below 700 mdpi units is enough: a 600 by 960 display meets the condition
        // because its height is below 700.
        if (HSNScreen.getMDPIUsableDisplayHeight() < 700 || HSNScreen.getMDPIUsableDisplayWidth2() < 700) {
            UIHelper.setScreenOrientation(this);
        }

        // The fragment is added only on first creation; on recreation the saved one comes back
        // with the tag "program_guide".
        if (savedInstanceState == null) {

            getFragmentManager().beginTransaction().replace(R.id.content_frame, TabletProgGuideFragment.newInstance(),FRAGMENT_PROGRAM_GUIDE).commit();

        }

    }

    @Override
    public void setSearchHint(){

        // Uses a search hint specific to the program guide; the action bar helper may be null, so
        // it is checked first.
        String hint = getResources().getString(R.string.search_hint_program_guide);

        if(getActionBarHelper() != null){
            getActionBarHelper().initSearchHint(hint);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
    }

    @Override
    protected void setSearchOverride(){

        // Registers this activity's class as the search redirect target.
        HSNSearch.setSearchRedirectAct(getClass());
    }

    @Override
    protected void onHandleNewIntent(Intent intent) {

        try {

            TabletProgGuideFragment baseFragment = (TabletProgGuideFragment) getFragmentManager().findFragmentById(R.id.content_frame);

            if(baseFragment != null) {

                //Clear the search view when the fragment asks for it
                boolean clearSearchView = baseFragment.onHandleNewIntent( intent );

                // The search view is cleared only when the fragment returns true and an action bar
                // helper exists.
                if(clearSearchView && getActionBarHelper() != null) {
                    getActionBarHelper().clearSearchView();
                }
            }
        }
        catch(Exception ex){}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        try {

            if (keyCode == KeyEvent.KEYCODE_BACK) {

                //Let the fragment handle the back event first
                Fragment baseFragment = getFragmentManager().findFragmentById(R.id.content_frame);

                // If onBack returns true the fragment has used the key, and the activity does not
                // run its own back handling.
                if(baseFragment != null && baseFragment instanceof TabletProgGuideFragment) {
                    TabletProgGuideFragment progGuideFragment = (TabletProgGuideFragment) baseFragment;

                    if(progGuideFragment.onBack()){
                        return true;
                    }
                }
            }

            return super.onKeyDown(keyCode, event);

        } catch (Exception e) {
            // If anything fails, the key is reported as handled rather than passed on.
            return true;
        }
    }

    @Override
    protected void afterResumeUITasks(){

        try {

            Fragment baseFragment = getFragmentManager().findFragmentById(R.id.content_frame);

            if(baseFragment != null && baseFragment instanceof TabletProgGuideFragment) {

                TabletProgGuideFragment progGuideFragment = (TabletProgGuideFragment) baseFragment;

                // The fragment gets its post-resume work only when the content frame holds a
                // program guide fragment.
                progGuideFragment.afterResumeUITasks();
            }
        }
        catch(Exception ex){}
    }
}
