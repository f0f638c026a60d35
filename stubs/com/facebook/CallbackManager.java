package com.facebook;

import android.content.Intent;

/*
 * Stand-in for the Facebook SDK's CallbackManager (com.facebook.android:facebook-login). The app
 * names the SDK by its release build's short names (m, LoginManager.a(), LoginResult.a().b()),
 * which the published SDK doesn't have. This sign-in stand-in never signs in: no activity result
 * is ever Facebook's, so onActivityResult always answers false.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
