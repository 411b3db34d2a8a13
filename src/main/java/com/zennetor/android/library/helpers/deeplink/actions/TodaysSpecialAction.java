package com.zennetor.android.library.helpers.deeplink.actions;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.deeplink.Deeplink;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;

/**
 * Deep link action that opens the Today's Special product in a web view built from the deep link
 * value.
 */
public class TodaysSpecialAction extends BaseAction
{
    public TodaysSpecialAction(Deeplink dl){
        super(dl);
    }

    /**
     * Today's Special Action
     * @param c This is the current context so that it if necessary something can be launched !RequiredField
     * @param toBeLoggedMessageBody Title to be used when logging  !RequiredField
     * @param sendMessageToGap Used to indicate if this is coming from a Gap command
     * @param originLocation Indicates where this deep link was called from.  So that we can tag appropriately
     */
    @Override
    public void execute(Context c, String toBeLoggedMessageBody, Boolean sendMessageToGap, DeeplinkLocation originLocation){
        Intent intentPageLayout = new Intent();
        PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(intentPageLayout);
        // The deep link value is used twice: appended to the base API URL for the page, and as the
        // special product id.
        String url = UrlHlpr.addBaseHsnApiUrl(deeplink.getDeeplinkValue());
        Intent intent = new Intent();
        WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(intent);
        webViewIntentHelper.setUrl(url);
        webViewIntentHelper.setSpecialProductId(deeplink.getDeeplinkValue());
        webViewIntentHelper.setIsSearchRedirect(true);

        // Both the query string parameters and their deep link parameters may be null, so each is
        // checked before use.
        if (deeplink.getQueryStringParameters() != null && deeplink.getQueryStringParameters().getDeeplinkParameters() != null) {
            // These parameters go on the web view intent, which is the one that reaches processLink.
            new PageLayoutIntentHelper(intent).setDeepLinkParms(deeplink.getQueryStringParameters().getDeeplinkParameters());
        }

        LinkHlpr.processLink(c, LinkType.SpecialProductView, sendMessageToGap, intent);
    }
}
