/*
 * Replacement for the translation language list of Firebase ML's on-device translation, which no
 * registry reachable here serves: the languages by their real codes, each with an id.
 */
package com.google.firebase.ml.naturallanguage.translate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike Firebase ML, this stub has no named language constants such as EN.
 */
public final class FirebaseTranslateLanguage {
    /**
     * A language's id is its index here.
     */
    private static final List<String> CODES = Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
            "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
            "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
            "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh");

    private FirebaseTranslateLanguage() {
    }

    public static List<Integer> getAllLanguages() {
        List<Integer> ids = new ArrayList<>();
        for (int id = 0; id < CODES.size(); id++) {
            ids.add(id);
        }
        return ids;
    }

    /**
     * The id of a language code, or null for a code that is not a translation language.
     */
    public static Integer languageForLanguageCode(String code) {
        int id = CODES.indexOf(code);
        return id < 0 ? null : id;
    }

    public static String languageCodeForLanguage(int id) {
        return CODES.get(id);
    }
}
