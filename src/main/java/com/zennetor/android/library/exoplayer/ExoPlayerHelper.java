/*
 * Stores and reads caption display settings in the app's default shared preferences: whether
 * captions are on, a named text size, and the foreground and background colors. Each setter writes
 * one key with commit(), which saves synchronously. Each getter supplies a default when its key is
 * absent: captions off, normal size and white text. getTextSizeInDP turns the stored size name
 * into a scale factor, so setTextSize is expected to receive one of the TEXT_SIZE_* names.
 */
package com.zennetor.android.library.exoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

public class ExoPlayerHelper  {

    /**
     * Preference keys; the TEXT_SIZE_* constants below them are the accepted contents of the
     * TEXT_SIZE entry, not keys.
     */
    public static final String CAPTION_ON = "caption_on";
    public static final String TEXT_SIZE = "text_size";
    public static final String FORE_COLOR = "foreground_color";
    public static final String BACK_COLOR = "background_color";
    public static final String TEXT_SIZE_VERY_SMALL = "test_size_very_small";
    public static final String TEXT_SIZE_SMALL = "text_size_small";
    public static final String TEXT_SIZE_NORMAL = "text_size_normal";
    public static final String TEXT_SIZE_LARGE = "text_size_large";
    public static final String TEXT_SIZE_VERY_LARGE = "text_size_very_large";

    /**
     * enabled must not be null: putBoolean takes a primitive, so unboxing a null Boolean throws a
     * NullPointerException.
     */
    public static void setCaptionSettings(Context context, Boolean enabled){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(CAPTION_ON, enabled).commit();
    }

    public static boolean getCaptionSettings(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(CAPTION_ON,false);
    }

    public static String getTextSize(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(TEXT_SIZE, TEXT_SIZE_NORMAL);
    }

    /**
     * Any string is stored as given; a value other than the TEXT_SIZE_* names later maps to a
     * factor of 1.0.
     */
    public static void setTextSize(Context context, String textSize){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(TEXT_SIZE, textSize).commit();
    }

    public static int getForeGroundColor(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(FORE_COLOR, Color.WHITE);
    }

    public static void setForeGroundColor(Context context, int color){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(FORE_COLOR, color).commit();
    }

    public static int getBackGroundColor(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The background default is black, so with neither color stored captions are drawn
        // white on black.
        return prefs.getInt(BACK_COLOR, Color.BLACK);
    }

    public static void setBackGroundColor(Context context, int color){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(BACK_COLOR, color).commit();
    }

    /**
     * The stored name is lowercased before matching, so a stored "Text_Size_Large" still yields
     * 1.5. Any unmatched name falls to the default of 1.0, the same as normal.
     */
    public static float getTextSizeInDP(Context context){
        String textSize = getTextSize(context);
        switch ( textSize.toLowerCase()) {
            case TEXT_SIZE_VERY_LARGE:
                return  2.0f;
            case TEXT_SIZE_LARGE:
                return  1.5f;
            case TEXT_SIZE_NORMAL:
                return  1.0f;
            case TEXT_SIZE_SMALL:
                return  0.5f;
            case TEXT_SIZE_VERY_SMALL:
                return  0.25f;
            default:
                return  1.0f;
        }
    }
}
