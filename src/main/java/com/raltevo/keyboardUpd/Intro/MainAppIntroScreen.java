/*
 * Runs a four-slide intro on the AppIntro base class, styled with a white bar and colorPrimary
 * accents. Slides are added in onCreate in the order they appear. Skip, done and back each open
 * TranslationLanguageActivity and finish this screen, so it is not left on the back stack.
 */
package com.raltevo.keyboardUpd.Intro;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.raltevo.keyboardUpd.R;
import com.raltevo.keyboardUpd.activities.TranslationLanguageActivity;

public class MainAppIntroScreen extends AppIntro {
    /**
     * A color resource id, not a color; each use resolves it through ContextCompat.getColor
     * against this activity.
     */
    int colorPrimary = R.color.colorPrimary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSlide(new MainAppIntro1());
        addSlide(new MainAppIntro2());
        addSlide(new MainAppIntro3());
        addSlide(new MainAppIntro4());

        showStatusBar(false);
        showSkipButton(true);
        setProgressButtonEnabled(true);
        setBarColor(ContextCompat.getColor(this, R.color.white));
        setSeparatorColor(ContextCompat.getColor(this, colorPrimary));
        setColorDoneText(ContextCompat.getColor(this, colorPrimary));

        setColorSkipButton(ContextCompat.getColor(this, colorPrimary));
        setNextArrowColor(ContextCompat.getColor(this, colorPrimary));
        // Both indicator states get the same color, so the current page dot is not set apart by
        // color.
        setIndicatorColor(ContextCompat.getColor(this, colorPrimary), ContextCompat.getColor(this, colorPrimary));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        startActivity(new Intent(MainAppIntroScreen.this, TranslationLanguageActivity.class));
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        startActivity(new Intent(MainAppIntroScreen.this, TranslationLanguageActivity.class));
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    /**
     * Back leads to the same next screen as skip and done; super runs first, then the new activity
     * starts.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(MainAppIntroScreen.this, TranslationLanguageActivity.class));
        finish();
    }
}
