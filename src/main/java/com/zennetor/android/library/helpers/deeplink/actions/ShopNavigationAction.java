package com.zennetor.android.library.helpers.deeplink.actions;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.DeepLinkQueryStringParameters;
import com.zennetor.android.library.helpers.deeplink.Deeplink;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;

/**
 * Deep link action that opens a store front page, with refinement and optional sort, parameters,
 * view-all and promo values taken from the link.
 */
public class ShopNavigationAction extends BaseAction
{
    public ShopNavigationAction(Deeplink dl){
        super(dl);
    }

    /**
     * Routes the user to the appropriate Pages controller view
     * @param c This is the current context so that it if necessary something can be launched
     * @param title Title to be used when logging  !RequiredField
     * @param fromGap Used to indicate if this is coming from a Gap command
     * @param originLocation Indicates where this deep link was called from.  So that we can tag appropriately  !RequiredField
     */
    @Override
    public void execute(Context c, String title, Boolean fromGap, DeeplinkLocation originLocation){

        Intent intentPageLayout = new Intent();
        PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(intentPageLayout);
        pageLayoutIntentHelper.setRefinement(deeplink.getDeeplinkValue());
        DeepLinkQueryStringParameters paramEnumList = deeplink.getQueryStringParameters();

        // Query string parameters are optional; without them only the refinement is set and the
        // page opens with its defaults.
        if (paramEnumList != null)
        {
            pageLayoutIntentHelper.setProductGridSortType(paramEnumList.getSort());
            pageLayoutIntentHelper.setDeepLinkParms(paramEnumList.getDeeplinkParameters());
            pageLayoutIntentHelper.setIsViewAll(paramEnumList.getViewAll());
            pageLayoutIntentHelper.setPromoID(paramEnumList.getPromoId());
        }

        // The intent is handed to the link helper as a StoreFrontLink, which decides how to launch
        // it given the Gap flag.
        LinkHlpr.processLink(c, LinkType.StoreFrontLink, fromGap, intentPageLayout);
    }
}
