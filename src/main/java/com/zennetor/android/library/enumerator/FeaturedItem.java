/*
 * Defines the featured product groupings, each with a display label, an int value and a refinement
 * id string. The static block maps each display label to its constant. fromString uses that map to
 * pick a grouping from text, defaulting to All_Products, whose refinement is empty.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**representation of FeaturedItem enum*/
public enum FeaturedItem {
    Customer_Picks(0, "Customer Picks", "1845"),
    Clearance(0, "Clearance", "4525"),
    Free_Shipping(0, "Free Shipping", "1810"),
    New_This_Week(0, "New This Week", "2773"),
    FlexPay(0, "FlexPay", "6849"),
    Sale(0, "Sale", "5544"),
    New_Arrivals(0, "New Arrivals", "4483"),
    Recently_On_TV(0, "Recently on TV", "4475"),
    All_Products(0, "All Products", ""); //Used as the default choice if a featured item couldn't be determined from a string

    // MEMBERS
    private final String string;
    private final int value;
    private final String refinement;

    // REVERSE-LOOKUP MAPS
    private static final Map<String, FeaturedItem> stringToEnum;
    private static final SparseArray<FeaturedItem> intToTypeSparseArray;

    static {

        //init stringToEnum
        stringToEnum = new HashMap<>();
        for (FeaturedItem s : values()) {
            // Keys are the display labels, so lookups must use text such as "Recently on TV", not
            // the constant name Recently_On_TV.
            stringToEnum.put(s.toString(), s);
        }
        //init intToTypeSparseArray
        intToTypeSparseArray = new SparseArray<>();
        for (FeaturedItem s : values()) {
            // Every constant has value 0, so each put replaces the previous one and the array ends
            // holding only All_Products under key 0.
            intToTypeSparseArray.put(s.value, s);
        }
    }

    //CONSTRUCTOR
    FeaturedItem(int value, String string, String refinement) {
        this.value = value;
        this.string = string;
        this.refinement = refinement;
    }

    public String getRefinement(){
        return refinement;
    }

    public int getValue(){
        return value;
    }

    @Override
    public final String toString() {
        return string;
    }

    public static FeaturedItem fromString(String v) {
        FeaturedItem result = stringToEnum.get(v);

        if (result == null) {
            result = All_Products;
        }

        return result;
    }
}
