/*
 * Declares the shared set of analytics tracking calls that the Concourse tracker interfaces
 * extend: one init step taking the Application, then customer, favorite, privacy-choice, inbox and
 * share events. Only the contract is declared; each implementer decides where events go.
 */
package com.zennetor.android.library.helpers.concourseanalytics.interfaces;

import android.app.Application;
import android.content.Context;

import com.zennetor.android.library.models.bo.CustomerBO;

public interface ConcourseAnalyticsInterface {

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    void init(Application application);

    void trackCustomerId(Context context, String pCustomerId);
    void trackCustomerChanged(CustomerBO customerBO);
    void trackProductFavorite(Context context, String productId, String pName);

    void trackDoNotSellChange(Boolean newDoNotSell);

    void trackInboxViewed(Context context);
    void trackInboxMessageViewed(String messageId, String messageTitle );
    /**
     * Overload of the call above that takes only a Context, so implementers must provide both the
     * id-and-title and the Context-only forms.
     */
    void trackInboxMessageViewed(Context context);
    void trackProductShare(Context context);
    void trackPushToInboxMessageViewed(String messageId);
}
