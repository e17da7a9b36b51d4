/*
 * View model that lists every ML Kit translation language and tracks which of their models are
 * downloaded. availableModels fills asynchronously: the constructor starts a first query, and
 * deleteLanguage queries again once the deletion completes. Language wraps a language code and
 * derives its display name from the device's default locale.
 */
package com.raltevo.keyboardUpd.mlKitData;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The translation languages and which of their models are on the device.
 */
public class TranslateViewModel extends AndroidViewModel {
    /**
     * All download queries and deletions go through this manager, obtained once for the
     * application.
     */
    public final FirebaseModelManager modelManager;
    /**
     * Codes of the languages whose models are on the device.
     */
    public final MutableLiveData<List<String>> availableModels = new MutableLiveData<>();

    public TranslateViewModel(@NonNull Application application) {
        super(application);
        modelManager = FirebaseModelManager.getInstance(application);
        // Until the first query succeeds, availableModels holds null rather than an empty list.
        fetchDownloadedModels();
    }

    /**
     * Every translation language, in the order of their ids.
     */
    public List<Language> getAvailableLanguages() {
        List<Language> languages = new ArrayList<>();
        for (int id : FirebaseTranslateLanguage.getAllLanguages()) {
            // Only the code is kept; deleteLanguage turns it back into an id with
            // languageForLanguageCode.
            languages.add(new Language(FirebaseTranslateLanguage.languageCodeForLanguage(id)));
        }
        return languages;
    }

    public FirebaseTranslateRemoteModel getModel(Integer languageId) {
        // This only describes the remote model for one language id; nothing is downloaded.
        return new FirebaseTranslateRemoteModel.Builder(languageId).build();
    }

    public void fetchDownloadedModels() {
        // Only success is handled, so after a failed query availableModels keeps its earlier
        // value.
        modelManager.getDownloadedModels().addOnSuccessListener(models -> {
            List<String> codes = new ArrayList<>();
            for (FirebaseTranslateRemoteModel model : models) {
                codes.add(model.getLanguageCode());
            }
            // setValue must run on the main thread. A success listener added without an executor
            // runs there.
            availableModels.setValue(codes);
        });
    }

    public void deleteLanguage(Language language) {
        // The refresh runs on completion whether the deletion succeeded or not, so the list shows
        // what is actually on the device.
        modelManager.deleteDownloadedModel(getModel(FirebaseTranslateLanguage.languageForLanguageCode(language.getCode())))
                .addOnCompleteListener(task -> fetchDownloadedModels());
    }

    /**
     * A translation language by its code.
     */
    public static class Language {
        private final String code;

        public Language(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getDisplayName() {
            // The code is read as a language: "de" gives "German" when the default locale is
            // English.
            return new Locale(code).getDisplayName();
        }
    }
}
