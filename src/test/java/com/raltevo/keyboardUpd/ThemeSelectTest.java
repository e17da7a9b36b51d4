/*
 * Checks that tapping the fourth of six themes does four things: it stores position 3 in
 * KeybaoardSimple.posTheme, clears keysbDrawable, leaves KeyboardTheme.DEFAULT_THEME_ID at 4, and
 * shows a dialog whose confirm button finishes the screen.
 */
package com.raltevo.keyboardUpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.raltevo.keyboardUpd.activities.ThemeSelectActivity;
import com.raltevo.keyboardUpd.keyboard.KeyboardTheme;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ThemeSelectTest extends AppTestBase {

    @Test
    public void pickingTheFourthThemeStoresItAndOkCloses() {
        ThemeSelectActivity screen = Robolectric.setupActivity(ThemeSelectActivity.class);
        GridView grid = screen.findViewById(R.id.lv_themes);
        assertEquals(6, grid.getChildCount());
        // A drawable is set first, so that the null check below proves the click cleared it.
        KeybaoardSimple.keysbDrawable = new ColorDrawable();

        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(3, KeybaoardSimple.posTheme);
        assertEquals(4, KeyboardTheme.DEFAULT_THEME_ID);
        assertNull(KeybaoardSimple.keysbDrawable);

        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        success.findViewById(R.id.confirm_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
