/*
 * Two-level filter menu on HSNMenuPopupWidget2. _selectedGroup decides whether getMenuItems lists
 * the listener's nav groups or one group's nav items, and the index passed to processMenuItem is
 * read against whichever list was shown. Picking a group stores it and redraws with
 * subMenuRefresh2. Picking an item clears it, so the next opening shows groups again, and then
 * applies the item's refinement. Missing groups or items count as empty lists.
 */
package com.zennetor.android.library.widgets.navigation;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.models.refinements.NavGroup;
import com.zennetor.android.library.models.refinements.NavItem;
import com.zennetor.android.library.widgets.breadcrumbs.BreadcrumbsView2;
import com.zennetor.android.library.widgets.popups.HSNMenuPopupWidget2;

import java.util.ArrayList;

/**
 * HSNFilterMenuWidget2 handles the Filter menu for the Products View: a first list of the nav
 * groups, and for the chosen group a second list of its nav items. Back from the items list goes
 * back to the groups.
 */
public class HSNFilterMenuWidget2 extends HSNMenuPopupWidget2 {

    // The group whose items are listed; null while the groups are listed.
    private NavGroup _selectedGroup = null;

    public HSNFilterMenuWidget2(Context context, HSNMenuItem filterMenuItem, BreadcrumbsView2.Listener listener) {
        super(context, filterMenuItem, listener, false, false);
    }

    /**
     * A null list from the listener becomes an empty one, so the menu shows no rows instead of
     * failing.
     */
    private ArrayList<NavGroup> getNavGroups() {
        ArrayList<NavGroup> navGroups = getRefinementChangeListener().getNavGroups();
        return navGroups != null ? navGroups : new ArrayList<NavGroup>();
    }

    private ArrayList<NavItem> getNavItems(NavGroup navGroup) {
        // The items holder and its list may each be null, and either case gives no rows.
        if (navGroup.getItems() == null || navGroup.getItems().getNavItems() == null) {
            return new ArrayList<NavItem>();
        }
        return navGroup.getItems().getNavItems();
    }

    /**
     * A group opens its items; an item is applied, like a breadcrumb, by setting its refinement
     * on the listener's current intent (back to page 1) and handing that intent to the listener.
     */
    @Override
    protected boolean processMenuItem(String selectedMenuText, int selectedIndex) {
        if (_selectedGroup == null) {
            // selectedIndex counts rows of the group names getMenuItems built in this same mode,
            // so the listener's group list must not change between showing and picking.
            _selectedGroup = getNavGroups().get(selectedIndex);
            subMenuRefresh2();
            return false;
        }
        NavItem navItem = getNavItems(_selectedGroup).get(selectedIndex);
        // Cleared before the refinement is applied, so whatever the menu shows next starts from
        // the group list.
        _selectedGroup = null;
        Intent currentIntent = getRefinementChangeListener().getIntent();
        RefinementIntentHelper hlp = new RefinementIntentHelper(currentIntent);
        hlp.setRefinement(navItem.getRestInfo().getRefinement());
        // The refinement changes which products match, so paging restarts at the first page.
        hlp.setCurrentPageNumber(1);
        getRefinementChangeListener().onRefinementChange(currentIntent);
        return true;
    }

    @Override
    protected void subMenuHandleBack() {
        // Back while the groups are listed does nothing here; from an items list it returns to the
        // groups.
        if (_selectedGroup != null) {
            _selectedGroup = null;
            subMenuRefresh2();
        }
    }

    @Override
    protected ArrayList<String> getMenuItems() {
        ArrayList<String> menuItems = new ArrayList<String>();
        if (_selectedGroup == null) {
            for (NavGroup navGroup : getNavGroups()) {
                menuItems.add(navGroup.getName());
            }
        } else {
            for (NavItem navItem : getNavItems(_selectedGroup)) {
                menuItems.add(navItem.getName());
            }
        }
        return menuItems;
    }

    // No row is marked as selected.
    @Override
    protected int getLastSavedSelectedIndex() {
        return -1;
    }

    // The header always keeps its own text.
    @Override
    protected String getNonDefaultItemSelected() {
        return "";
    }
}
