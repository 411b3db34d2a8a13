/*
 * Extends the shared analytics contract with the same four commerce tags as the Branch interface,
 * plus a search event, all built on the Gap event data models.
 */
package com.zennetor.android.library.helpers.concourseanalytics.interfaces;

import com.zennetor.android.library.helpers.gapcommand.models.GapEventData;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventProductData;

public interface ConcourseFacebook extends ConcourseAnalyticsInterface {

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    void tagProductViewed(GapEventProductData eventProductData);
    void tagGridView(String gridLabel);
    void tagAddToBag(GapEventProductData eventProductData);
    void tagCompletedCheckout(GapEventData eventData);
    /**
     * The results flag is a boxed Boolean, so implementers can receive null as well as true or
     * false.
     */
    void trackSearchEvent(String searchTerm, Boolean searchResults);
}
