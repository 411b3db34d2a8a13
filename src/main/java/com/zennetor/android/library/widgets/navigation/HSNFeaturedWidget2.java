/*
 * Sort menu built on HSNMenuPopupWidget2. Its rows are the names of all SortType values in
 * declaration order, and the marked row comes from the sort stored in the listener's intent. A
 * pick leaves that intent untouched and hands the listener a clone carrying the new sort.
 */
package com.zennetor.android.library.widgets.navigation;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.enumerator.SortType;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.interfaces.RefinementChangeListener;
import com.zennetor.android.library.widgets.popups.HSNMenuPopupWidget2;

import java.util.ArrayList;

/**
 * HSNFeaturedWidget2 is the "Featured" (sort) menu of a store department: picking a sort hands a
 * copy of the current intent with that sort to the listener, which opens the products.
 */
public class HSNFeaturedWidget2 extends HSNMenuPopupWidget2 {

    public HSNFeaturedWidget2(Context context, HSNMenuItem featuredMenuItem, RefinementChangeListener refinementChangeListener) {
        super(context, featuredMenuItem, refinementChangeListener, false, true);
    }

    @Override
    protected boolean processMenuItem(String selectedMenuText, int selectedIndex) {
        // The clone keeps the listener's current intent unchanged until the listener takes the new
        // one; the cast is needed because Intent.clone returns Object.
        Intent newIntent = (Intent) this.getRefinementChangeListener().getIntent().clone();
        // SortType.fromString reads back the row text, which getMenuItems built from
        // SortType.toString, so the two must stay in step.
        new RefinementIntentHelper(newIntent).setSort(SortType.fromString(selectedMenuText));
        getRefinementChangeListener().onRefinementChange(newIntent);
        return true;
    }

    @Override
    protected int getLastSavedSelectedIndex() {
        return new RefinementIntentHelper(this.getRefinementChangeListener().getIntent()).getSort().getValue();
    }

    @Override
    protected ArrayList<String> getMenuItems() {
        ArrayList<String> menuItems = new ArrayList<String>();
        for (SortType sortType : SortType.values()) {
            menuItems.add(sortType.toString());
        }
        return menuItems;
    }

    // The header always reads "Featured".
    @Override
    protected String getNonDefaultItemSelected() {
        return "";
    }
}
