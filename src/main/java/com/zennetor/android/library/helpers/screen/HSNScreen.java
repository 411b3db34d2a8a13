/*
 * Measures the default display, tracks orientation and chooses a design screen size, keeping the
 * results in static fields that other code reads. init measures the display, reads the orientation
 * from the configuration and picks the phone or tablet base size; getDesignScreenSize calls init
 * lazily while the size is still UNKNOWN. Each measurement clears HSNResHlpr's screen-size
 * multipliers and passes it the new raw size, which keeps the two classes in step.
 * onConfigurationChanged and checkForLockScreenOrientation measure again after a rotation.
 */
package com.zennetor.android.library.helpers.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.ScreenSize;
import com.zennetor.android.library.helpers.api.ActionBarHelper;
import com.zennetor.android.library.helpers.base.HSNBase;

/** Working with screen dimensions, orientation and the design screen size.
 */

public class HSNScreen extends HSNBase
{
    private static final String LOG_TAG = "HSNScreen";

    /**
     * Stays UNKNOWN until init runs, and so also serves as the init-done flag for
     * getDesignScreenSize.
     */
    private static ScreenSize _designScreenSize = ScreenSize.UNKNOWN;

    /**
     * Set from the configuration by setOrientation, and can also be overwritten through
     * setIsLandScape.
     */
    private static boolean _isLandScape = false;


    private static int _absoluteWidth = 0;
    private static int _absoluteHeight = 0;

    private static int _usableDisplayHeight = 0;
    private static int _usableDisplayWidth = 0;
    private static int _usableDisplayHeightWithActionBar = 0;

    /**
     * Stays 0 until updateHeightForActionbar records a positive height.
     */
    private static int _actionbarHeight = 0;

    /**
     * A value of -1 means the theme attribute has not been resolved yet.
     */
    private static int _selBackgroundResId = -1; // cache

    private static final float REDUCE_WINDOW_PERCENT_SIZE = (float) 0.95;
    private static final float DIALOG_WINDOW_PRECENT_SIZE = (float) 0.90;
    // Width to height of the tablet billboards; not given anywhere in the tree, 2:1 is chosen.
    private static final float BILLBOARD_ASPECT_RATIO = (float) 2.0;


    public static void init()
    {
        calculateDimen();

        setOrientation();


        // Any device type other than Phone gets the tablet base size.
        if (HSNShop.getDeviceType() == DeviceType.Phone)
            _designScreenSize = ScreenSize.PHONE_BASE;
        else
            _designScreenSize = ScreenSize.TABLET_BASE;
    }


    public static void setIsLandScape(boolean isLandScape)
    {
        _isLandScape = isLandScape;
    }


    public static boolean getIsLandScape()
    {
        return _isLandScape;
    }


    public static ScreenSize getDesignScreenSize()
    {
        if (_designScreenSize == ScreenSize.UNKNOWN)
            init();

        return _designScreenSize;
    }


    //Screen Width Methods
    public static int getUsableDisplayWidth2()
    {
        return _usableDisplayWidth;
    }


    /**
     * Divides by the density step, not the raw density, so 1080 px at step 2.0 gives 540.
     */
    public static int getMDPIUsableDisplayWidth2()
    {
        int mdpiDisplayWidth = (int) (_usableDisplayWidth / HSNResHlpr.getDensityMultiplier());
        return mdpiDisplayWidth;
    }


    /**
     * Uses the full absolute height, not the usable height.
     */
    public static int getMDPIUsableDisplayHeight()
    {
        int absoluteHeight = (int) (_absoluteHeight / HSNResHlpr.getDensityMultiplier());
        return absoluteHeight;
    }


    //Screen Height Methods
    public static int getUsableDisplayHeight2()
    {
        return _usableDisplayHeight;
    }


    public static float getUsableDisplayHeightWithActionBar2()
    {
        return _usableDisplayHeightWithActionBar;
    }


    private static void calculateDimen()
    {
        // Cleared first, so no multiplier computed from the previous size remains in use after
        // this measurement.
        HSNResHlpr.clearScreenSizeMultipliers();

        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((WindowManager) getApp().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(dm);

        _absoluteWidth = dm.widthPixels;
        _absoluteHeight = dm.heightPixels;
        _usableDisplayHeight = _absoluteHeight;

        int buttonHeight = (19 + 6); // status bar height in dp, converted to pixels below
        // Rounded up: 25 dp at density 2.625 is 65.625, which subtracts 66 px.
        buttonHeight = (int) Math.ceil(dm.density * buttonHeight);
        _usableDisplayHeight -= buttonHeight;
        // Captured before the action bar height is removed.
        _usableDisplayHeightWithActionBar = _usableDisplayHeight;

        // Remember the usable area without the header "action bar"
        _usableDisplayWidth = _absoluteWidth;
        // When the display is measured again, the stored action bar height is subtracted once
        // more, so the usable height still excludes the action bar after a rotation.
        _usableDisplayHeight -= _actionbarHeight;

        // Update the Screen Size Multiplier helper
        HSNResHlpr.setDisplayMetrics(_absoluteWidth, _absoluteHeight);
    }


    public static void updateHeightForActionbar(ActionBarHelper actionBarHlpr)
    {
        if (actionBarHlpr != null)
        {
            // Only the first positive height is recorded, so repeated calls do not subtract the
            // height twice.
            if (_actionbarHeight <= 0)
            {
                _actionbarHeight = actionBarHlpr.getHeight();
                _usableDisplayHeight -= _actionbarHeight;
            }
        }
    }

    public static void checkForLockScreenOrientation()
    {
        Configuration config = getApp().getResources().getConfiguration();
        // Only a change into landscape is acted on; a portrait configuration while the flag still
        // says landscape is left unchanged.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            if (!_isLandScape)
                onConfigurationChanged();
        }
    }


    private static void setOrientation()
    {
        Configuration config = getApp().getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            _isLandScape = true;
        }
        else
        {
            _isLandScape = false;
        }
    }



    public static void onConfigurationChanged()
    {
        calculateDimen();

        setOrientation();
    }



    //region Utilties

    public static int getSelectabletItemBackgroundRes()
    {
        // Resolved from the theme once; later calls return the cached resource id.
        if (_selBackgroundResId == -1)
        {
            //First time call
            TypedValue outValue = new TypedValue();

            getApp().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            _selBackgroundResId = outValue.resourceId;

            return _selBackgroundResId;
        }
        else
        {
            //Already cached the value
            return _selBackgroundResId;
        }
    }


    /**
     * Instance method that does the same rounding as HSNResHlpr.getPixelFromDips, with the exact
     * display density.
     */
    public int GetPixelFromDips(float pixels)
    {
        float scale = getApp().getResources().getDisplayMetrics().density;
        return (int) (pixels * scale + 0.5f);
    }


    public static float getReduceWindowPercentSize()
    {
        return REDUCE_WINDOW_PERCENT_SIZE;
    }


    public static float getDialogWindowPrecentSize()
    {
        return DIALOG_WINDOW_PRECENT_SIZE;
    }


    public static int getBillboardHeight(int billboardWidth)
    {
        // Integer division after the float divide truncates the result, so a width of 1001 gives
        // 500.
        return (int) (billboardWidth / BILLBOARD_ASPECT_RATIO);
    }


    //endregion Utilties


}
