/*
 * Gates first launch on a privacy screen. The policy is shown from a bundled HTML asset until
 * getAllowed records acceptance in the privacylink preferences; after that, every start of this
 * activity forwards straight to SplashActConceptual. The inner SharedPrefs wraps that single
 * boolean flag.
 */
package com.raltevo.keyboardUpd.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.raltevo.keyboardUpd.R;

public class Activity_Privacy extends Activity {
    SharedPrefs sharedPrefs_obj;
    boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        sharedPrefs_obj = new SharedPrefs(Activity_Privacy.this);
        // finish() only schedules the close, so the rest of onCreate still runs and the views and
        // page are still set up.
        if (sharedPrefs_obj.getFirstTerm())
        {
            startActivity(new Intent(Activity_Privacy.this, SplashActConceptual.class));
            finish();
        }

        Button btnstart = findViewById(R.id.btn_start);
        CheckBox checkboxView = findViewById(R.id.checkbox);

        WebView webView = findViewById(R.id.wv_privacy);
        webView.loadUrl("file:///android_asset/privacy_policy.html");

    }

    public void getAllowed(View view) {

        // Stored before the splash starts, so the next launch skips this screen.
        sharedPrefs_obj.setFirstTerm(true);
        startActivity(new Intent(Activity_Privacy.this, SplashActConceptual.class));
        finish();

    }

    public void termsClicked(View view) {

    }

    public void PrivacyRead(View view) {

        // Opens the online policy in whatever app handles ACTION_VIEW for that link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("https://docs.example/privacy-policy")));

    }

    public class SharedPrefs {
        SharedPreferences.Editor editor;
        SharedPreferences prefs;

        public SharedPrefs(Context context) {
            prefs = context.getSharedPreferences("privacylink", MODE_PRIVATE);
            editor = prefs.edit();
        }

        public void setFirstTerm(boolean isPrivacyView) {
            editor.putBoolean("isprivacyview", isPrivacyView);
            editor.commit();
        }

        public boolean getFirstTerm() {
            // False by default, so a fresh install always lands on the policy screen.
            return prefs.getBoolean("isprivacyview", false);
        }
    }
}
