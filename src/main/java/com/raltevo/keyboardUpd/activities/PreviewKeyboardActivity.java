/*
 * Gives the user a text field to try the keyboard: onCreate forces the soft input open, and
 * onPause hides it unless the user is leaving by back.
 */
package com.raltevo.keyboardUpd.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.raltevo.keyboardUpd.R;

public class PreviewKeyboardActivity extends AppCompatActivity {
    EditText editor;
    InputMethodManager imm;
    boolean isOnbackPress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_keyboard);

        editor = findViewById(R.id.editors);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so SHOW_FORCED opens the keyboard here when it
        // starts hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard shown in onCreate when leaving by any route other than back; a keyboard
        // the user already hid stays hidden.
        if (!isOnbackPress) {
            imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super; onPause runs later in the finish sequence and so already sees true.
        isOnbackPress = true;
    }
}
