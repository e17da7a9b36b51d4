/*
 * Sets the static flag isbooted from the action of each broadcast received. On Android N and later
 * only the locked-boot-completed action sets it true, and before N only the regular boot-completed
 * action does. Any other action sets it false. Each call also logs the action and whether the user
 * is unlocked.
 */
package com.raltevo.keyboardUpd.mlKitData;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.os.BuildCompat;
import androidx.core.os.UserManagerCompat;

public class BootBroadcastReceiver extends BroadcastReceiver {
    /**
     * Holds only the outcome of the most recent broadcast and is false before any arrives.
     */
    public static boolean isbooted;
    private static final String TAG = "BootBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("iaminst", "Received action: " + action + ", user unlocked: "
                + UserManagerCompat.isUserUnlocked(context));

        if (BuildCompat.isAtLeastN()) {
            // A null action also takes this branch and clears the flag, since equals is called on
            // the constant.
            if (!Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action)) {
                isbooted = false;
                Log.i("iaminst", "Received action: !bootCompleted");
            }else{
                isbooted = true;
                Log.i("iaminst", "Received action: bootCompleted = true");
            }
        } else {
            if (!Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                isbooted = false;
                Log.i("iaminst", "Received action: !bootCompleted");

            }else{
                isbooted = true;
                Log.i("iaminst", "Received action: bootCompleted = true");
            }
        }
    }
}
