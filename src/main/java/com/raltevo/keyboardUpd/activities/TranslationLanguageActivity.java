/*
 * Lists the translation languages offered by TranslateViewModel and lets the user pick the one the
 * keyboard translates into. Each row is marked downloaded or not. Tapping a row that is not
 * downloaded first fetches its model, and tapping one that is downloaded saves it straight away;
 * saving stores the code and name in the "MyPrefKeyboard" preferences. A long press on a
 * downloaded language offers to delete its model. chooseTranslations builds the list one second
 * after onCreate and again one second after each save or delete, and the search view filters it.
 * The isPause and isDestory flags gate the confirmation dialog and the download dialog's
 * dismissal, while handleSearch and chooseLanguage1 drive a RecyclerView form of the same list.
 */
package com.raltevo.keyboardUpd.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel;
import com.raltevo.keyboardUpd.Intro.MainAppIntroScreen;
import com.raltevo.keyboardUpd.R;
import com.raltevo.keyboardUpd.adapters.LinearLayoutManagerWrapper;
import com.raltevo.keyboardUpd.adapters.TranslationLangAdapter;
import com.raltevo.keyboardUpd.adapters.TranslationLangModel;
import com.raltevo.keyboardUpd.adapters.TranslationListAdapter;
import com.raltevo.keyboardUpd.mlKitData.TranslateViewModel;

import java.util.ArrayList;
import java.util.List;

public class TranslationLanguageActivity extends AppCompatActivity {

    /**
     * This instance's search view.
     */
    public SearchView sv;
    /**
     * Stores the chosen language as "lang" (its display name) and "symbole" (its code).
     */
    SharedPreferences pref;
    /**
     * Display name of the current selection; it is read from preferences, replaced on each save
     * and passed to every new list adapter.
     */
    String translateLang;
    TranslateViewModel viewModel;

    TextView tvSelLAng;
    ListView lvTranslations;
    TranslationListAdapter translationListAdapter;
    RecyclerView recyclerView;
    /**
     * Used only by the RecyclerView path in handleSearch and chooseLanguage1.
     */
    TranslationLangAdapter translationLangAdapter = null;
    /**
     * Set in onDestroy; a download finishing afterwards no longer touches its dialog.
     */
    boolean isDestory = false;
    /**
     * True between onPause and onResume; while it is set, SaveLanguage only updates the label
     * instead of showing a dialog and rebuilding the list.
     */
    boolean isPause = false;
    /**
     * Scratch result that availableLAngModle resets and its observer sets.
     */
    boolean islangavil = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_language);
        viewModel = ViewModelProviders.of(this).get(TranslateViewModel.class);

        sv = findViewById(R.id.searchView);
        tvSelLAng = findViewById(R.id.tv_titlesel);
        lvTranslations = findViewById(R.id.lv_tranalations);

        // The list adapter is only created after this one-second delay, so search text typed
        // before then finds a null adapter and shows the not-available toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chooseTranslations();
            }
        }, 1000);

        pref = getApplicationContext().getSharedPreferences("MyPrefKeyboard", MODE_PRIVATE);
        // Falls back to "English" when no language has been saved yet.
        translateLang = pref.getString("lang", "English");

        tvSelLAng.setText("Selected : " + translateLang);

        handleTransLsitSearch();
        findViewById(R.id.tv_guidetrans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TranslationLanguageActivity.this, MainAppIntroScreen.class));
                finish();
            }
        });
    }

    /**
     * Wires the search view to the ListView adapter; tapping the collapsed view expands it.
     */
    void handleTransLsitSearch() {
        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sv.setIconified(false);
            }
        });

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the search view's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                List<TranslationLangModel> list = null;
                // A null query or a list not yet built leaves list null, which counts as no match
                // below.
                if (s != null && translationListAdapter != null) {
                    list = translationListAdapter.filter(s);
                }

                // On no match the toast shows and the list keeps whatever it showed before; on a
                // match the adapter is reattached and filtered again with the same text.
                if (list == null || list.isEmpty()) {
                    Toast.makeText(TranslationLanguageActivity.this, "Sorry Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    lvTranslations.setAdapter(translationListAdapter);
                    translationListAdapter.filter(s);
                }
                if (s != null && translationListAdapter != null) {
                    translationListAdapter.filter(s);
                }
                // Returning true marks each text change as handled here.
                return true;

            }
        });
    }

    /**
     * Creates a fresh adapter on each call, dropping any earlier search filter, and replaces both
     * click listeners. The adapter's own callback does nothing, so row taps are handled only by
     * the ListView listeners.
     */
    void chooseTranslations() {
        ArrayList<TranslationLangModel> arrayList = new ArrayList<>(getLangData(viewModel.getAvailableLanguages()));

        translationListAdapter = new TranslationListAdapter(this, translateLang, arrayList, (i, o, v) -> {

        });
        lvTranslations.setAdapter(translationListAdapter);

        lvTranslations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row of the shown list, which a search may have filtered.
                TranslationLangModel translationLangModel = (TranslationLangModel) adapterView.getItemAtPosition(i);
                if (!translationLangModel.isLangAvailable()) {
                    downloadLAng(translationLangModel.getLangCode(), translationLangModel.getLangName());
                } else {
                    SaveLanguage(translationLangModel.getLangCode(), translationLangModel.getLangName());
                }

            }
        });

        lvTranslations.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                TranslationLangModel translationLangModel = (TranslationLangModel) adapterView.getItemAtPosition(i);
                // Only downloaded languages can be deleted. Returning true consumes the long press
                // even for other rows, so no ordinary tap fires after it.
                if (translationLangModel.isLangAvailable()) {
                    deleteTransdialog(translationLangModel.getLangCode());

                }
                return true;
            }
        });

    }

    /**
     * Shows a blocking dialog that neither an outside touch nor back can close, and keeps it up
     * until the model download task completes.
     */
    void downloadLAng(String langSymbol, String langName) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.download_file_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Maps the stored language code to the Firebase language constant the view model needs to
        // build the remote model.
        FirebaseTranslateRemoteModel model = viewModel.getModel(FirebaseTranslateLanguage.languageForLanguageCode(langSymbol));

        viewModel.modelManager.downloadRemoteModelIfNeeded(model).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // The dialog is dismissed only while it is still showing and the activity has not
                // been destroyed.
                if (dialog != null && dialog.isShowing() && !isDestory) {
                    dialog.dismiss();
                }
                // A failed download is reported and saves nothing.
                if (!task.isSuccessful()) {
                    Toast.makeText(TranslationLanguageActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(TranslationLanguageActivity.this, "Completed", Toast.LENGTH_SHORT).show();
                // The downloaded-models list is refreshed before saving, so the rebuilt list can
                // mark this language as available.
                viewModel.fetchDownloadedModels();
                SaveLanguage(langSymbol, langName);
            }
        });

        // The dialog is shown after the listener is registered; the listener then runs later, when
        // the download task completes.
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        Log.i("iaminfg", "onPause  = ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    /**
     * Builds one row per language with ids 0 to n-1 in list order; for example, the third language
     * gets id 2, and availability comes from availableLAngModle for each code.
     */
    private ArrayList<TranslationLangModel> getLangData(List<TranslateViewModel.Language> languagesList) {
        ArrayList<TranslationLangModel> list = new ArrayList<TranslationLangModel>();

        for (int i = 0; i < languagesList.size(); i++) {
            TranslateViewModel.Language language = languagesList.get(i);
            TranslationLangModel translationLangModel = new TranslationLangModel();
            translationLangModel.setId(i);
            translationLangModel.setLangName(language.getDisplayName());
            translationLangModel.setLangCode(language.getCode());

            if (availableLAngModle(language.getCode())) {
                translationLangModel.setLangAvailable(true);
            } else {
                translationLangModel.setLangAvailable(false);
            }

            list.add(translationLangModel);

        }
        return list;
    }

    /**
     * Registers an observer on the downloaded-models LiveData and returns the flag right away. The
     * result is true only if the observer has already run with a matching code by the time observe
     * returns; a later onChanged updates islangavil but not a value already returned. Each call
     * adds a further observer tied to this activity.
     */
    boolean availableLAngModle(String chkLang) {
        islangavil = false;
        viewModel.availableModels.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> downloadedModelsList) {
                // The label formats the whole downloaded list and is used only in the log line
                // below.
                String downloadedModelsLabel =
                        getString(R.string.downloaded_models_label, downloadedModelsList);

                for (int i = 0; i < downloadedModelsList.size(); i++) {
                    // Codes must match exactly; for instance "es" does not match "ES".
                    if (downloadedModelsList.get(i).equals(chkLang)) {
                        islangavil = true;
                        Log.i("iaminf", chkLang + " =   avi modle = " + downloadedModelsLabel);
                    }
                }
            }
        });
        return islangavil;
    }

    /**
     * Persists the selection with apply(), which updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    private void SaveLanguage(String langSym, String langName) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("symbole", langSym);
        editor.putString("lang", langName);
        editor.apply();
        translateLang = langName;

        // While the activity is visible, the label changes only when the dialog's OK is pressed,
        // and the list is rebuilt after one second to refresh each row's availability.
        if (!isPause) {
            successfullydialog(langName);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Handler was created on the main thread, so this runs on the UI thread
                    // already and runOnUiThread calls chooseTranslations directly.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chooseTranslations();
                        }
                    });

                }
            }, 1000);
        } else {
            tvSelLAng.setText("Selected : " + langName);
        }
    }

    /**
     * Confirms a saved language; the "Selected" label is updated only when OK is pressed, not when
     * the dialog opens.
     */
    public void successfullydialog(String langName) {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Select Language")
                .setContentText("Press Ok to select Language successfuly")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        tvSelLAng.setText("Selected : " + langName);
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    public void deleteTransdialog(String langCode) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Delete Translation")
                .setContentText("Are you sure you want to delete this translation!")

                .setConfirmText("Yes")
                .setCancelText("No")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The "Deleted" toast appears before deleteLanguage is called, and nothing
                        // here waits for that call to finish.
                        sDialog.dismissWithAnimation();
                        Toast.makeText(TranslationLanguageActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
                        viewModel.deleteLanguage(new TranslateViewModel.Language(langCode));

                        // The list is rebuilt after one second, so each row's availability
                        // reflects what the view model reports at that moment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        chooseTranslations();
                                    }
                                });

                            }
                        }, 1000);

                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        })
                .show();
    }


    /**
     * Same search handling as handleTransLsitSearch, but for translationLangAdapter and
     * recyclerView.
     */
    void handleSearch() {
        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sv.setIconified(false);
            }
        });

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                List<TranslationLangModel> list = null;
                if (s != null && translationLangAdapter != null) {
                    list = translationLangAdapter.filter(s);

                }

                if (list == null || list.isEmpty()) {
                    Toast.makeText(TranslationLanguageActivity.this, "Sorry Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    recyclerView.setAdapter(translationLangAdapter);
                    translationLangAdapter.filter(s);
                }
                if (s != null && translationLangAdapter != null) {
                    translationLangAdapter.filter(s);
                }
                return true;
            }
        });
    }

    /**
     * Sets up the RecyclerView form of the list: vertical layout, divider lines and fixed size,
     * with rows built from the same language data as the ListView.
     */
    private void chooseLanguage1() {

        translationLangAdapter = null;
        recyclerView = null;
        recyclerView = findViewById(R.id.rv_languages);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        ArrayList<TranslationLangModel> arrayList = new ArrayList<>(getLangData(viewModel.getAvailableLanguages()));

        translationLangAdapter = new TranslationLangAdapter(this, arrayList, (i, model, adp) -> {
            View v = (View) adp;

            // The clicked view decides the action. Tapping the name downloads or saves, the radio
            // button saves only downloaded languages, and the download button downloads a missing
            // model or offers to delete an existing one.
            switch (v.getId()) {
                case R.id.tv_langname:
                    if (!model.isLangAvailable()) {
                        downloadLAng(model.getLangCode(), model.getLangName());
                    } else {
                        SaveLanguage(model.getLangCode(), model.getLangName());
                    }
                    break;

                case R.id.iv_radiolangsel:
                    if (model.isLangAvailable()) {
                        SaveLanguage(model.getLangCode(), model.getLangName());
                    }
                    break;

                case R.id.btn_dwonload:
                    if (!model.isLangAvailable()) {
                        downloadLAng(model.getLangCode(), model.getLangName());
                    } else {
                        deleteTransdialog(model.getLangCode());
                    }
                    break;
            }
        });
    }
}
