/*
 * Shows a splash layout for five seconds, then opens EnableKeyboardActivity and finishes. The
 * delayed task runs on a Handler tied to the main looper, and FirebaseAnalytics is initialised
 * while it waits.
 */
package com.raltevo.keyboardUpd.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.raltevo.keyboardUpd.R;

public class SplashActConceptual extends Activity {

    /**
     * Delay in milliseconds: 5000 ms is 5 s.
     */
    private static int SPLASH_TIME_OUT = 5000;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashact_conceptual);
        Log.i("iaming", " Splash start");

        // The posted task is removed in onDestroy, so leaving by back during the delay opens
        // nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openKeyboardSetup();
            }
        }, SPLASH_TIME_OUT);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void openKeyboardSetup() {
        startActivity(new Intent(SplashActConceptual.this, EnableKeyboardActivity.class));
        // Finishing drops the splash from the back stack, so back from the setup screen does not
        // return here.
        finish();
    }
}
