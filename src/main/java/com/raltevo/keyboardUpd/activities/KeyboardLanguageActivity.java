/*
 * Lists the languages (input method subtypes) enabled for this app's keyboard and opens the system
 * subtype settings to change them. Each resume rebuilds the list one second later from
 * InputMethodManager. The enable button shows a guide dialog on first use, with the first-run flag
 * kept under islangfst in MyPrefKeyboard, and later opens the settings directly. Because the
 * settings need mImi, a press before the first rebuild sets isbuttonClick, and getActiveLanguages
 * opens the settings when it runs.
 */
package com.raltevo.keyboardUpd.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.keyboardUpd.R;
import com.raltevo.keyboardUpd.adapters.KeyboardLanguageModel;
import com.raltevo.keyboardUpd.adapters.LanguagesKbAdapter;
import com.raltevo.keyboardUpd.conceptual.RichInputMethodManager;

import java.util.ArrayList;
import java.util.List;

public class KeyboardLanguageActivity extends AppCompatActivity {
    private InputMethodManager mImm;
    private InputMethodInfo mImi;
    RecyclerView recyclerView;
    private RichInputMethodManager mRichImm;
    /**
     * Reference to this instance, set in onCreate.
     */
    public KeyboardLanguageActivity keyboardLanguageActivity_obj;

    SharedPreferences pref;
    /**
     * isFirstTime mirrors the islangfst preference; isbuttonClick marks a settings request that is
     * waiting for mImi.
     */
    boolean isFirstTime = true, isbuttonClick = false;
    public static InputMethodSubtype subtypeChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_language);
        mRichImm = RichInputMethodManager.getInstance();
        this.keyboardLanguageActivity_obj = this;
        pref = getApplicationContext().getSharedPreferences("MyPrefKeyboard", MODE_PRIVATE);
        isFirstTime = pref.getBoolean("islangfst", true);

        findViewById(R.id.tv_guidelang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGuideDialog();
            }
        });

        findViewById(R.id.btn_enable_lang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnableLanguges();
            }
        });
    }

    void showGuideDialog() {
        final Dialog dialog = new Dialog(this);
        // Both title requests come before setContentView, which Android requires of window
        // features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lang_duige_dialog);
        // A transparent window, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps and back do nothing; only the OK and Cancel views close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        // OK dismisses the dialog and then opens the subtype settings; Cancel only dismisses.
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showAllLanguages();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i("iaming", " onpause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("iaming", " onresume");

        // A Handler on the main looper delays the rebuild by 1000 ms, so a return from the subtype
        // settings shows the updated list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActiveLanguages();
            }
        }, 1000);

    }

    public void getActiveLanguages() {
        // Runs on every resume; the divider decoration is added on the first call only.
        recyclerView = findViewById(R.id.rv_kblanguages);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        }
        recyclerView.setHasFixedSize(true);

        mImm = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Null when no installed input method belongs to this package.
        mImi = getMyImi(this, mImm);

        if (isFirstTime && mImi.getId().equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
            // Only on first run, and only while this keyboard is the one in use, is the current
            // subtype's display name made the adapter's selected language.
            LanguagesKbAdapter.selLanguageName = mImm.getCurrentInputMethodSubtype().getDisplayName(this, mImi.getPackageName(), mImi.getServiceInfo().applicationInfo).toString();
        }

        // A new adapter on each call replaces the old one, so the list shows only the current
        // subtypes.
        LanguagesKbAdapter adapter = new LanguagesKbAdapter(this, getEnabledSubtypesLabel(this, mImm, mImi));
        recyclerView.setAdapter(adapter);

        // Completes a press that came before mImi was known.
        if (isbuttonClick) {
            showAllLanguages();
        }
    }

    /**
     * Example: the first press shows the guide and clears the flag; a later press with mImi set
     * opens settings; a press while mImi is still null only sets isbuttonClick.
     */
    public void EnableLanguges() {
        if (isFirstTime) {
            showGuideDialog();
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("islangfst", false);
            // apply() writes in the background; the field is updated as well, so this instance
            // does not depend on the write finishing.
            editor.apply();
            isFirstTime = false;
        } else if (mImi != null) {
            showAllLanguages();
        } else {
            isbuttonClick = true;
        }
    }

    void showAllLanguages() {
        // Cleared first so that a later getActiveLanguages does not open the settings again.
        isbuttonClick = false;

        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS);

        // Settings reads input_method_id to show subtypes for this input method only.
        intent.putExtra("input_method_id", mImi.getId());
        intent.putExtra(Intent.EXTRA_TITLE, "title");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    /**
     * Searches all installed input methods, enabled or not, and returns the first whose package is
     * this app's, or null if none is.
     */
    private static InputMethodInfo getMyImi(final Context context, final InputMethodManager imm) {
        final List<InputMethodInfo> imis = imm.getInputMethodList();
        for (int i = 0; i < imis.size(); i++) {
            final InputMethodInfo imi = imis.get(i);
            if (imis.get(i).getPackageName().equals(context.getPackageName())) {
                return imi;
            }
        }
        return null;
    }

    private static ArrayList<KeyboardLanguageModel> getEnabledSubtypesLabel(
            final Context context, final InputMethodManager imm, final InputMethodInfo imi) {

        // Null in, null out; the adapter then gets a null list.
        if (context == null || imm == null || imi == null) {
            return null;
        }

        final ArrayList<KeyboardLanguageModel> subtypesArrayList = new ArrayList<>();
        // Passing true includes subtypes the system enables implicitly, not only the ones the user
        // ticked.
        final List<InputMethodSubtype> subtypes = imm.getEnabledInputMethodSubtypeList(imi, true);

        final StringBuilder sb = new StringBuilder();
        for (int i = 0, size = subtypes.size(); i < size; i++) {
            KeyboardLanguageModel language = new KeyboardLanguageModel();
            final InputMethodSubtype subtype = subtypes.get(i);
            if (sb.length() > 0) {
                sb.append(", ");
            }
            // Each subtype becomes one model holding its display name, in the order the system
            // returns them; with no enabled subtypes the list is empty.
            final String subtypeName = (String) subtype.getDisplayName(context,
                    imi.getPackageName(), imi.getServiceInfo().applicationInfo);

            language.setLangName(subtypeName);
            subtypesArrayList.add(language);
        }
        return subtypesArrayList;
    }
}
