/*
 * Reads and writes the extras that tell a web view screen what to show: a URL, inline HTML with
 * its flag, a style, stack counts and product identifiers. getWebPID and getEnsembleID derive
 * their IDs lazily from the stored URL through UrlHlpr and write the result back, so getIsPd,
 * getIsEnsemble and getIsWebViewIntent can add extras to the intent. Set the URL before the first
 * ID read, or an ID derived from an earlier URL stays stored.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

import com.zennetor.android.library.helpers.UrlHlpr;

public class WebViewIntentHelper extends BaseIntentHelper {
    public static final String LOG_TAG = "WebViewIntentHelper";

    // WEBVIEW::IC::
    protected static final String WEBVIEW_INTENT_CONSTANT_STACK_GO_BACK_COUNT = "WEBVIEW::IC::STACKGOBACKCOUNT";
    protected static final String WEBVIEW_INTENT_CONSTANT_STACK_COUNT = "WEBVIEW::IC::STACKCOUNT";
    protected static final String WEBVIEW_INTENT_CONSTANT_IS_HTML = "WEBVIEW::IC::ISHTML";
    protected static final String WEBVIEW_INTENT_CONSTANT_HTML = "WEBVIEW::IC::HTML";

    public WebViewIntentHelper(Intent intent) {
        super(intent);
    }

    public boolean getIsPd() {
        return getWebPID() > 0;
    }
    public boolean getIsEnsemble() {
        return getEnsembleID() > 0;
    }

    /**
     * True when some content source exists: a positive web PID, a non-empty URL, or the HTML flag
     * together with non-empty HTML. HTML stored without setIsHtml(true) does not count.
     */
    public boolean getIsWebViewIntent() {
        boolean isHtmlIntent = false;

        int webPid = getWebPID();
        boolean isHtml = getIsHtml();
        String html = getHtml();
        String url = getUrl();

        if (webPid > 0 || (url != null && !url.equalsIgnoreCase("")) || (isHtml && html != null && !html.equalsIgnoreCase("")) ) {
            isHtmlIntent = true;
        }

        return isHtmlIntent;
    }

    public void setStyle(String style) {
        getIntent().putExtra("IC::Style", style);
    }
    public String getStyle() {
        return getNonNullStringExtra("IC::Style");
    }

    public String getHtml() {
        return getNonNullStringExtra(WEBVIEW_INTENT_CONSTANT_HTML);
    }
    public void setHtml(String html) {
        getIntent().putExtra(WEBVIEW_INTENT_CONSTANT_HTML, html);
    }

    public boolean getIsHtml() {
        return getIntent().getBooleanExtra(WEBVIEW_INTENT_CONSTANT_IS_HTML, false);
    }
    public void setIsHtml(boolean isHtml) {
        getIntent().putExtra(WEBVIEW_INTENT_CONSTANT_IS_HTML, isHtml);
    }

    /**
     * Both stack counts read as 0 when unset.
     */
    public int getStackGoBackCount() {
        return getIntent().getIntExtra(WEBVIEW_INTENT_CONSTANT_STACK_GO_BACK_COUNT, 0);
    }
    public void setStackGoBackCount(int stackCount) {
        getIntent().putExtra(WEBVIEW_INTENT_CONSTANT_STACK_GO_BACK_COUNT, stackCount);
    }

    public int getStackCount() {
        return getIntent().getIntExtra(WEBVIEW_INTENT_CONSTANT_STACK_COUNT, 0);
    }
    public void setStackCount(int stackCount) {
        getIntent().putExtra(WEBVIEW_INTENT_CONSTANT_STACK_COUNT, stackCount);
    }

    public String getImageName() {
        return getNonNullStringExtra("IC::IMAGENAME");
    }

    public void setImageName(String imageName) {
        getIntent().putExtra("IC::IMAGENAME", imageName);
    }

    public String getSpecialProductId() {
        return getNonNullStringExtra("IC::PRODUCTID");
    }

    public void setSpecialProductId(String specialProductId) {
        getIntent().putExtra("IC::PRODUCTID", specialProductId);
    }

    /**
     * -1 marks an ID not stored yet; it is then parsed from getUrl() and saved, so later calls
     * skip parsing. If UrlHlpr also yields -1, the saved -1 makes the next call parse again.
     */
    public int getWebPID() {
        int webPID = getIntent().getIntExtra("IC::WebPID", -1);

        if (webPID == -1) {
            webPID = UrlHlpr.getWebPID(getUrl());
            setWebPID(webPID);
        }

        return webPID;
    }

    public void setWebPID(int webPID) {
        getIntent().putExtra("IC::WebPID", webPID);
    }

    public int getEnsembleID() {
        int ensembleID = getIntent().getIntExtra("IC::EnsembleID", -1);

        // Same lazy pattern as getWebPID, saved through setEnesmbleID.
        if (ensembleID == -1) {
            ensembleID = UrlHlpr.getEnsembleID(getUrl());
            setEnesmbleID(ensembleID);
        }

        return ensembleID;
    }

    public void setEnesmbleID(int ensembleID) {
        getIntent().putExtra("IC::EnsembleID", ensembleID);
    }

    public String getUrl() {
        return getNonNullStringExtra("IC::URL");
    }

    public void setUrl(String url) {
        getIntent().putExtra("IC::URL", url);
    }
}
