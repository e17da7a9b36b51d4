package com.raltevo.keyboardUpd.conceptual;

/**
 * The keyboard's one input-method manager, shared by the screens that ask about this keyboard.
 */
public class RichInputMethodManager {
    /**
     * Built once when the class loads; the private constructor keeps it the only instance.
     */
    private static final RichInputMethodManager sInstance = new RichInputMethodManager();

    private RichInputMethodManager() {
    }

    public static RichInputMethodManager getInstance() {
        return sInstance;
    }
}
