package com.zennetor.android.library.helpers.widgets;

import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.models.products.SimpleProduct;

import java.util.ArrayList;

public class HSNWidgets extends HSNBase
{
    /**
     * Null until it is set; callers must handle null.
     */
    private static ArrayList<SimpleProduct> _widgetNASimpleProducts = null;
    /**
     * Null until it is set; callers must handle null.
     */
    private static ArrayList<SimpleProduct> _widgetROASimpleProducts = null;

    /**
     * Gets the NA widget products
     *
     * @return arraylist of the SimpleProducts
     */
    public static ArrayList<SimpleProduct> getWidgetNASimpleProducts()
    {
        return _widgetNASimpleProducts;
    }

    /**
     * Sets the list of widgetSimpleProducts
     *
     * @param widgetNASimpleProducts arraylist of the SimpleProducts
     */
    public static void setWidgetNASimpleProducts(ArrayList<SimpleProduct> widgetNASimpleProducts)
    {
        // The list is stored as passed, so later changes to it by the caller are seen here.
        _widgetNASimpleProducts = widgetNASimpleProducts;
    }

    /**
     * Gets the ROA widget products
     *
     * @return arraylist of the SimpleProducts
     */
    public static ArrayList<SimpleProduct> getWidgetROASimpleProducts()
    {
        return _widgetROASimpleProducts;
    }

    /**
     * Sets the list of widgetSimpleProducts
     *
     * @param widgetROASimpleSimpleProducts arraylist of the SimpleProducts
     */
    public static void setWidgetROASimpleProducts(ArrayList<SimpleProduct> widgetROASimpleSimpleProducts)
    {
        // The list is stored as passed, so later changes to it by the caller are seen here.
        _widgetROASimpleProducts = widgetROASimpleSimpleProducts;
    }
}
