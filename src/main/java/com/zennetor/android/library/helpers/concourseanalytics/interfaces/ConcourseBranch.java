/*
 * Extends the shared analytics contract with commerce tags for product views, grid views,
 * add-to-bag and completed checkout, taking the Gap event data models.
 */
package com.zennetor.android.library.helpers.concourseanalytics.interfaces;

import com.zennetor.android.library.helpers.gapcommand.models.GapEventData;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventProductData;

/**
 * An implementer must supply every inherited base tracking method as well as these four tags.
 */
public interface ConcourseBranch extends ConcourseAnalyticsInterface {

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    void tagProductViewed(GapEventProductData eventProductData);
    void tagGridView(String gridLabel);
    void tagAddToBag(GapEventProductData eventProductData);
    void tagCompletedCheckout(GapEventData eventData);
}
