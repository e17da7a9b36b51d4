/*
 * Stand-in for Firebase Analytics, which no registry reachable here serves: a plain object that
 * records nothing, so the splash screen can ask for it.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    /**
     * Ignores the context and offers no logging calls, unlike the library.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
