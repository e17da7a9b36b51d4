/*
 * Home screen that shows its title in the application's custom typeface and opens one of five
 * screens from its buttons: languages, themes, settings, preview and translation guide. onCreate
 * makes this activity the click listener of all five buttons, and onClick picks the screen to
 * start from the id of the tapped view.
 */
package com.raltevo.keyboardUpd.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltevo.keyboardUpd.KeybaoardSimple;
import com.raltevo.keyboardUpd.R;

/**
 * Home screen, opened once this keyboard is enabled and chosen; each button opens one screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView title = findViewById(R.id.tv_title);
        // typefaceCustom is a static the application loads at start, as ConsentAndSplashTest
        // checks, so it is set before this screen is created.
        title.setTypeface(KeybaoardSimple.typefaceCustom);

        // All five buttons share this one listener, so a new button needs both a line here and a
        // case in onClick.
        findViewById(R.id.btn_languages).setOnClickListener(this);
        findViewById(R.id.btn_themes).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
        findViewById(R.id.btn_preview).setOnClickListener(this);
        findViewById(R.id.btn_translate).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id with no case does nothing. Each case starts its screen on top of this one without
        // finishing it, so back returns here.
        switch (view.getId()) {
            case R.id.btn_languages:
                startActivity(new Intent(MainActivity.this, KeyboardLanguageActivity.class));
                break;
            case R.id.btn_themes:
                startActivity(new Intent(MainActivity.this, ThemeSelectActivity.class));
                break;
            case R.id.btn_settings:
                startActivity(new Intent(MainActivity.this, KeyboardSettingActivity.class));
                break;
            case R.id.btn_preview:
                startActivity(new Intent(MainActivity.this, PreviewKeyboardActivity.class));
                break;
            case R.id.btn_translate:
                startActivity(new Intent(MainActivity.this, TranslateGuideActivity.class));
                break;
        }
    }
}
