/*
 * Converts carousel flag codes to enum constants through a string map built once when the class
 * loads, and returns Unknown for any code that does not match. Each constant also carries an int
 * code, which is exposed by getValue and stored in a SparseArray.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public enum CarouselFlagEnum {
    Unknown (-1,"Unknown"),
    PreSale(0,"pre-sale"),
    SoldOut(1,"sold-out"),
    TodaysSpecial(2,"todays-special"),
    ThisDayOnly(3,"this-day-only"),
    TSPresale(4,"tspresale"),
    DailyFix(5,"daily-fix"),
    BonusBuy(6,"bonus-buy"),
    ShowStopper(7,"show-stopper"),
    Clearance(8,"clearance"),
    CustomerPick(9,"cust-pick"),
    HsnEvent(10,"hsn-event"),
    Extras(11,"extras"),
    Waitlist(12,"waitlist");

    /**
     * Its keys are the lowercase hyphenated strings, not the constant names.
     */
    private static final Map<String, CarouselFlagEnum> stringtoEnum = new HashMap<String, CarouselFlagEnum>();
    private final int value;
    private final String string;

    private static final SparseArray<CarouselFlagEnum> intToTypeSparseArray;

    static {
        for (CarouselFlagEnum oc : values()) {
            stringtoEnum.put(oc.toString(), oc);
        }
        // Initializing
        intToTypeSparseArray = new SparseArray<CarouselFlagEnum>();
        for (CarouselFlagEnum type : CarouselFlagEnum.values()) {
            intToTypeSparseArray.put(type.value, type);
        }
    }

    CarouselFlagEnum(int value,String string){
        this.value=value;
        this.string= string;
    }

    public int getValue(){return value;}

    @Override
    public final String toString()  { return string; }

    /**
     * The match is exact, so "sold-out" returns SoldOut, while "SoldOut" or "SOLD-OUT" returns
     * Unknown.
     */
    public static CarouselFlagEnum fromString(String symbol) {
        CarouselFlagEnum env = stringtoEnum.get(symbol);
        if (env != null)
            return env;
        else
            return CarouselFlagEnum.Unknown;
    }

}
