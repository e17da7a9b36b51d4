/*
 * Input method that builds a QWERTY KeyboardView and, at each input start, reapplies the theme
 * background and reads the sound and key-popup preferences. Key presses reach onKey, which plays a
 * click when sound is on and then deletes, toggles shift, runs the editor action or commits the
 * character to the current input connection. Shift stays on until it is pressed again, and the
 * other listener callbacks do nothing.
 */
package com.raltevo.keyboardUpd.conceptual;

import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.raltevo.keyboardUpd.KeybaoardSimple;
import com.raltevo.keyboardUpd.R;
import com.raltevo.keyboardUpd.conceptual.settings.AdvancedSettingsFragment;

/**
 * This keyboard: a QWERTY layout that types into the focused field, drawn on the chosen theme and
 * following the sound and popup settings.
 */
public class KeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    /**
     * The character code of a newline. Its own case comes before the default one, so Enter goes
     * through the editor action first.
     */
    static final int KEYCODE_ENTER = 10;

    KeyboardView keyboardView;
    Keyboard keyboard;
    /**
     * Toggled by the shift key and mirrored into keyboard.setShifted, so the key labels redraw in
     * the matching case.
     */
    boolean isShifted = false;
    boolean isSoundOn = true;

    @Override
    public View onCreateInputView() {
        // A new view is built per request, and onStartInputView uses whichever view was built
        // last.
        keyboardView = new KeyboardView(this, null);
        keyboard = new Keyboard(this, R.xml.qwerty);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        return keyboardView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // ThemeSelectActivity clears the cached drawable, so a new pick shows from the next start.
        if (KeybaoardSimple.keysbDrawable == null) {
            // posTheme indexes the theme list from zero, so posTheme 2 loads keyboard_bg2. It must
            // lie within arrayListThemes.
            KeybaoardSimple.keysbDrawable = ContextCompat.getDrawable(this,
                    KeybaoardSimple.arrayListThemes.get(KeybaoardSimple.posTheme));
        }
        // The shared drawable is set on every start, so a view rebuilt by onCreateInputView also
        // gets it.
        keyboardView.setBackground(KeybaoardSimple.keysbDrawable);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both default to true when never saved, so sound and popups are on until turned off. They
        // are read at each start, so a changed setting applies from the next input start.
        isSoundOn = prefs.getBoolean(AdvancedSettingsFragment.PREF_SOUND_ON, true);
        keyboardView.setPreviewEnabled(prefs.getBoolean(AdvancedSettingsFragment.PREF_POPUP_ON, true));
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // This is null when no field is bound; the key is then dropped without a sound.
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        if (isSoundOn) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // (1, 0) removes one character before the cursor and none after it.
                ic.deleteSurroundingText(1, 0);
                break;
            case Keyboard.KEYCODE_SHIFT:
                isShifted = !isShifted;
                // invalidateAllKeys makes every key redraw with the new case.
                keyboard.setShifted(isShifted);
                keyboardView.invalidateAllKeys();
                break;
            case KEYCODE_ENTER:
                // sendDefaultEditorAction returns false when the field has no action, such as
                // Search or Done, to run; a newline is typed instead.
                if (!sendDefaultEditorAction(true)) {
                    ic.commitText("\n", 1);
                }
                break;
            default:
                // The key code is used as a char: 97 commits "a", or "A" while shift is on.
                char character = (char) primaryCode;
                ic.commitText(String.valueOf(isShifted ? Character.toUpperCase(character) : character), 1);
        }
    }

    /**
     * Sound is played in onKey, so press and release need no handling.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
