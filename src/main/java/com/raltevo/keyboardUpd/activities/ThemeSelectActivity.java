/*
 * Shows the keyboard themes in a grid and applies the tapped one by writing static state:
 * KeybaoardSimple.posTheme gets the grid position, KeybaoardSimple.keysbDrawable is reset to null,
 * and KeyboardTheme.DEFAULT_THEME_ID gets the position plus one. A success dialog then confirms
 * the choice, and its OK button closes the activity. csuccessfullydialog builds a separate
 * image-choice dialog with Gallery and Camera buttons.
 */
package com.raltevo.keyboardUpd.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.raltevo.keyboardUpd.KeybaoardSimple;
import com.raltevo.keyboardUpd.R;
import com.raltevo.keyboardUpd.adapters.CustomThemeAdapter;
import com.raltevo.keyboardUpd.keyboard.KeyboardTheme;

public class ThemeSelectActivity extends AppCompatActivity {

    GridView lvThemes;
    CustomThemeAdapter customThemeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_select);
        lvThemes = findViewById(R.id.lv_themes);

        customThemeAdapter = new CustomThemeAdapter(this);
        lvThemes.setAdapter(customThemeAdapter);
        lvThemes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int posTheme, long l) {
                KeybaoardSimple.posTheme = posTheme;
                KeybaoardSimple.keysbDrawable = null;
                // Grid positions start at 0 while the theme id starts at 1, so tapping the third
                // tile (position 2) sets DEFAULT_THEME_ID to 3.
                KeyboardTheme.DEFAULT_THEME_ID = posTheme + 1;

                // The theme is already applied before the dialog appears; the dialog only confirms
                // it.
                successfullydialog();
            }

        });

    }

    public void successfullydialog() {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Themes")
                .setContentText("Theme selected successfuly")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Only the OK button closes the activity, returning the user to the
                        // previous screen.
                        sDialog.dismissWithAnimation();
                        finish();
                    }
                })
                .show();
    }
    public void csuccessfullydialog() {
        // Gallery is the dialog's cancel button and Camera its confirm button; the listeners
        // attached below cancel the dialog.
        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("Select Image?")
                .setContentText("Choose Image For Keyboard Theme.")
                .setCancelText("Gallery")
                .setConfirmText("Camera")
                .showCancelButton(true)
                .setCustomImage(R.drawable.ic_image)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.cancel();
                    }
                })
                .show();
    }
}
