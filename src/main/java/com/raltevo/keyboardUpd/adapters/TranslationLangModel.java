/*
 * Holds one translation language's name, code and whether its model is downloaded, plus the
 * case-insensitive name filter that both adapters call. The filter builds a new list and leaves
 * the given one unchanged.
 */
package com.raltevo.keyboardUpd.adapters;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One translation language and whether its model is on the device.
 */
public class TranslationLangModel {
    private int id;
    private String langName;
    private String langCode;
    /**
     * bindRow reads this to label the row's button "Downloaded" or "Download".
     */
    private boolean langAvailable;

    public void setId(int id) {
        this.id = id;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public boolean isLangAvailable() {
        return langAvailable;
    }

    public void setLangAvailable(boolean langAvailable) {
        this.langAvailable = langAvailable;
    }

    /**
     * The languages whose name contains the text, ignoring case; both language adapters filter
     * with it.
     */
    static ArrayList<TranslationLangModel> filter(List<TranslationLangModel> languages, String text) {
        // Locale.ROOT keeps lowercasing independent of the device language. Under a Turkish
        // default locale, "I" would become a dotless i and "INDIA" would not match "india".
        String query = text.toLowerCase(Locale.ROOT);
        ArrayList<TranslationLangModel> matches = new ArrayList<>();
        // Matches keep the source order; when nothing matches the result is an empty list, not
        // null.
        for (TranslationLangModel language : languages) {
            if (language.getLangName().toLowerCase(Locale.ROOT).contains(query)) {
                matches.add(language);
            }
        }
        return matches;
    }
}
