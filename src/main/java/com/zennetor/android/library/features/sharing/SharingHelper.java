/*
 * Turns a parsed gap command into a text share, shows the system chooser and then records the
 * share in ConcourseAnalytics.
 */
package com.zennetor.android.library.features.sharing;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;

/**
 * Handles the web pages' Share gap command by offering the shared link to the apps that can send
 * text.
 */
public class SharingHelper {

    /**
     * The command is "hsn://HSNWebView.Share/{subject}/{url}" with both parts URL encoded, like the
     * other gap commands; without a url nothing is shared.
     */
    public static void processSharingGapCommand(Context ctx, String[] urlParts) {
        String subject = (urlParts.length > 3) ? UrlEncodingHlpr.removeUrlEncoding(urlParts[3]) : "";
        // A missing subject becomes the empty string. A missing or empty url returns before
        // anything is started or tracked.
        String url = (urlParts.length > 4) ? UrlEncodingHlpr.removeUrlEncoding(urlParts[4]) : "";
        if (TextUtils.isEmpty(url)) return;

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);

        Intent chooser = Intent.createChooser(sendIntent, subject);
        // NEW_TASK lets the chooser start from a context that is not an activity, such as the
        // application.
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(chooser);

        // Recorded once the chooser has started, whether or not the user then picks a target.
        ConcourseAnalytics.getInstance().trackProductShare(ctx);
    }
}
