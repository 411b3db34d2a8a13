/*
 * Exposes a single permission name as a static string constant.
 */
package com.zennetor.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zennetor.android.debug.permission.C2D_MESSAGE";
    }
}
