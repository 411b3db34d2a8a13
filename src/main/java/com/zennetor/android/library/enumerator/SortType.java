package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import com.zennetor.android.library.helpers.api.GenHlpr;

import java.util.HashMap;
import java.util.Map;

/**representation of SortType enum*/
public enum SortType {
    /**
     * Three keys per constant: value for the int table, display string for fromString, and sort
     * token for fromSort; each must be unique within its own key.
     */
    HSN_Picks(0, "Featured", "default_sort"),
    Customer_Ratings(1, "Ratings", "rating_sort"),
    Price_Low_To_High(2, "$ Low-High", "price(a)"),
    Price_High_To_Low(3, "$ High-Low", "price(d)"),
    Best_Sellers(4, "Bestselling", "best_sellers"),
    New_Arrivals(5, "Newest", "new_arrivals");

    // MEMBERS
    private final String string;
    private final int value;
    private final String sort;

    // REVERSE-LOOKUP MAPS
    private static final Map<String, SortType> stringToEnum;
    private static final SparseArray<SortType> intToTypeSparseArray;

    static {

        //init stringToEnum
        stringToEnum = new HashMap<>();
        for (SortType s : values()) {
            // Keyed by the short label such as "$ Low-High", which is what fromString expects, not
            // the sort token.
            stringToEnum.put(s.toString(), s);
        }
        //init intToTypeSparseArray
        intToTypeSparseArray = new SparseArray<>();
        for (SortType s : values()) {
            intToTypeSparseArray.put(s.value, s);
        }
    }

    //CONSTRUCTOR
    SortType(int value, String string, String sort) {
        this.value = value;
        this.string = string;
        this.sort = sort;
    }

    /**get the sort value for the given SortType enum
     * @return <code>String</code> representation of the sort enum*/
    public String getSort(){
        return sort;
    }

    /**get the value of the given enum
     * @return <code>int</code> representing the given enum*/
    public int getValue(){
        return value;
    }

    /**Obtain the default value to use for sorting
     * @return <code>SortType</code>, this will always be HSN_Picks
     */
    public static SortType getDefault(){
        return HSN_Picks;
    }

    @Override
    public final String toString() {
        return string;
    }

    /**obtain the <code>SortType</code> from given string
     * @param v <code>String</code> representation of the SortType, e.g. 'Featured', 'Ratings'
     * @return <code>SortType</code> Default return will be SortType HSN_Picks if no result can be found
     */
    public static SortType fromString(String v) {
        SortType result;
        // Checked first so empty input goes straight to the default without a map lookup.
        if (!GenHlpr.isStringEmpty(v)) {
            result = stringToEnum.get(v);
            if (result == null){
                result = HSN_Picks;
            }
        }else{
            result = HSN_Picks;
        }

        return result;
    }

    /**obtain the <code>SortType</code> from given sort value
     * @param sort <code>String</code> representation of the sort, e.g. 'rating_sort', 'default_sort'
     * @return <code>SortType</code> Default return will be SortType HSN_Picks if no result can be found
     */
    public static SortType fromSort(String sort){
        // Linear scan over six constants; the match is exact and case-sensitive, e.g. "price(d)"
        // gives Price_High_To_Low.
        SortType result = null;
        if(!GenHlpr.isStringEmpty(sort)) {
            for (SortType c : SortType.values()) {
                if (c.getSort().equals(sort)) {
                    result = c;
                    break;
                }
            }
        }
        if(result == null){
            result = SortType.HSN_Picks;
        }
        return result;
    }
    
    /**obtain the <code>SortType</code> from deep linking field in the URL
     * @param value <code>String</code> representation of the SortType, e.g. 'bestselling', 'customer-rating'
     * @return <code>SortType</code> Default return will be SortType HSN_Picks if no result can be found
     */
    public static SortType fromDeepLinking(String value){
        // Deep-link words differ from both labels and sort tokens and match case-insensitively;
        // "featured" or any unlisted word stays HSN_Picks.
        SortType sortType = SortType.HSN_Picks;
        if(!GenHlpr.isStringEmpty(value)){
            if(value.equalsIgnoreCase("bestselling")){ sortType = SortType.Best_Sellers; }
            else
                if(value.equalsIgnoreCase("customer-rating")){ sortType = SortType.Customer_Ratings; }
                else
                    if(value.equalsIgnoreCase("newest")){ sortType = SortType.New_Arrivals; }
                    else
                        if(value.equalsIgnoreCase("price-high-to-low")){ sortType = SortType.Price_High_To_Low; }
                        else
                            if(value.equalsIgnoreCase("price-low-to-high")){ sortType = SortType.Price_Low_To_High; }
        }
        return sortType;
    }
}
