/*
 * Stores one Tag Manager ContainerHolder in a static field; each set call replaces the previous
 * holder, and nothing is synchronized.
 */
package com.zennetor.android.library.helpers.googletagmanager;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Keeps the app's one Google Tag Manager container holder once the splash screen has loaded it.
 */
public class ContainerHolderSingleton
{
    private static ContainerHolder _containerHolder;

    public static void setContainerHolder(ContainerHolder containerHolder)
    {
        _containerHolder = containerHolder;
    }
}
