/*
 * Stand-in for the Facebook SDK's CallbackManager (see FacebookSdk). The stand-in's sign-in
 * answers at once, so no activity result is ever its own.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false, unlike the SDK's.
                    return false;
                }
            };
        }
    }
}
