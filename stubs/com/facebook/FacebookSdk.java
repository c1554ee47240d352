/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * AndroidLauncher calls. Signing in hands the registered callback a token made on this device.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        // Null before init; the SDK throws.
        return applicationContext;
    }
}
