package com.raltevo.keyboardUpd.keyboard;

/**
 * The keyboard's chosen theme, one-based: theme 1 is the first background.
 */
public class KeyboardTheme {
    /**
     * One-based, while KeyboardService indexes themes from zero with KeybaoardSimple.posTheme.
     */
    public static int DEFAULT_THEME_ID = 1;
}
