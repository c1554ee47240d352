/* Stand-in for the Facebook SDK's app-events logger (see FacebookSdk): it tracks nothing. */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    /**
     * Empty; the SDK logs.
     */
    public static void activateApp(Application application, String applicationId) {
    }
}
