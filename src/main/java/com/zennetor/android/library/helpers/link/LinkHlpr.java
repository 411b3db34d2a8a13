/*
 * Turns a link type plus an Intent into a started screen, and turns CMS widget links into that
 * form first. handleWidgetLayoutLink maps each CMSLinkType to a LinkType and fills the Intent
 * through intent helpers, then calls processLink with isOffHome false. processLink records the
 * link type on the Intent, picks the target activity class (mostly through the app's activity
 * listener), and then starts it. It starts it either for a result or after optionally bringing the
 * home screen back underneath.
 */
package com.zennetor.android.library.helpers.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zennetor.android.library.activities.shared.HSNPreferencesActivity;
import com.zennetor.android.library.activities.shared.SplashAct;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.WebViewDialogAct;
import com.zennetor.android.library.activities.tablet.TabletProductDetailAct;
import com.zennetor.android.library.activities.tablet.TabletStoreDepartmentAct;
import com.zennetor.android.library.enumerator.CMSLinkType;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.act.HSNAct;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.models.cms.WidgetLayout;

/**
 * Class for handling links and HSN Custom URIs
 * 
 */
public class LinkHlpr {

    private static final String LOG_TAG = "LinkHlpr";

    /**
     * Sentinel meaning "no result wanted". Any other value makes processLink use
     * startActivityForResult, which skips the home-stack and finish handling.
     */
    private static final int NO_REQUEST_CODE = -999;

    /**
     * Process Snap Item or Link
     * 
     * @param c
     *            Context
     * @param linkType
     *            Link Type
     * @param isOffHome
     *            True if the link is off the home activity
     * @param i
     *            Intent
     */
    public static void processLink(Context c, LinkType linkType, boolean isOffHome, Intent i) {
        // Passing NO_REQUEST_CODE means the screen is started with startActivity, so the isOffHome
        // handling below applies.
        LinkHlpr.processLink(c, linkType, isOffHome, i, NO_REQUEST_CODE);
    }

    /**
     * Opens the target of a CMS widget's link; a link type with no screen here is only logged
     * 
     * @param c
     *            Context
     * @param widgetLayout
     *            CMS widget whose link type and link are followed
     * @param requestCode
     *            Request code for startActivityForResult, or NO_REQUEST_CODE
     */
    public static void handleWidgetLayoutLink(Context c, WidgetLayout widgetLayout, int requestCode) {
        // Each case below sets linkType, and may fill or replace the Intent. Only link types that
        // reach the final processLink call open anything.
        String link = widgetLayout.getLink();
        Intent i = new Intent();
        LinkType linkType;
        switch (widgetLayout.getLinkType()) {
            case ProductList:
            case ShowProductList:
            case Search:
                RefinementIntentHelper rih = new RefinementIntentHelper(i);
                // Search and the two product-list types share one helper. Only Search uses the
                // link as a search term; the others use it as a refinement.
                if (widgetLayout.getLinkType() == CMSLinkType.Search)
                    rih.setSearchTerm(link);
                else
                    rih.setRefinement(link);
                rih.setTitle(widgetLayout.getTitle());
                linkType = LinkType.ProductsViewLink;
                break;
            case Product:
                // A Product link is treated as a product identifier and turned into a product web
                // page URL shown in a web view.
                new WebViewIntentHelper(i).setUrl(HSNApiPathHelper.getProductWebUrl(link));
                linkType = LinkType.WebViewLink;
                break;
            case WebView:
            case WebViewPopup:
            case InlineWebView:
            case Article:
            case FeaturePage:
                WebViewIntentHelper wvi = new WebViewIntentHelper(i);
                // Relative CMS links get the base API URL added before loading.
                wvi.setUrl(UrlHlpr.addBaseHsnApiUrl(link));
                // Only WebViewPopup sets the popup flag, which later routes to WebViewDialogAct
                // instead of WebViewAct.
                wvi.setIsPopup(widgetLayout.getLinkType() == CMSLinkType.WebViewPopup);
                linkType = LinkType.WebViewLink;
                break;
            // Watch and ProgramGuide links open fixed screens and use nothing from the widget's
            // link.
            case Watch:
                linkType = LinkType.TabletWatchLink;
                break;
            case ProgramGuide:
                linkType = LinkType.ProgramGuideLink;
                break;
            case ExtBrowser:
            case AppStore:
                // The Intent is replaced by a plain ACTION_VIEW one. ExtBrowserLink has no case in
                // processLink, so no component is set and the system resolves the URI from the
                // action alone.
                i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                linkType = LinkType.ExtBrowserLink;
                break;
            default:
                // Unmapped CMS link types only log and return, so nothing is started.
                HSNLog.logErrorMessage2(LOG_TAG, String.format("No Activity to start for CMS Link: %s", widgetLayout.getLinkType()));
                return;
        }
        // isOffHome is always false here, so widget links never relaunch the home screen beneath
        // the new one.
        LinkHlpr.processLink(c, linkType, false, i, requestCode);
    }

    /**
     * Process Snap Item or Link
     * 
     * @param c
     *            Context
     * @param linkType
     *            Link Type
     * @param isOffHome
     *            True if the link is off the home activity
     * @param i
     *            Intent
     * @param requestCode
     *            Request code for startActivityForResult, or NO_REQUEST_CODE
     */
    public static void processLink(Context c, LinkType linkType, boolean isOffHome, Intent i, int requestCode) {
        if (i.getAction() != Intent.ACTION_VIEW) {
            BaseIntentHelper bih = new BaseIntentHelper(i);
            bih.setLinkType(linkType);
        }

        // Link types without a case leave the Intent's component unset. They are caught by the
        // check after the switch unless the Intent already has an action.
        switch (linkType) {
            case PGReminderChange:
                i.setClass(c, HSNAct.getAppNewActivityListener().getProgramGuideAct());
                break;
            case PGNetworkChange:
                i.setClass(c, HSNAct.getAppNewActivityListener().getProgramGuideAct());
                break;
            case PGDateChange:
                i.setClass(c, HSNAct.getAppNewActivityListener().getProgramGuideAct());
                break;
            case PGDetailReminderChange:
                i.setClass(c, HSNAct.getAppNewActivityListener().getProgGuideDetailAct());
                break;
            case PGSearchRequest:
                i.setClass(c, HSNAct.getAppNewActivityListener().getProgramGuideAct());
                break;
            case SettingsLink:
                i.setClass(c, HSNPreferencesActivity.class);
                break;
            case LoadingActView:
                i.setClass(c, SplashAct.class);
                break;
            case BrandsLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getBrandsAct());
                break;
            case DepartmentsLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getDepartmentsAct());
                break;
            case WebViewLink:
                WebViewIntentHelper wvi = new WebViewIntentHelper(i);
                // Checks run in order: ensemble, then product detail, then popup. A link flagged
                // as both product detail and popup opens the product detail web view.
                if(wvi.getIsEnsemble()){
                    //If this is an Ensemble Warranties Link(cta), direct to the Ensemble WarrantesWebview Activity
                    i.setClass(c, HSNAct.getAppNewActivityListener().getEsembleWebViewAct());
                } else if (wvi.getIsPd()) {
                    i.setClass(c, HSNAct.getAppNewActivityListener().getPdWebViewAct());
                } else if (wvi.getIsPopup()) {
                    // Dialog-style screens keep the current stack, so the home screen is not
                    // brought forward beneath them.
                    isOffHome = false;
                    i.setClass(c, WebViewDialogAct.class);
                } else {
                    i.setClass(c, WebViewAct.class);
                }
                break;
            case AkamaiPlayerVideoLink:
                isOffHome = false;
                i.setClass(c, WebViewDialogAct.class);
                break;
            case TabletWatchLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getTabletWatchAct());
                break;
            case VideoLink:
                // The Intent is passed to the listener so the app can choose the video screen from
                // its contents. The same holds for the products view and product video cases.
                i.setClass(c, HSNAct.getAppNewActivityListener().getVideoAct(i));
                break;
            case ProductsViewLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getProdsViewAct(i));
                break;
            case ProductZoomLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getProdZoomAct());
                break;
            case PDVariantLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getPDVariantLinkAct());
                break;
            case ChangeImageSize:
                i.setClass(c, HSNAct.getAppNewActivityListener().getChangeImageSizeAct());
                break;
            case ProgramGuideDetailLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getProgGuideDetailAct());
                break;
            case ItemsRecentlyAiredLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getItemsRecentlyAiredActivity());
                break;
            case ProductVideoLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getProdVideoAct(i));
                break;
            case HomeLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getHomeAct());
                // CLEAR_TOP returns to an existing home instance and drops the screens above it.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case StoreFrontLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getPageLayoutOrGridActivity());
                break;
            case StoreDepartmentLink:
                i.setClass(c, TabletStoreDepartmentAct.class);
                break;
            case ProgramGuideLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getProgramGuideAct());
                break;
            case ContentPage:
                i.setClass(c, HSNAct.getAppNewActivityListener().getContentPageActivity());
                break;
            case PageLayout:
                i.setClass(c, HSNAct.getAppNewActivityListener().getPageLayoutOrGridActivity());
                break;
            case YouTubeVideoLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getYouTubeActivity());
                break;
            case SpecialProductView:
                i.setClass(c, HSNAct.getAppNewActivityListener().getPdWebViewAct());
                break;
            case AccountViewLink:
                i.setClass(c, HSNAct.getAppNewActivityListener().getAccountViewActivity());
                break;
            case MessageInbox:
                i.setClass(c, HSNAct.getAppNewActivityListener().getMessageInboxActivity());
                break;
        }
        // Nothing to start when there is no component and no action. For example, an unmapped
        // LinkType on an Intent built with new Intent() is only logged.
        if (i.getComponent() == null && (i.getAction() == null || GenHlpr.isStringEmpty(i.getAction()))) {
            HSNLog.logErrorMessage2(LOG_TAG, String.format("No Activity to start for Link: %s", linkType));
        } else {
            // The result path casts the context to Activity, so callers passing a request code
            // must pass an Activity.
            if (requestCode != NO_REQUEST_CODE) {
                ((Activity) c).startActivityForResult(i, requestCode);
            } else {
                // If clicked on home screen, don't clear the history stack
                if (isOffHome && (c.getClass() == null || c.getClass() != HSNAct.getAppNewActivityListener().getHomeAct())) {
                    // Home is started first with CLEAR_TOP, so the requested screen opens above a
                    // stack reduced to home.
                    Intent homeIntent = new Intent(c, HSNAct.getAppNewActivityListener().getHomeAct());
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    c.startActivity(homeIntent);
                }
                // When the current context is the listener's tablet product detail activity, it is
                // finished before the new screen opens. Variant, image-size and YouTube links are
                // exempt, so they open on top of it.
                if (linkType != LinkType.PDVariantLink
                    && linkType != LinkType.ChangeImageSize
                    && linkType != LinkType.YouTubeVideoLink
                    && (c.getClass() == null
                    || c.getClass() == HSNAct.getAppNewActivityListener().getTableProductDetailAct())) {

                    ((TabletProductDetailAct) c).finish();
                }
                // Started last, after any home relaunch and finish, so it ends up on top.
                c.startActivity(i);
            }
        }
    }
}
