package com.raltevo.keyboardUpd.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.raltevo.keyboardUpd.activities.EnableKeyboardActivity;

import java.util.TimerTask;

/**
 * Polled by EnableKeyboardActivity while the user is in the system's input-method settings; once
 * an input method of this package is enabled it stops and brings the setup screen back.
 */
public class ReceiverChangedKeyConceptual extends TimerTask {
    Context context;
    /**
     * True while the setup screen waits for this keyboard to be enabled; every caller passes true.
     */
    boolean isWaitingForEnable;

    public ReceiverChangedKeyConceptual(Context context, boolean isWaitingForEnable) {
        this.context = context;
        this.isWaitingForEnable = isWaitingForEnable;
    }

    @Override
    public void run() {
        // Runs on the timer's thread and reads the enabled list anew on each tick.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo imi : imm.getEnabledInputMethodList()) {
            // Matches by package, so any input method of this package counts.
            if (imi.getPackageName().equals(context.getPackageName())) {
                // Cancelled before the screen starts, so a later tick never starts it again; the
                // current run still finishes.
                cancel();
                // Started from the application context, so it needs a task of its own.
                Intent intent = new Intent(context, EnableKeyboardActivity.class);
                // REORDER_TO_FRONT brings back an existing setup screen instead of stacking a
                // second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                return;
            }
        }
    }
}
