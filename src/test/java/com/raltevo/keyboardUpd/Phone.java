package com.raltevo.keyboardUpd;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.raltevo.keyboardUpd.conceptual.KeyboardService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The phone's side, for the tests and the runner: sets what the system would answer about the
 * installed, enabled and default keyboards, as a user's choices in the system settings set it.
 */
public final class Phone {
    /**
     * The phone's own keyboard, installed, enabled and the default until the user picks another.
     */
    static final InputMethodInfo STOCK_KEYBOARD = new InputMethodInfo(
            "com.android.inputmethod.latin", "com.android.inputmethod.latin.LatinIME", "Stock keyboard", null);

    /**
     * Only static helpers; no instances.
     */
    private Phone() {
    }

    /**
     * This app's keyboard as the system reads it from the manifest, with its subtypes.
     */
    public static InputMethodInfo appKeyboard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo service = new ResolveInfo();
        // Without GET_META_DATA the service's meta-data is not loaded, and InputMethodInfo could
        // not read the keyboard's subtypes from it.
        service.serviceInfo = app.getPackageManager().getServiceInfo(
                new ComponentName(app, KeyboardService.class), PackageManager.GET_META_DATA);
        return new InputMethodInfo(app, service);
    }

    /**
     * This app's keyboard installed; enabled and chosen as the user has done in the settings.
     */
    public static InputMethodInfo setKeyboard(boolean enabled, boolean isDefault) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        InputMethodInfo keyboard = appKeyboard();
        ShadowInputMethodManager imm = shadowOf(app.getSystemService(InputMethodManager.class));
        // Both keyboards count as installed whatever the flags say.
        imm.setInputMethodInfoList(Arrays.asList(STOCK_KEYBOARD, keyboard));
        imm.setEnabledInputMethodInfoList(enabled ? Arrays.asList(STOCK_KEYBOARD, keyboard)
                : Collections.singletonList(STOCK_KEYBOARD));
        // A subtype is current only when the app's keyboard is both enabled and the default;
        // otherwise the stock keyboard is in use and has none.
        InputMethodManagerShadow.currentSubtype = enabled && isDefault ? keyboard.getSubtypeAt(0) : null;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                (enabled && isDefault ? keyboard : STOCK_KEYBOARD).getId());
        return keyboard;
    }

    /**
     * The system calls that Robolectric leaves unanswered: a keyboard's enabled subtypes (all that
     * it declares), the subtype of the keyboard in use (none for the stock one) and the keyboard
     * picker, which only records that it was shown.
     */
    @Implements(InputMethodManager.class)
    public static class InputMethodManagerShadow extends ShadowInputMethodManager {
        /**
         * Static, so a value set in one test stays for the next unless reset.
         */
        public static boolean pickerShown;
        static InputMethodSubtype currentSubtype;

        @Implementation
        protected InputMethodSubtype getCurrentInputMethodSubtype() {
            return currentSubtype;
        }

        @Implementation
        protected List<InputMethodSubtype> getEnabledInputMethodSubtypeList(InputMethodInfo imi, boolean allowsImplicitlyEnabledSubtypes) {
            List<InputMethodSubtype> subtypes = new ArrayList<>();
            for (int i = 0; i < imi.getSubtypeCount(); i++) {
                subtypes.add(imi.getSubtypeAt(i));
            }
            return subtypes;
        }

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown = true;
        }
    }
}
