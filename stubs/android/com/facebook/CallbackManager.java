// Stand-in for the Facebook SDK's com.facebook.CallbackManager (sign-in service, not rebuilt).
package com.facebook;

import android.content.Intent;

/**
 * Activities forward onActivityResult here. The stand-in's login and share calls deliver their
 * results directly (posted on the main Looper), so no activity result is ever pending.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        private Factory() {
        }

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
