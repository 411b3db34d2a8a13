package com.zennetor.android.library.widgets.navigation;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.enumerator.SortType;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.interfaces.RefinementChangeListener;
import com.zennetor.android.library.widgets.popups.HSNMenuPopupWidget2;

import java.util.ArrayList;

/**
 * HSNSortMenuWidget2 handles the Sort options menu for the Products View.
 */
public class HSNSortMenuWidget2 extends HSNMenuPopupWidget2 {

    /**
     * Instantiates a new HSNSortMenuWidget2.
     *
     * @param context the context
     * @param sortMenuItem the sort menu item to display the pop up menu
     * @param refinementChangeListener the refinementChangeListener object
     */
    public HSNSortMenuWidget2(Context context, HSNMenuItem sortMenuItem, RefinementChangeListener refinementChangeListener) {
        super(context, sortMenuItem, refinementChangeListener, true, true);

    }

    /**
     * Processes the menu item.
     *
     * @param selectedMenuText the selected menu text
     * @param selectedIndex the selected index
     * @return true, if successful
     */
    @Override
    public boolean processMenuItem(String selectedMenuText, int selectedIndex) {
        // A clone is edited, so the listener's current intent keeps the old sort until
        // onRefinementChange takes the new one.
        Intent newIntent = (Intent) this.getRefinementChangeListener().getIntent().clone();
        RefinementIntentHelper hlp = new RefinementIntentHelper(newIntent);
        // The text must be one of the SortType strings from getMenuItems, since those same strings
        // fill the menu.
        SortType sortType = SortType.fromString(selectedMenuText);
        hlp.setSort(sortType);
        getRefinementChangeListener().onRefinementChange(newIntent);
        // Always true, so any sort, even the default, counts as a non-default selection, unlike
        // the view-style menu.
        return true;
    }

    /* (non-Javadoc)
     * @see com.zennetor.android.library.widgets.popups.HSNMenuPopupWidget2#getLastSavedSelectedIndex()
     */
    @Override
    protected int getLastSavedSelectedIndex() {
        Intent refinementIntent = this.getRefinementChangeListener().getIntent();
        RefinementIntentHelper hlp = new RefinementIntentHelper(refinementIntent);
        // The stored sort value is used as the menu index, which holds only if each value matches
        // its position in SortType.values().
        return hlp.getSort().getValue();
    }

    /* (non-Javadoc)
     * @see com.zennetor.android.library.widgets.popups.HSNMenuPopupWidget2#getMenuItems()
     */
    @Override
    protected ArrayList<String> getMenuItems() {
        ArrayList<String> menuItems = new ArrayList<String>();
        for (SortType sortType : SortType.values()) {
            menuItems.add(sortType.toString());
        }
        return menuItems;
    }

    

    /* (non-Javadoc)
     * @see com.zennetor.android.library.widgets.popups.HSNMenuPopupWidget2#getNonDefaultItemSelected()
     */
    @Override
    protected String getNonDefaultItemSelected() {
        
        Intent refinementIntent = this.getRefinementChangeListener().getIntent();
        RefinementIntentHelper hlp = new RefinementIntentHelper(refinementIntent);
        SortType sortType = hlp.getSort();
        // Never returns an empty string, so the label shows even for the default sort.
        return String.format("SORT : %s", sortType.toString());
    }
}
