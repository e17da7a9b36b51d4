/*
 * Replacement for Firebase ML's remote translation model, which no registry reachable here serves:
 * names the model of one translation language.
 */
package com.google.firebase.ml.naturallanguage.translate;

public class FirebaseTranslateRemoteModel {
    private final String languageCode;

    private FirebaseTranslateRemoteModel(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public static class Builder {
        private final int language;

        public Builder(int language) {
            this.language = language;
        }

        public FirebaseTranslateRemoteModel build() {
            return new FirebaseTranslateRemoteModel(FirebaseTranslateLanguage.languageCodeForLanguage(language));
        }
    }
}
