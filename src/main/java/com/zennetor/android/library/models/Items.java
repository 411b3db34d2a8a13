package com.zennetor.android.library.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.refinements.NavItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Summary</b>
 * <p/>
 * Items list class that contains a list of NavItems
 */
public class Items implements Parcelable
{
    public final String ITEMS_NAV_ITEM = "NavItem";
    public final static String ITEMS_ITEMS = "Items";
    public final static String LOG_TAG = "Items";
    /**
     * Null until setNavItems, parseJSON or the parcel constructor assigns it.
     */
    private ArrayList<NavItem> _navItems;
    // Parcelable Functions
    public static final Parcelable.Creator<Items> CREATOR = new Parcelable.Creator<Items>()
    {
        public Items createFromParcel(Parcel in)
        {
            return new Items(in);
        }

        public Items[] newArray(int size)
        {
            return new Items[size];
        }
    };

    /*
     * default constructor
     */
    public Items()
    {
    }

    /*
     * returns the list of nav item for this items
     */
    public ArrayList<NavItem> getNavItems()
    {
        return _navItems;
    }

    /**
     * Sets the list of nav items for this item
     *
     * @param navItems - navigation list that will be used by the app
     */
    public void setNavItems(ArrayList<NavItem> navItems)
    {
        _navItems = navItems;
    }

    /**
     * Parse the Items as JSON
     *
     * @param itemsJsonObject - items as JSON
     * @return Items
     */
    public static Items parseJSON(JSONObject itemsJsonObject)
    {
        // Parse all the navigation items and return the data
        Items items = new Items();
        // Starting from an empty list means a parse failure yields Items with an empty list, never
        // null.
        ArrayList<NavItem> navItems = new ArrayList<>();
        JSONArray itemsArray;
        try
        {
            // A missing "Items" key throws here, is logged below, and leaves navItems empty.
            itemsArray = itemsJsonObject.getJSONArray(ITEMS_ITEMS);
            for (int itemCount = 0; itemCount < itemsArray.length(); itemCount++)
            {
                // An entry that fails part way drops the rest of the array; entries already added
                // are kept.
                JSONObject navItemJsonObject = itemsArray.getJSONObject(itemCount);
                NavItem navItem = NavItem.parseJSON(navItemJsonObject);
                navItems.add(navItem);
            }
        }
        catch (JSONException ex)
        {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
        // Reached whether or not parsing failed, so callers always get a non-null Items.
        items.setNavItems(navItems);
        return items;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /*
     * Builds the nav items into a parcelable array
     */
    private Parcelable[] getNavItemsArray()
    {
        // Throws NullPointerException if _navItems was never set; write only after setting it.
        NavItem[] navItems = new NavItem[_navItems.size()];

        return _navItems.toArray(navItems);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelableArray(getNavItemsArray(), flags);
    }

    /**
     * Must read exactly what writeToParcel wrote: one Parcelable array.
     */
    private void readFromParcel(Parcel in)
    {
        // NavItem's class loader is passed so the entries can be rebuilt as NavItem.
        Parcelable[] navItemsArray = in.readParcelableArray(NavItem.class.getClassLoader());
        List<Parcelable> navItemsObject = Arrays.asList(navItemsArray);
        // Unchecked cast; it holds because writeToParcel only writes NavItem entries.
        _navItems = new ArrayList<NavItem>((Collection<? extends NavItem>) (List<?>) navItemsObject);

    }

    public Items(Parcel in)
    {
        readFromParcel(in);
    }
}
