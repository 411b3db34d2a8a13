/*
 * Wraps a full-size ListView on a white background and hands it out through getListView for
 * callers to configure.
 */
package com.zennetor.android.library.widgets.account;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class AccountListViewWidget extends RelativeLayout {

    private ListView mListView;

    public AccountListViewWidget(Context context) {
        super(context);
        inflateView();
    }

    private void inflateView(){
        mListView = new ListView(getContext());
        RelativeLayout.LayoutParams zLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // No divider is drawn above footer views.
        mListView.setFooterDividersEnabled(false);
        mListView.setId(561413);
        // setDividerHeight takes pixels, so the divider is 2 px whatever the screen density.
        mListView.setDividerHeight(2);
        addView(mListView, zLayoutParams);
        setBackgroundColor(Color.WHITE);
    }

    public ListView getListView(){
        return mListView;
    }

}
