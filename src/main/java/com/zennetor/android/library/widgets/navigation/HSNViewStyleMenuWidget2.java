package com.zennetor.android.library.widgets.navigation;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.enumerator.ProductViewType;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.interfaces.RefinementChangeListener;
import com.zennetor.android.library.widgets.popups.HSNMenuPopupWidget2;

import java.util.ArrayList;

/**
 * HSNViewStyleMenuWidget2 handles the View Style options menu for the Products
 * View.
 */
public class HSNViewStyleMenuWidget2 extends HSNMenuPopupWidget2 {

    /**
     * Instantiates a new HSNViewStyleMenuWidget2.
     * 
     * @param context
     *            the context
     * @param menuItem
     *            the menu item to display the menu
     * @param refinementChangeListener
     *            the RefinementChangeListener object
     */
    public HSNViewStyleMenuWidget2(Context context,
            HSNMenuItem menuItem, RefinementChangeListener refinementChangeListener) {
        super(context, menuItem, refinementChangeListener, true, true);
    }

    /**
     * Processes the menu item.
     * 
     * @param selectedMenuText
     *            the selected menu text
     * @param selectedIndex
     *            the selected index
     * @return true, if a non-default view style was selected; otherwise false.
     */
    @Override
    public boolean processMenuItem(String selectedMenuText, int selectedIndex) {
        ProductViewType productViewType = ProductViewType.fromString(selectedMenuText);
        // The clone keeps the listener's own intent unchanged until onRefinementChange receives
        // the edited copy.
        Intent newIntent = (Intent) this.getRefinementChangeListener().getIntent().clone();
        new RefinementIntentHelper(newIntent).setProductView(productViewType);
        getRefinementChangeListener().onRefinementChange(newIntent);
        // The change is always applied; the return value only reports whether the choice differs
        // from the default view.
        return productViewType != ProductViewType.getDefault();
    }

    /*
     * (non-Javadoc)
     * @see com.zennetor.android.library.widgets.popups.HSNMenuPopupWidget2#getLastSavedSelectedIndex()
     */
    @Override
    protected int getLastSavedSelectedIndex() {
        RefinementIntentHelper hlp = new RefinementIntentHelper(this.getRefinementChangeListener().getIntent());
        // The view value is used as the menu index, so ProductViewType values must match their
        // order in values().
        return hlp.getProductView().getValue();
    }

    /*
     * (non-Javadoc)
     * @see com.zennetor.android.library.widgets.popups.HSNMenuPopupWidget2#getMenuItems()
     */
    @Override
    protected ArrayList<String> getMenuItems() {
        ArrayList<String> menuItems = new ArrayList<String>();
        for (ProductViewType pvt : ProductViewType.values()) {
            menuItems.add(pvt.toString());
        }
        return menuItems;
    }

    /*
     * (non-Javadoc)
     * @see com.zennetor.android.library.widgets.popups.HSNMenuPopupWidget2#getNonDefaultItemSelected()
     */
    @Override
    protected String getNonDefaultItemSelected() {
        RefinementIntentHelper hlp = new RefinementIntentHelper(this.getRefinementChangeListener().getIntent());
        ProductViewType productViewType = hlp.getProductView();
        // An empty string marks the default view, so no label is shown for it.
        return productViewType == ProductViewType.getDefault() ? "" : productViewType.toString();
    }
}
