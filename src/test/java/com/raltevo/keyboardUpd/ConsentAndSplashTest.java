/*
 * Checks the app's launch path. The application loads the typeface and six backgrounds, and the
 * consent screen shows its bundled policy. Once consent is accepted, the consent screen forwards
 * to the splash on that launch and on later ones. Its policy link opens an outside web page, and
 * the splash opens keyboard setup after five seconds. Screens are built with Robolectric, and the
 * next started activity is read from the application's shadow.
 */
package com.raltevo.keyboardUpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raltevo.keyboardUpd.activities.Activity_Privacy;
import com.raltevo.keyboardUpd.activities.EnableKeyboardActivity;
import com.raltevo.keyboardUpd.activities.SplashActConceptual;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class ConsentAndSplashTest extends AppTestBase {

    @Test
    public void applicationLoadsTypefaceAndTheSixThemes() {
        assertNotNull(KeybaoardSimple.typefaceCustom);
        // The order matters: posTheme indexes this list, so theme 0 is keyboard_bg.
        assertEquals(Arrays.asList(R.drawable.keyboard_bg, R.drawable.keyboard_bg1, R.drawable.keyboard_bg2,
                R.drawable.keyboard_bg3, R.drawable.keyboard_bg4, R.drawable.keyboard_bg5), KeybaoardSimple.arrayListThemes);
    }

    @Test
    public void acceptingStoresConsentSoLaterLaunchesGoStraightToSplash() throws Exception {
        Activity_Privacy first = Robolectric.setupActivity(Activity_Privacy.class);
        WebView policy = first.findViewById(R.id.wv_privacy);
        // The page loads from the app's assets. The next line opens that asset directly, so a
        // missing file fails the test.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(policy).getLastLoadedUrl());
        app.getAssets().open("privacy_policy.html").close();
        // Nothing starts before the user accepts.
        assertNull(nextScreen());

        first.findViewById(R.id.btn_start).performClick();
        // Accepting starts the splash and finishes the consent screen, so back doesn't return to
        // it.
        assertEquals(name(SplashActConceptual.class), nextScreen());
        assertTrue(first.isFinishing());

        // A new consent screen sees the stored consent during setup, starts the splash and
        // finishes without any tap.
        Activity_Privacy second = Robolectric.setupActivity(Activity_Privacy.class);
        assertEquals(name(SplashActConceptual.class), nextScreen());
        assertTrue(second.isFinishing());
    }

    @Test
    public void policyLinkOpensThePolicyAddress() {
        Activity_Privacy consent = Robolectric.setupActivity(Activity_Privacy.class);
        ((ViewGroup) consent.findViewById(R.id.btn_start).getParent()).getChildAt(2).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The address opens outside the app through ACTION_VIEW, not in the app's own web view.
        assertEquals("https://docs.example/privacy-policy", opened.getDataString());
    }

    @Test
    public void splashOpensSetupAfterFiveSecondsAndCloses() {
        // The screen is only created, so the delay is scheduled by creation alone.
        SplashActConceptual splash = Robolectric.buildActivity(SplashActConceptual.class).create().get();
        // Nothing has started after 4999 ms. One more millisecond reaches exactly 5000 ms, when
        // setup opens and the splash finishes.
        waitMillis(4999);
        assertNull(nextScreen());
        assertFalse(splash.isFinishing());
        waitMillis(1);
        assertEquals(name(EnableKeyboardActivity.class), nextScreen());
        assertTrue(splash.isFinishing());
    }
}
