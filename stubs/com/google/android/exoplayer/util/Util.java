package com.google.android.exoplayer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * Stand-in for ExoPlayer r1's Util: not the real library; only the members the app calls.
 */
public class Util
{
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /** "appName/versionName (Linux; Android release)". */
    public static String getUserAgent(Context context, String applicationName)
    {
        String versionName;
        try
        {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            versionName = "?";
        }
        // The real r1 agent has no space after the semicolon before Android and ends with an
        // ExoPlayerLib version token; this one has neither.
        return applicationName + "/" + versionName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }

    /** A uri with no scheme or the file scheme. */
    public static boolean isLocalFileUri(Uri uri)
    {
        String scheme = uri.getScheme();
        return scheme == null || scheme.equals("file");
    }
}
