/*
 * Shows the translation guide layout, whose got-it button opens TranslationLanguageActivity.
 */
package com.raltevo.keyboardUpd.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.raltevo.keyboardUpd.R;

public class TranslateGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_trans_guide);

        findViewById(R.id.btn_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished here, so pressing back from the language list
                // returns to the guide.
                startActivity(new Intent(TranslateGuideActivity.this, TranslationLanguageActivity.class));

            }
        });
    }
}
