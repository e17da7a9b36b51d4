package com.raltevo.keyboardUpd.adapters;

/**
 * One enabled keyboard language, by the display name of its subtype.
 */
public class KeyboardLanguageModel {
    /**
     * LanguagesKbAdapter compares this name with selLanguageName.
     */
    private String langName;

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }
}
