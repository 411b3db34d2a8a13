package com.zennetor.android.library.helpers.deeplink.actions;

import android.content.Context;

import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.deeplink.Deeplink;
import com.zennetor.android.library.helpers.link.LinkHlpr;

/**
 * Deep link action that opens the deep link value as a URL in a web view.
 */
public class WebPageAction extends BaseAction
{
    public WebPageAction(Deeplink dl){
        super(dl);
    }

    /**
     * Triggers a deep link to a WebView
     * @param c This is the current context so that it if necessary something can be launched !RequiredField
     * @param toBeLoggedMessageBody Title to be used when logging  !RequiredField
     * @param sendMessageToGap Used to indicate if this is coming from a Gap command
     * @param originLocation Indicates where this deep link was called from.  So that we can tag appropriately
     */
    @Override
    public void execute(Context c, String toBeLoggedMessageBody, Boolean sendMessageToGap, DeeplinkLocation originLocation){
        // The second argument to getWebViewIntent is false here; the intent is routed as a
        // WebViewLink.
        LinkHlpr.processLink(c,LinkType.WebViewLink, sendMessageToGap, IntentHlpr.getWebViewIntent(deeplink.getDeeplinkValue(),false));
    }
}
