/*
 * Shows AdvancedSettingsFragment in setting_frag_container; onCreate calls replace() each time, so
 * after a recreation the restored fragment is swapped for a fresh instance.
 */
package com.raltevo.keyboardUpd.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raltevo.keyboardUpd.R;
import com.raltevo.keyboardUpd.conceptual.settings.AdvancedSettingsFragment;

public class KeyboardSettingActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_setting);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.setting_frag_container,
                        new AdvancedSettingsFragment())
                .commit();
    }
}
