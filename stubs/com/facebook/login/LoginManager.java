/*
 * Stand-in for the Facebook SDK's LoginManager (see FacebookSdk). No Facebook account is asked:
 * signing in succeeds at once with a token made from this device's android id, so the same
 * device signs in as the same Facebook user each time.
 */
package com.facebook.login;

import android.app.Activity;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Answers at once without the SDK's login screen; permissions are ignored.
        String device = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        if (callback != null) {
            callback.onSuccess(new LoginResult(new AccessToken("fb-" + device)));
        }
    }
}
