/*
 * Maps price types and product flags to Android color ints: one solid color per price type or
 * flag, and a gradient color array per flag taken from ColorConstants. All three methods are
 * stateless statics that switch on the enum argument, so passing null throws NullPointerException
 * at the switch.
 */
package com.zennetor.android.library.helpers;

import android.graphics.Color;

import com.zennetor.android.library.constants.ColorConstants;
import com.zennetor.android.library.enumerator.ProductFlagEnum;
import com.zennetor.android.library.enumerator.ProductPriceType;

public class ColorHlpr {

    /**
     * Only Sale gets its own color; every other price type falls through to black. The Sale
     * literal is the same value several flags below use.
     */
    public static int getPriceColor(ProductPriceType priceType) {
        int priceColor;
        switch (priceType) {
            case Sale:
                priceColor = -5500656;
                break;
            default:
                priceColor = Color.BLACK;
                break;
        }
        return priceColor;
    }

    public static int getProductFlagColor(ProductFlagEnum productFlag) {
        int backgroundColor;
        // Several flags share one literal: ThisDayOnly, Clearance, TodaysSpecial, TS, FreeShipping
        // and TSPresale all return the Sale price value, while PreSale, CustomerPick and Extras
        // share another.
        switch (productFlag) {
            case ThisDayOnly:
                backgroundColor = -5500656;
                break;
            case Clearance:
                backgroundColor = -5500656;
                break;
            case ShowStopper:
                backgroundColor = -5801016;
                break;
            case TodaysSpecial:
                backgroundColor = -5500656;
                break;
            case TS:
                backgroundColor = -5500656;
                break;
            case PreSale:
                backgroundColor = -10630145;
                break;
            case FreeShipping:
                backgroundColor = -5500656;
                break;
            case Waitlist:
                // The RGB value is combined with a full alpha byte so it is drawn opaque like the other flags.
                backgroundColor = 0xFF000000 | 7384635;
                break;
            case TSPresale:
                backgroundColor = -5500656;
                break;
            case CustomerPick:
                backgroundColor = -10630145;
                break;
            case Extras:
                backgroundColor = -10630145;
                break;
            // DailyFix returns black explicitly, the same value the default branch gives any flag
            // not listed here.
            case DailyFix:
                backgroundColor = Color.BLACK;
                break;
            case HsnEvent:
                backgroundColor = -9188352;
                break;
            case SoldOut:
                backgroundColor = -9392581;
                break;
            default:
                backgroundColor = Color.BLACK;
                break;
        }
        return backgroundColor;
    }

    public static int[] getProductFlagGradientColors(ProductFlagEnum productFlag) {
        // Starts as null and the switch has no default branch, so any flag without a case below is
        // returned as null, and a caller that indexes the result would then get a
        // NullPointerException.
        int[] productFlagGradientColors = null;
        switch (productFlag) {
            case ThisDayOnly:
                // The static array from ColorConstants is returned by reference, so changing its
                // elements changes what every later caller gets.
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_THIS_DAY_ONLY_COLORS;
                break;
            case Clearance:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_CLEARANCE_COLORS;
                break;
            case ShowStopper:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_SHOW_STOPPER_COLORS;
                break;
            case TodaysSpecial:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_TODAY_SPECIAL_COLORS;
                break;
            // TS shares the TodaysSpecial gradient, while TSPresale uses its own array rather than
            // the PreSale one.
            case TS:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_TODAY_SPECIAL_COLORS;
                break;
            case PreSale:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_PRESALE_COLORS;
                break;
            case FreeShipping:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_FREE_SHIPPING_COLORS;
                break;
            case Waitlist:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_WAIT_LIST_COLORS;
                break;
            case TSPresale:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_TS_PRESALE_COLORS;
                break;
            case CustomerPick:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_CUSTOMER_PICK_COLORS;
                break;
            case DailyFix:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_DAILY_FIX_COLORS;
                break;
            case HsnEvent:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_HSN_EVENT_COLORS;
                break;
            case SoldOut:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_SOLD_OUT_COLORS;
                break;
            case Extras:
                productFlagGradientColors = ColorConstants.PRODUCT_FLAG_EXTRAS_COLORS;
                break;
        }
        return productFlagGradientColors;
    }
}
