package com.raltevo.keyboardUpd.conceptual.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.raltevo.keyboardUpd.R;

/**
 * The keyboard's settings, kept in the default shared preferences where the keyboard reads them.
 */
public class AdvancedSettingsFragment extends PreferenceFragmentCompat {
    /**
     * KeyboardService reads these keys with true as the default; the preference XML must use the
     * same keys.
     */
    public static final String PREF_SOUND_ON = "sound_on";
    public static final String PREF_POPUP_ON = "popup_on";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.advanced_settings, rootKey);
    }
}
