/*
 * Wraps a WebView and a URL string in a Runnable, so the loadUrl call can be handed to whichever
 * thread or handler runs it.
 */
package com.pelvinex.checkout.hybrid;

import android.webkit.WebView;

final class ScriptEvalTask implements Runnable {
    private WebView viewer;
    private String payload;

    ScriptEvalTask(WebView viewer, String payload) {
        this.viewer = viewer;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // WebView methods must run on the thread that owns the view.
        this.viewer.loadUrl(this.payload);
    }
}
