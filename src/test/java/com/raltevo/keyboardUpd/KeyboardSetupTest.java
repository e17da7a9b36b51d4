/*
 * Tests the setup flow and the home screen. Phone.setKeyboard decides whether this app's keyboard
 * is enabled and default. EnableKeyboardActivity is then expected to do one of two things: store
 * step 1 or 2 and route its main button to the input-method settings or to the picker, or, once
 * the keyboard is both enabled and chosen, open MainActivity and finish. The polling task is run
 * by hand, to check that it brings setup back only after the keyboard is enabled. Each home button
 * is tapped in turn.
 */
package com.raltevo.keyboardUpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.raltevo.keyboardUpd.activities.EnableKeyboardActivity;
import com.raltevo.keyboardUpd.activities.KeyboardLanguageActivity;
import com.raltevo.keyboardUpd.activities.KeyboardSettingActivity;
import com.raltevo.keyboardUpd.activities.MainActivity;
import com.raltevo.keyboardUpd.activities.PreviewKeyboardActivity;
import com.raltevo.keyboardUpd.activities.ThemeSelectActivity;
import com.raltevo.keyboardUpd.activities.TranslateGuideActivity;
import com.raltevo.keyboardUpd.adapters.ReceiverChangedKeyConceptual;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class KeyboardSetupTest extends AppTestBase {

    /**
     * Reads the step that the setup screen stored under "buttons" in the private "prefbuttonsKeyb"
     * file; it gives 0 when nothing is stored.
     */
    int storedStep() {
        return app.getSharedPreferences("prefbuttonsKeyb", 0).getInt("buttons", 0);
    }

    @Test
    public void withNothingEnabledStepOneOpensTheInputMethodSettings() throws Exception {
        Phone.setKeyboard(false, false);
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<EnableKeyboardActivity> setup = Robolectric.buildActivity(EnableKeyboardActivity.class).setup();
        assertEquals(1, storedStep());
        setup.get().findViewById(R.id.settingmain).performClick();
        // getNextStartedActivity gives null when nothing was started, so this line also fails if
        // the click started nothing.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        setup.destroy();
    }

    @Test
    public void enabledButNotChosenStepTwoShowsTheKeyboardPicker() throws Exception {
        Phone.setKeyboard(true, false);
        // pickerShown is static and the shadow only ever sets it to true, so it is reset here to
        // make the assertion depend on this test's click.
        Phone.InputMethodManagerShadow.pickerShown = false;
        EnableKeyboardActivity setup = Robolectric.setupActivity(EnableKeyboardActivity.class);
        assertEquals(2, storedStep());
        setup.findViewById(R.id.settingmain).performClick();
        assertTrue(Phone.InputMethodManagerShadow.pickerShown);
        // In step two the screen stays open after showing the picker, unlike the
        // enabled-and-chosen case below.
        assertFalse(setup.isFinishing());
    }

    @Test
    public void enabledAndChosenOpensHomeAndCloses() throws Exception {
        Phone.setKeyboard(true, true);
        EnableKeyboardActivity setup = Robolectric.setupActivity(EnableKeyboardActivity.class);
        assertEquals(name(MainActivity.class), nextScreen());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void pollingBringsSetupBackOnlyOnceTheKeyboardIsEnabled() throws Exception {
        Phone.setKeyboard(false, false);
        // run() is called directly, one call per poll, with no timer involved.
        ReceiverChangedKeyConceptual poll = new ReceiverChangedKeyConceptual(app, true);
        poll.run();
        // While only the stock keyboard is enabled, a poll must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        Phone.setKeyboard(true, false);
        poll.run();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(name(EnableKeyboardActivity.class), back.getComponent().getClassName());
        // The start is made from the application context, not from an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A false result from cancel() is taken to mean the task had already cancelled itself
        // after starting setup.
        assertFalse("it cancelled itself", poll.cancel());
    }

    @Test
    public void homeShowsItsTitleAndEachButtonOpensItsScreen() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // assertSame checks that the title uses the shared typeface object itself, not just an
        // equal one.
        assertSame(KeybaoardSimple.typefaceCustom, ((TextView) home.findViewById(R.id.tv_title)).getTypeface());
        // buttons and screens are parallel arrays: the button at index i must open the screen at
        // the same index.
        int[] buttons = {R.id.btn_languages, R.id.btn_themes, R.id.btn_settings, R.id.btn_preview, R.id.btn_translate};
        Class<?>[] screens = {KeyboardLanguageActivity.class, ThemeSelectActivity.class, KeyboardSettingActivity.class,
                PreviewKeyboardActivity.class, TranslateGuideActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen());
        }
    }
}
