/*
 * Walks the user through turning on this app's keyboard. onResume reads the system's enabled and
 * default input methods, stores a step (1 for not enabled, 2 for enabled but not default, 4 for
 * default) and swaps the step1/step2 artwork. The settings button then acts on the stored step.
 * Step 1 opens the input method settings and starts a ReceiverChangedKeyConceptual task on a Timer
 * every 500 ms; regaining focus with the keyboard enabled cancels that task. Once this keyboard is
 * the default, onResume or onWindowFocusChanged opens MainActivity and finishes.
 */
package com.raltevo.keyboardUpd.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.raltevo.keyboardUpd.R;
import com.raltevo.keyboardUpd.adapters.ReceiverChangedKeyConceptual;

import java.util.List;
import java.util.Timer;

public class EnableKeyboardActivity extends Activity implements View.OnClickListener {
    Button steps,settingsbuttons;
    SharedPrefs sharedPrefs_obj;
    ReceiverChangedKeyConceptual imchange;
    /**
     * Cancelled in onDestroy; back alone cancels only the task and leaves the Timer until
     * destruction.
     */
    Timer timer;
    /**
     * Lets onWindowFocusChanged open MainActivity only once; onResume's own path to MainActivity
     * does not check it.
     */
    boolean isNextActi = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("Crashing", "OnCreateMy_MainActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_main_conceptual);
        steps = findViewById(R.id.steps);
        settingsbuttons = findViewById(R.id.settingmain);
        settingsbuttons.setOnClickListener(this);
        sharedPrefs_obj =  new SharedPrefs(EnableKeyboardActivity.this);
        // Created here but not scheduled; scheduling happens only in onClick case 1.
        imchange = new ReceiverChangedKeyConceptual(getApplicationContext(), true);
    }


    /**
     * True when any enabled input method's id contains this app's package name; an empty list
     * gives false.
     */
    public boolean isInputEnabled() {
        InputMethodManager mImm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethodProperties = mImm.getEnabledInputMethodList();
        final int N = inputMethodProperties.size();
        Log.e("Crashing", "isInputEnabled() N= " + N);
        boolean isEnabled = false;
        for (int i = 0; i < N; i++) {
            InputMethodInfo imi = inputMethodProperties.get(i);
            Log.d("INPUT ID", String.valueOf(imi.getId()));
            if (imi.getId().contains(getPackageName())) {
                isEnabled =true;
            }
        }
        return isEnabled;
    }



    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.settingmain) {
            // The step saved by the last onResume decides the action; a missing value reads as 1.
            int getvaluebuttons = sharedPrefs_obj.getvaluebuttons();
            switch (getvaluebuttons) {
                case 1:
                    if (imchange != null) {
                        imchange.cancel();
                    }
                    imchange = null;
                    // A cancelled TimerTask cannot be scheduled again, so each press builds a
                    // fresh instance before scheduling it.
                    imchange = new ReceiverChangedKeyConceptual(getApplicationContext(), true);
                    // One timer at a time: the previous one's thread is ended first.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // First run after 500 ms, then every 500 ms at a fixed rate until cancelled.
                    timer.scheduleAtFixedRate(imchange, 500,500);
                    startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS),0);
                    Log.e("iaminf", "case 1:");
                    break;

                case 2:
                    // The picker is offered only once the keyboard is enabled, since the picker
                    // lists enabled input methods.
                    if (isInputEnabled()) {
                        InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                        imeManager.showInputMethodPicker();
                    }
                    Log.e("iaminf", "case 2:");
                    break;

                case 4:
                    Log.e("iaminf", "case 4:");
                    sharedPrefs_obj.setvaluebuttons(4);
                    startActivity(new Intent(EnableKeyboardActivity.this, MainActivity.class));
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        Log.e("iaminf", "onResume()");
        super.onResume();
        // cancel() stops any scheduled run and returns false when nothing was scheduled, as after
        // onCreate; only then is a fresh task made.
        if (!imchange.cancel()) {
            imchange = new ReceiverChangedKeyConceptual(getApplicationContext(), true);
        }
        // Example: returning from settings with the keyboard enabled while another one is default
        // stores 2 and shows step2/btn2, so the next tap opens the picker.
        if (isInputEnabled()) {
            if (KeyboardIsSet()) {
                sharedPrefs_obj.setvaluebuttons(4);
                startActivity(new Intent(EnableKeyboardActivity.this, MainActivity.class));
                finish();
            } else {
                sharedPrefs_obj.setvaluebuttons(2);
                steps.setBackgroundResource(R.drawable.step2);
                settingsbuttons.setBackgroundResource(R.drawable.btn2);
            }
        } else {
            sharedPrefs_obj.setvaluebuttons(1);
            steps.setBackgroundResource(R.drawable.step1);
            settingsbuttons.setBackgroundResource(R.drawable.btn1);
        }
    }


    @Override
    public void onPause() {
        Log.e("Crashing", "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("Crashing", "onStop");
    }


    /**
     * Exceptions from either cancel are swallowed so that destruction carries on.
     */
    @Override
    public void onDestroy() {
        Log.e("Crashing", "onDestroy");
        super.onDestroy();
        try {
            if (imchange != null) {
                imchange.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        Log.e("Crashing", "onStart");

        super.onStart();
    }

    @Override
    protected void onRestart() {
        Log.e("Crashing", "onRestart");
        super.onRestart();
    }

    /**
     * Does not call super; cancels the polling task and finishes, and onDestroy then cancels the
     * Timer.
     */
    @Override
    public void onBackPressed() {
        try {
            if (imchange != null) {
                imchange.cancel();
            }
        } catch (Exception e) {
        }
        this.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("iaminf", "onWindowFocusChanged()");
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus with the keyboard already enabled, such as after closing settings, stops
        // the polling task.
        if (hasFocus && KeyboardIsEnabled()) {
            try {
                if (imchange != null) {
                    imchange.cancel();
                }
            } catch (Exception e) {
            }
        }
        if (KeyboardIsSet() && isNextActi) {
            isNextActi = false;
            sharedPrefs_obj.setvaluebuttons(4);
            super.onWindowFocusChanged(hasFocus);
            sharedPrefs_obj.setvaluebuttons(4);
            startActivity(new Intent(EnableKeyboardActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Same test as isInputEnabled, but done by searching the list's toString for the package name.
     */
    private boolean KeyboardIsEnabled() {
        List<InputMethodInfo> listInputMethod = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
        if (listInputMethod.toString().contains(getApplicationContext().getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the default input method id from secure settings and matches it by package-name
     * substring.
     */
    private boolean KeyboardIsSet() {
        String keyId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        Log.e("Crashes", "key: " + ComponentName.unflattenFromString(keyId));

        if (keyId.contains(getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the wizard step in the prefbuttonsKeyb file under the key buttons; commit writes
     * synchronously before returning.
     */
    public class SharedPrefs {
        SharedPreferences.Editor editor;
        SharedPreferences prefs;

        public SharedPrefs(Context context) {
            prefs = context.getSharedPreferences("prefbuttonsKeyb", MODE_PRIVATE);
            editor = prefs.edit();
        }

        public void setvaluebuttons(int step) {
            editor.putInt("buttons", step);
            editor.commit();
        }

        public int getvaluebuttons() {
            return prefs.getInt("buttons", 1);
        }
    }

}
