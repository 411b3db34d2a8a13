/*
 * Fetches an image on a background thread, decodes it to a bitmap, and on the UI thread passes the
 * bitmap and a name to SplashAct.saveSplashScreen.
 */
package com.zennetor.android.library.activities.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.io.InputStream;
import java.net.URL;

/**
 * Used for downloading an image from a url and saving it as the splash screen.
 */
class DownloadImgTask extends AsyncTask<String[], Void, Bitmap> {
    private String url;
    private String name;
    private Context ctx;

    public DownloadImgTask(Context context) {
        ctx = context;
    }

    @Override
    protected Bitmap doInBackground(String[]... urls) {
        // Only the first array passed to execute is used: element 0 is the image URL and element 1
        // the name to save under.
        String[] urldisplay = urls[0];
        Bitmap mIcon11 = null;
        try {
            url = urldisplay[0];
            name = urldisplay[1];
            // The stream is opened through Firebase Performance's URL wrapper, so the request is
            // recorded by that monitoring.
            InputStream in = FirebasePerfUrlConnection.openStream(new URL(urldisplay[0]));
            mIcon11 = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // url is still null here if reading the first element failed.
            HSNLog.logErrorMessage2("DownloadImgTask", "File download Error " + url, e);
        }
        return mIcon11;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        SplashAct.saveSplashScreen(ctx, result, name);
    }
}
