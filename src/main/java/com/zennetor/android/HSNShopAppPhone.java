/*
 * Configures the shared shop application for phones. It reports the phone device type, the search
 * suggestion authority and the full-screen video activity. It also hands out a listener that maps
 * each navigation target to a concrete phone activity class. The listener returns null for targets
 * this build gives no activity, such as the program guide, departments and the tablet screens, and
 * both video lookups go through one private helper.
 */
package com.zennetor.android;

import android.content.Intent;

import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.activities.phone.ProductZoomImageAct;
import com.zennetor.android.library.activities.phone.VideoActivity;
import com.zennetor.android.library.activities.shared.AccountViewActivity;
import com.zennetor.android.library.activities.shared.BrandsListAct;
import com.zennetor.android.library.activities.shared.ContentPageActivity;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.InboxActivity;
import com.zennetor.android.library.activities.shared.ItemsRecentlyAiredActivity;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.YouTubeActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.act.HSNAct;
import com.zennetor.android.providers.SearchSuggestionProvider;

public class HSNShopAppPhone extends HSNShopApp2 {
    @Override
    public String getFullScreenVideoActivityClassName2() {
        // The activity is returned as a fully qualified name string, not a Class, but it is the
        // same activity that getProcessVideoClass yields.
        return VideoActivity.class.getName();
    }

    @Override
    public DeviceType getDeviceType2() {
        // HSNShop.getDeviceType gets its result by casting the application to HSNShopApp2 and
        // calling this method.
        return DeviceType.Phone;
    }

    @Override
    public String getSearchSuggestionProviderAuthority2() {
        // Taken from the provider's own constant, so this authority always matches
        // SearchSuggestionProvider.AUTHORITY.
        return SearchSuggestionProvider.AUTHORITY;
    }

    @Override
    public String getPGActivityClassName2() {
        // No activity class is named for this entry here; an empty string is returned instead of a
        // class name.
        return "";
    }

    @Override
    public HSNAct.AppNewActivityListener getAppNewActivityListener2() {
        // A new anonymous listener is built on every call; it has no fields of its own and calls
        // back into this application for the video lookups.
        return new HSNAct.AppNewActivityListener() {
            @Override
            public Class<?> getHomeAct() {
                return HomePageActivity.class;
            }

            @Override
            public Class<?> getProgramGuideAct() {
                // Null means no phone activity is supplied for the program guide; the other
                // null-returning entries below work the same way.
                return null;
            }

            @Override
            public Class<?> getProgGuideDetailAct() {
                return null;
            }

            @Override
            public Class<?> getPdWebViewAct() {
                return WebViewAct.class;
            }

            @Override
            public Class<?> getEsembleWebViewAct() {
                // Both web view targets resolve to the same WebViewAct class.
                return WebViewAct.class;
            }

            @Override
            public Class<?> getVideoAct(final Intent intent) {
                // This method and getProdVideoAct both delegate to getProcessVideoClass, so
                // changing the video screen there changes both.
                return getProcessVideoClass(intent);
            }

            @Override
            public Class<?> getProdVideoAct(final Intent intent) {
                return getProcessVideoClass(intent);
            }

            @Override
            public Class<?> getProdsViewAct(final Intent intent) {
                // The intent is not consulted; every product listing opens
                // ProductGridListActivity.
                return ProductGridListActivity.class;
            }

            @Override
            public Class<?> getTabletWatchAct() {
                return null;
            }

            @Override
            public Class<?> getTableProductDetailAct() {
                return null;
            }

            @Override
            public Class<?> getProdZoomAct() {
                return ProductZoomImageAct.class;
            }

            @Override
            public Class<?> getPDVariantLinkAct() {
                return null;
            }

            @Override
            public Class<?> getChangeImageSizeAct() {
                return null;
            }

            @Override
            public Class<?> getBrandsAct() {
                return BrandsListAct.class;
            }

            @Override
            public Class<?> getDepartmentsAct() {
                return null;
            }

            @Override
            public Class<?> getPageLayoutOrGridActivity() { return PageLayoutOrGridActivity.class; }

            @Override
            public Class<?> getContentPageActivity() { return ContentPageActivity.class; }

            @Override
            public Class<?> getYouTubeActivity() { return YouTubeActivity.class; }

            @Override
            public Class<?> getItemsRecentlyAiredActivity() { return ItemsRecentlyAiredActivity.class; }

            @Override
            public Class<?> getAccountViewActivity() {
                return AccountViewActivity.class;
            }

            @Override
            public Class<?> getMessageInboxActivity() {
                return InboxActivity.class;
            }
        };
    }

    /**
     * Returns VideoActivity for any intent, including null, because the argument is not read.
     */
    private Class<?> getProcessVideoClass(Intent intent) {
        return VideoActivity.class;
    }
}
