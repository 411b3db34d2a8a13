/*
 * Sets up Localytics for the app and sends a few inbox events to it. init hooks Localytics into
 * the Application and installs a messaging listener that restyles each push notification and
 * delays in-app messages at session start. It then installs LocalyticsTagEventListener as the
 * analytics listener. The tag methods are static, share no state, and replace empty values with
 * "none" before tagging.
 */
package com.zennetor.android.library.helpers.localytics;

import android.app.Application;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.HSNColors;
import com.localytics.android.Localytics;
import com.localytics.android.MessagingListenerV2Adapter;
import com.localytics.android.PushCampaign;

import java.util.HashMap;
import java.util.Map;

/**
 * Initialise and interact with Localytics
 */
public class HSNLocalytics {
    /**
     * The listener keeps a reference to app so it can resolve the brand colour and the title
     * string each time a notification is built.
     */
    public static void init(final Application app) {
        Localytics.autoIntegrate(app);

        Localytics.setMessagingListener(new MessagingListenerV2Adapter() {
            @NonNull
            @Override
            public NotificationCompat.Builder localyticsWillShowPushNotification(@NonNull NotificationCompat.Builder builder, @NonNull PushCampaign pushCampaign) {
                // The builder Localytics passes in is changed and returned, so campaign content is
                // kept while the icon, colour and title set here replace any earlier values.
                return builder
                    .setSmallIcon(getSmallIcon())
                    .setColor(HSNColors.getHsnBlue(app))
                    .setContentTitle(app.getString(R.string.notification_title));
            }

            @Override
            public boolean localyticsShouldDelaySessionStartInAppMessages() {
                // Returning true tells Localytics to hold in-app messages that would fire as a
                // session starts.
                return true;
            }
        });

        Localytics.setAnalyticsListener(new LocalyticsTagEventListener());
    }

    private static int getSmallIcon() {
        int drawable;

        // Devices on API 21 and above get hsnpushlogo; older devices get hsn.
        if (Build.VERSION.SDK_INT >= 21) {
            drawable = R.drawable.hsnpushlogo;
        } else {
            drawable = R.drawable.hsn;
        }
        return drawable;
    }

    public static void tagInboxViewed() {

        Localytics.tagEvent("Viewed Inbox");
    }

    public static void tagInboxMessageViewed(String id, String name) {

        Map<String, String> attributes = new HashMap<>();

        // A null or empty value becomes "none", so both keys are always present in the event.
        attributes.put("ID", TextUtils.isEmpty(id) ? "none" : id);
        attributes.put("Name", TextUtils.isEmpty(name) ? "none" : name);

        Localytics.tagEvent("Inbox Listing Viewed", attributes);
    }

    public static void tagPushToInboxMessageViewed(String title) {
        // Title cannot be longer than 256 characters
        if (TextUtils.isEmpty(title)) {
            title = "none";
        } else if (title.length() > 256) {
            title =  title.substring(0, 256);
        }

        Map<String, String> attributes = new HashMap<>();
        attributes.put("Title", title);

        Localytics.tagEvent("Push To Inbox Message Viewed", attributes);
    }

}
