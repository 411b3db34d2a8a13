package com.google.ads.conversiontracking;

import android.content.Context;

/**
 * Stand-in for the Google AdWords conversion tracking SDK's AdWordsConversionReporter: not the real
 * SDK; only the members the app calls. It reports nothing.
 */
public class AdWordsConversionReporter
{
    /**
     * This stub sends nothing; the real reporter sends a conversion ping for the given id and
     * label.
     */
    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable)
    {
    }
}
