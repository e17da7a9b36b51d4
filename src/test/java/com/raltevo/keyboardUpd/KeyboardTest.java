/*
 * Drives KeyboardService as the system would for a focused EditText, then checks three things. Key
 * codes must produce the expected text. A theme picked on another screen, and the popup switch
 * turned off, must take effect at the next onStartInputView. The preview screen must show the soft
 * input and hide it again on pause. All tests share the service, view and EditorInfo built in
 * @Before.
 */
package com.raltevo.keyboardUpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.raltevo.keyboardUpd.activities.KeyboardSettingActivity;
import com.raltevo.keyboardUpd.activities.PreviewKeyboardActivity;
import com.raltevo.keyboardUpd.activities.ThemeSelectActivity;
import com.raltevo.keyboardUpd.conceptual.KeyboardService;
import com.raltevo.keyboardUpd.conceptual.settings.AdvancedSettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class KeyboardTest extends AppTestBase {
    KeyboardService keyboard;
    KeyboardView keyboardView;
    EditText field;
    /**
     * The field fills this EditorInfo, and the same object is passed to every start of input.
     */
    EditorInfo editorInfo = new EditorInfo();

    /**
     * As the system does when a text field gets focus: the keyboard is bound to the field's input
     * connection, then its input view is made and started.
     */
    @Before
    public void focusATextField() {
        keyboard = Robolectric.buildService(KeyboardService.class).create().get();
        field = new EditText(app);
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        // doStartInput is hidden from apps, so it is called by reflection. It binds the service to
        // the field's connection; the false argument means this is not a restart.
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, keyboard, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, editorInfo),
                ClassParameter.from(boolean.class, false));
        // The input view must exist before onStartInputView, which is where the tests expect the
        // theme and preview settings to be applied.
        keyboardView = (KeyboardView) keyboard.onCreateInputView();
        keyboard.onStartInputView(editorInfo, false);
    }

    void type(int... codes) {
        for (int code : codes) {
            // Each code is sent both as the primary code and as the only entry of keyCodes, as for
            // a plain key press.
            keyboard.onKey(code, new int[]{code});
        }
    }

    @Test
    public void typesLettersShiftDeleteSpaceAndEnter() {
        // Trace: h and i; shift turns a into A; the second shift comes before b, which delete then
        // removes; ' ' adds a space; then x; code 10 inserts a newline; then y. The result is "hiA
        // x\ny".
        type('h', 'i', Keyboard.KEYCODE_SHIFT, 'a', Keyboard.KEYCODE_SHIFT, 'b', Keyboard.KEYCODE_DELETE, ' ', 'x', 10, 'y');
        assertEquals("hiA x\ny", field.getText().toString());
    }

    @Test
    public void aPickedThemeShowsOnTheNextStart() {
        GridView themes = Robolectric.setupActivity(ThemeSelectActivity.class).findViewById(R.id.lv_themes);
        // Position and id 3 pick the fourth theme, whose background is R.drawable.keyboard_bg3.
        themes.performItemClick(null, 3, 3);
        keyboard.onStartInputView(editorInfo, false);
        // The view must use the shared KeybaoardSimple.keysbDrawable object itself; the shadow
        // then shows which resource it was created from.
        assertSame(KeybaoardSimple.keysbDrawable, keyboardView.getBackground());
        assertEquals(R.drawable.keyboard_bg3, shadowOf(keyboardView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void settingsShowBothSwitchesAndPopupOffHidesKeyPreviews() {
        // Key previews are on by default, before the settings screen is touched.
        assertTrue(keyboardView.isPreviewEnabled());
        KeyboardSettingActivity settings = Robolectric.setupActivity(KeyboardSettingActivity.class);
        AdvancedSettingsFragment fragment = (AdvancedSettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.setting_frag_container);
        SwitchPreferenceCompat sound = fragment.findPreference(AdvancedSettingsFragment.PREF_SOUND_ON);
        SwitchPreferenceCompat popup = fragment.findPreference(AdvancedSettingsFragment.PREF_POPUP_ON);
        // Both switches start checked.
        assertTrue(sound.isChecked() && popup.isChecked());

        // Child 1 of the preference list is taken to be the popup switch's row; clicking it turns
        // the setting off and stores the new value.
        fragment.getListView().getChildAt(1).performClick();
        // With true as the default argument, false can only come from a stored value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(AdvancedSettingsFragment.PREF_POPUP_ON, true));
        // The change is seen only after input starts again, not at once.
        keyboard.onStartInputView(editorInfo, false);
        assertFalse(keyboardView.isPreviewEnabled());
    }

    @Test
    public void previewRaisesTheKeyboardAndLeavingLowersIt() {
        ActivityController<PreviewKeyboardActivity> preview = Robolectric.buildActivity(PreviewKeyboardActivity.class).setup();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Pausing the preview activity must hide the soft input again.
        preview.pause();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
