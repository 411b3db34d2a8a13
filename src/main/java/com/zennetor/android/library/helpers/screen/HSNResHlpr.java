/*
 * Converts sizes given at the MDPI baseline into device pixels, scaling them either by a bucketed
 * density multiplier or by a screen-size multiplier. The screen-size multiplier compares the
 * stored display size with a design screen size. HSNScreen passes in the raw display width and
 * height through setDisplayMetrics, and clears the cached screen-size multipliers each time it
 * measures again, so they are recomputed lazily on next use. The density multiplier is cached on
 * first use and never reset here. The public layout, image and text helpers all go through
 * getMultiplier, which picks the density multiplier, an explicit multiplier, or the design
 * multiplier for the current orientation.
 */
package com.zennetor.android.library.helpers.screen;

import com.zennetor.android.library.enumerator.Density;
import com.zennetor.android.library.enumerator.ScreenSize;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.Dimen;

public class HSNResHlpr extends HSNBase
{
    private static final String LOG_TAG = "HSNResHlpr";

    //Density Ratio based on the scaledDensity and NOT the densityDPI
    private static float _scaledDensityMultiplier = 1;//bassed on MDPI
    /**
     * Serves as the cache flag: while it is UNKNOWN, getDensityMultiplier reads the display again
     * and fills both density fields.
     */
    private static Density _scaledDensity = Density.UNKNOWN;

    /**
     * A value of -1 marks a multiplier not yet computed, and the getters test for exactly this
     * value before calling initScreenSizeMultiplier.
     */
    private static float _portScreenSizeMultiplier = -1;
    private static float _landScreenSizeMultiplier = -1;


    /**
     * Raw pixel size of the display in its current orientation, set only through
     * setDisplayMetrics.
     */
    private static int _absoluteWidth = -1;
    private static int _absoluteHeight = -1;

    private static final float XHDPI_MULTIPLIER = (float) 2.0;
    private static final float HDPI_MULTIPLIER = (float) 1.5;
    private static final float MDPI_MULTIPLIER = (float) 1.0; //1.0 Base
    private static final float LDPI_MULTIPLIER = (float) 0.75;


    /**
     * Called by HSNScreen before it measures again, so the next request computes the multipliers
     * from the new size.
     */
    public static void clearScreenSizeMultipliers()
    {
        _portScreenSizeMultiplier = -1;
        _landScreenSizeMultiplier = -1;
    }


    public static void setDisplayMetrics(int absoluteWidth, int absoluteHeight)
    {
        _absoluteWidth = absoluteWidth;
        _absoluteHeight = absoluteHeight;
    }

    /**
     * Rounds scaledDensity to one of four fixed steps instead of returning it directly: for
     * example 2.625 gives 2.0, 1.3 gives 1.5, 0.9 gives 0.75, and exactly 1.0 stays 1.0.
     */
    public static float getDensityMultiplier()
    {
        if (_scaledDensity != Density.UNKNOWN)
            return _scaledDensityMultiplier;

        float density = getApp().getResources().getDisplayMetrics().scaledDensity;

        if (density >= MDPI_MULTIPLIER * 2)
        {
            _scaledDensity = Density.XHDPI;
            _scaledDensityMultiplier = XHDPI_MULTIPLIER;

        }
        else if (density > MDPI_MULTIPLIER)
        {
            _scaledDensity = Density.HDPI;
            _scaledDensityMultiplier = HDPI_MULTIPLIER;

        }
        else if (density < MDPI_MULTIPLIER)
        {
            _scaledDensity = Density.LDPI;
            _scaledDensityMultiplier = LDPI_MULTIPLIER;
        }
        else     //MDPI
        {
            _scaledDensity = Density.MDPI;
            _scaledDensityMultiplier = MDPI_MULTIPLIER;
        }

        return _scaledDensityMultiplier;
    }

    private static float getPortScreenSizeMultiplier(ScreenSize viewDesignSize)
    {
        // An explicit design size skips the cache, so the multiplier is computed again on every
        // call.
        if (viewDesignSize != null)
            return getPortViewDesignSizeMultipler(viewDesignSize);

        if (_portScreenSizeMultiplier == -1)
            initScreenSizeMultiplier();

        return _portScreenSizeMultiplier;
    }

    private static float getPortViewDesignSizeMultipler(ScreenSize viewDesignSize)
    {
        // Takes the width in portrait and the height in landscape, so the same physical edge is
        // measured in both orientations; for example, 1080 against a portrait design size of 720
        // gives 1.5.
        int height;
        if (HSNScreen.getIsLandScape())
            height = _absoluteHeight;
        else
            height = _absoluteWidth;

        if (height != viewDesignSize.getPortScreenSize())
        {
            return ((float) height / (float) viewDesignSize.getPortScreenSize());
        }

        return (float) 1.0;//EQUAL
    }


    private static float getLandScreenSizeMultiplier(ScreenSize viewDesignSize)
    {
        if (viewDesignSize != null)
            return getLandViewDesignSizeMultipler(viewDesignSize);

        if (_landScreenSizeMultiplier == -1)
            initScreenSizeMultiplier();

        return _landScreenSizeMultiplier;
    }


    private static float getLandViewDesignSizeMultipler(ScreenSize viewDesignSize)
    {
        // Mirrors the portrait case: the height in portrait and the width in landscape, so the
        // other physical edge is always used.
        int width;
        if (HSNScreen.getIsLandScape())
            width = _absoluteWidth;
        else
            width = _absoluteHeight;

        if (width != viewDesignSize.getLandScreenSize())
        {
            return ((float) width / (float) viewDesignSize.getLandScreenSize());
        }

        return (float) 1.0;//EQUAL
    }


    /**
     * Both multipliers are computed together from the stored absolute size. getDesignScreenSize is
     * called first, since it may trigger HSNScreen.init, which stores the display size.
     */
    private static void initScreenSizeMultiplier()
    {
        int landWidth, portHeight;

        ScreenSize designSize = HSNScreen.getDesignScreenSize();

        // Both multipliers are filled in one pass, each matched to its physical edge, so the
        // cached landscape and portrait values are independent of which orientation triggered the
        // computation.
        if (HSNScreen.getIsLandScape())
        {
            landWidth = _absoluteWidth;
            portHeight = _absoluteHeight;
        }
        else
        {
            landWidth = _absoluteHeight;
            portHeight = _absoluteWidth;
        }

        if (landWidth != designSize.getLandScreenSize())
        {
            _landScreenSizeMultiplier = ((float) landWidth / (float) designSize.getLandScreenSize());
        }
        else
            _landScreenSizeMultiplier = (float) 1.0;

        if (portHeight != designSize.getPortScreenSize())
        {
            _portScreenSizeMultiplier = ((float) portHeight / (float) designSize.getPortScreenSize());
        }
        else
            _portScreenSizeMultiplier = (float) 1.0;
    }


    /**
     * Uses the app's design size and the cached multipliers, unlike
     * getDesignscreenSizeMultiplier2, which can take a per-view design size.
     */
    public static float getAppscreenSizeMultiplier2()
    {
        if (HSNScreen.getIsLandScape())
            return getLandScreenSizeMultiplier(null);
        else
            return getPortScreenSizeMultiplier(null);
    }


    public static float getDesignscreenSizeMultiplier2(ScreenSize viewDesignSize)
    {
        if (HSNScreen.getIsLandScape())
            return getLandScreenSizeMultiplier(viewDesignSize);
        else
            return getPortScreenSizeMultiplier(viewDesignSize);
    }


    public static int getScreenSizeTextDimen(int mdpiValue, float screenSizeMultiplier)
    {
        int result = getTextDimen(mdpiValue, screenSizeMultiplier);

        return result;
    }


    private static int getTextDimen(int mdpiValue, float screenSizeMultiplier)
    {
        float multiplier = getMultiplier(false, screenSizeMultiplier);

        // The scaled value is truncated, then divided by the density step and truncated again; for
        // example 20 at multiplier 1.5 and density 2.0 gives 30 and then 15.
        int result = (int) (multiplier * (float) mdpiValue);

        result = (int) (result / getDensityMultiplier());

        // Clamps the result to at least 1 so text never shrinks to zero size; the log message
        // shows the stored display size.
        if (result < 1)
        {
            result = 1;
            HSNLog.logErrorMessage2(LOG_TAG, String.format("Screen Size for Text is less than 1. This is means thqt the Design size is larger than this device resolution! %s x %s", _absoluteWidth, _absoluteHeight));
        }

        return result;
    }



    /**
     * The -1 is ignored, because densityOnly makes getMultiplier use the density multiplier.
     */
    public static Dimen getDensityOnlyImageLayoutDimen(Dimen mdpiDimen)
    {
        Dimen resultDimen = getImageLayoutDimen(mdpiDimen, true, -1);
        return resultDimen;
    }


    public static Dimen getScreenSizeImageLayoutDimen(Dimen mdpiDimen, float screenSizeMultiplier)
    {
        Dimen resultDimen = getImageLayoutDimen(mdpiDimen, false, screenSizeMultiplier);
        return resultDimen;
    }


    private static Dimen getImageLayoutDimen(Dimen mdpiDimen, boolean densityOnly, float screenSizeMultiplier)
    {
        float multiplier = getMultiplier(densityOnly, screenSizeMultiplier);

        float width = mdpiDimen.getWidthInt();
        float height = mdpiDimen.getHeightInt();

        // Values of zero or less are passed through unscaled; only positive sizes are multiplied.
        if (width > 0)
            width = width * multiplier;

        if (height > 0)
            height = height * multiplier;

        Dimen result = new Dimen(width, height);
        return result;
    }


    public static int getDensityOnlyLayoutDimenInt(int mdpiValue)
    {
        int result = getLayoutDimenInt(mdpiValue, true, -1);
        return result;
    }


    public static int getScreenSizeLayoutDimenInt(int mdpiValue, float screenSizeMultiplier)
    {
        int result = getLayoutDimenInt(mdpiValue, false, screenSizeMultiplier);
        return result;
    }


    private static int getLayoutDimenInt(int mdpiValue, boolean densityOnly, float screenSizeMultiplier)
    {
        float multiplier = getMultiplier(densityOnly, screenSizeMultiplier);

        // The result is truncated, not rounded: 11 at a multiplier of 1.5 is 16.5 and returns 16.
        float result = multiplier * (float) mdpiValue;

        return (int) result;
    }


    /**
     * A screenSizeMultiplier of zero or less means the current design multiplier is used, and
     * densityOnly overrides any value that is passed in.
     */
    private static float getMultiplier(boolean densityOnly, float screenSizeMultiplier)
    {

        float multiplier = screenSizeMultiplier;

        if (densityOnly)
            multiplier = getDensityMultiplier();
        else if (screenSizeMultiplier <= 0)
            multiplier = getDesignscreenSizeMultiplier2(null);

        return multiplier;
    }


    /**
     * Uses the exact display density, not the bucketed step, and adds 0.5 to round to the nearest
     * pixel: 10 at density 2.625 gives 26.75, which returns 26.
     */
    public static int getPixelFromDips(float pixels)
    {
        float scale = getApp().getResources().getDisplayMetrics().density;
        return (int) (pixels * scale + 0.5f);
    }

}
