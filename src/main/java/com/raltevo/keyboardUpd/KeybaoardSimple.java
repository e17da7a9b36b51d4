/*
 * Sets up process-wide static state when the application starts: it loads the bold typeface from
 * assets into typefaceCustom and copies the six keyboard background drawable ids, in array order,
 * into arrayListThemes.
 */
package com.raltevo.keyboardUpd;

import android.app.Application;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class KeybaoardSimple extends Application {
    public static Typeface typefaceCustom;
    public static Drawable keysbDrawable;

    public static ArrayList<Integer> arrayListThemes = new ArrayList<>();
    public static int posTheme = 0;
    int[] themeDrawables = new int[]{
            R.drawable.keyboard_bg,
            R.drawable.keyboard_bg1,
            R.drawable.keyboard_bg2,
            R.drawable.keyboard_bg3,
            R.drawable.keyboard_bg4,
            R.drawable.keyboard_bg5,
    };

    @Override
    public void onCreate() {
        super.onCreate();

        typefaceCustom = Typeface.createFromAsset(getApplicationContext().getAssets(), "ralwey_bold.ttf");
        // Appends without clearing, so the list holds exactly six ids only because
        // Application.onCreate runs once per process.
        for (int i = 0; i < themeDrawables.length; i++)
        {
            arrayListThemes.add(themeDrawables[i]);
        }
    }
}
