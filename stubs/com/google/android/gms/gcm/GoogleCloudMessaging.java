package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

/**
 * Stand-in for Google Cloud Messaging's GoogleCloudMessaging (play-services-gcm): not the real SDK;
 * only the members the app calls. GCM is shut down and there is no GCM service here, so
 * register() fails as it does when the service is not available.
 */
public class GoogleCloudMessaging
{
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    public static GoogleCloudMessaging getInstance(Context context)
    {
        // Each call makes a new object here; the real getInstance keeps and returns one shared
        // instance.
        return new GoogleCloudMessaging();
    }

    /** The "message_type" extra of a received message intent; a plain message carries none. */
    public String getMessageType(Intent intent)
    {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }

    public String register(String senderId) throws IOException
    {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
