/*
 * Under Robolectric, replaces Application.onCreate with a provider start-up pass. It reads the
 * app's own package info with its providers, builds each listed class through its no-argument
 * constructor, attaches it to the application and registers it under every authority it names, so
 * content resolver calls reach these instances. A failed package lookup or a failed reflective
 * step becomes an IllegalStateException, which stops the app's creation.
 */
package com.zennetor.android.host;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The app's process start as Android does it: the manifest's content providers (FirebaseInitProvider among them) are
 * created before the Application's own onCreate code runs (here: when it calls super.onCreate()).
 */
@Implements(Application.class)
public class ShadowAppProcess extends ShadowApplication {
    @RealObject private Application app;

    @Implementation
    protected void onCreate() {
        try {
            for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProvider provider = Class.forName(info.name).asSubclass(ContentProvider.class).getDeclaredConstructor().newInstance();
                provider.attachInfo(app, info);
                // One manifest entry may list several authorities separated by ';', and each of
                // them maps to the same provider instance.
                for (String authority : info.authority.split(";")) {
                    ShadowContentResolver.registerProviderInternal(authority, provider);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
