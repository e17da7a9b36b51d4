/*
 * Tests the screen that lists the keyboard's language subtypes. Each test starts with this app's
 * keyboard enabled and default through Phone.setKeyboard, then opens KeyboardLanguageActivity and
 * waits. It then reads the screen's RecyclerView or taps its enable-language button. The first tap
 * shows a guide dialog; its OK, and every later tap, must start the system subtype settings for
 * this keyboard, while cancel must start nothing.
 */
package com.raltevo.keyboardUpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.keyboardUpd.activities.KeyboardLanguageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class KeyboardLanguageTest extends AppTestBase {
    InputMethodInfo keyboard;
    KeyboardLanguageActivity screen;

    @Before
    public void openWithKeyboardEnabled() throws Exception {
        // setKeyboard(true, true) makes the keyboard's first declared subtype the current one,
        // which is why row 0 is expected to be the selected row.
        keyboard = Phone.setKeyboard(true, true);
        screen = Robolectric.setupActivity(KeyboardLanguageActivity.class);
        waitMillis(1000);
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call checks one new
     * start. The extra must carry the id of the keyboard returned by setKeyboard, so the settings
     * open for this keyboard and not the stock one.
     */
    void assertSubtypeSettingsOpened() {
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS, opened.getAction());
        assertEquals(keyboard.getId(), opened.getStringExtra("input_method_id"));
    }

    @Test
    public void listsTheEnabledSubtypesAndMarksTheCurrentOne() {
        RecyclerView list = screen.findViewById(R.id.rv_kblanguages);
        // The shadow answers getEnabledInputMethodSubtypeList with every subtype the keyboard
        // declares, so this count follows the keyboard's metadata.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("English (United States)", ((TextView) first.findViewById(R.id.tv_langname)).getText().toString());
        // Only the current subtype's radio is selected; row 1 checks the opposite case.
        assertTrue(first.findViewById(R.id.iv_radiolangsel).isSelected());
        assertEquals("French (France)", ((TextView) list.getChildAt(1).findViewById(R.id.tv_langname)).getText().toString());
        assertFalse(list.getChildAt(1).findViewById(R.id.iv_radiolangsel).isSelected());
    }

    @Test
    public void firstRunWhileAnotherKeyboardIsInUseStillListsTheSubtypes() throws Exception {
        // Here the stock keyboard stays default and the current subtype is null, so the rows
        // cannot come from the current subtype.
        Phone.setKeyboard(true, false);
        // A new activity is built because the one from @Before was set up under the other keyboard
        // state.
        KeyboardLanguageActivity other = Robolectric.setupActivity(KeyboardLanguageActivity.class);
        waitMillis(1000);
        assertEquals(4, ((RecyclerView) other.findViewById(R.id.rv_kblanguages)).getAdapter().getItemCount());
    }

    @Test
    public void firstTapShowsTheGuideWhoseOkOpensSubtypeSettingsAndLaterTapsOpenThemStraight() {
        screen.findViewById(R.id.btn_enable_lang).performClick();
        // Null here shows that the first tap only shows the guide and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertSubtypeSettingsOpened();

        // A second tap on the same screen, and a tap on a newly created screen, both go straight
        // to settings. So the guide having been seen must outlive the activity instance.
        screen.findViewById(R.id.btn_enable_lang).performClick();
        assertSubtypeSettingsOpened();
        KeyboardLanguageActivity later = Robolectric.setupActivity(KeyboardLanguageActivity.class);
        waitMillis(1000);
        later.findViewById(R.id.btn_enable_lang).performClick();
        assertSubtypeSettingsOpened();
    }

    @Test
    public void cancelClosesTheGuideAndOpensNothing() {
        screen.findViewById(R.id.btn_enable_lang).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.tv_cancel).performClick();
        // The dialog must close, and no activity may be queued.
        assertFalse(guide.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
