/*
 * Exercises the translation-language screen against FirebaseModelManager as defined here, which
 * keeps each downloaded model as a file named by its language code under translate_models in the
 * app's files. Tests tap rows to download, long-press to delete, search the list, and follow the
 * guide and intro screens. They check dialogs, toasts, the "MyPrefKeyboard" preferences and which
 * model files exist. Rows are read only after waitMillis, since the model manager answers through
 * Tasks.
 */
package com.raltevo.keyboardUpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;
import com.raltevo.keyboardUpd.Intro.MainAppIntroScreen;
import com.raltevo.keyboardUpd.activities.TranslateGuideActivity;
import com.raltevo.keyboardUpd.activities.TranslationLanguageActivity;
import com.raltevo.keyboardUpd.adapters.TranslationLangModel;
import com.raltevo.keyboardUpd.mlKitData.TranslateViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class TranslationTest extends AppTestBase {
    TranslationLanguageActivity screen;
    ListView list;

    /**
     * Any model files or blocking file that a test needs are put in place before this is called.
     */
    void open() {
        screen = Robolectric.setupActivity(TranslationLanguageActivity.class);
        waitMillis(1000);
        list = screen.findViewById(R.id.lv_tranalations);
    }

    /**
     * The position is in the list as currently shown, which a search may have narrowed.
     */
    TranslationLangModel row(int position) {
        return (TranslationLangModel) list.getItemAtPosition(position);
    }

    /**
     * Follows the model manager's layout: a model is on the device when a file named by its code
     * exists in translate_models.
     */
    boolean modelOnDevice(String code) {
        return new File(app.getFilesDir(), "translate_models/" + code).exists();
    }

    @Test
    public void tappingALanguageWithoutItsModelDownloadsAndSavesIt() {
        open();
        // One row for each language that TranslateViewModel reports.
        assertEquals(new TranslateViewModel(app).getAvailableLanguages().size(), list.getCount());
        assertEquals("Afrikaans", row(0).getLangName());
        assertFalse(row(0).isLangAvailable());

        list.performItemClick(null, 0, 0);
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        // The dialog is still showing until pending work runs; even a zero wait is enough for the
        // download to finish and close it.
        waitMillis(0);
        assertFalse(download.isShowing());
        assertTrue(modelOnDevice("af"));
        SharedPreferences prefs = app.getSharedPreferences("MyPrefKeyboard", 0);
        // After a successful download, the language's code and name are saved under "symbole" and
        // "lang".
        assertEquals("af", prefs.getString("symbole", null));
        assertEquals("Afrikaans", prefs.getString("lang", null));

        // Confirming the completion dialog sets the title to the chosen language.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("Selected : Afrikaans", ((TextView) screen.findViewById(R.id.tv_titlesel)).getText().toString());
        waitMillis(1000);
        assertTrue(row(0).isLangAvailable());
    }

    @Test
    public void aFailedDownloadIsReportedAndNothingIsSaved() throws Exception {
        // A plain file where the models folder should be makes mkdirs fail. The download task then
        // throws IOException.
        new File(app.getFilesDir(), "translate_models").createNewFile();
        open();
        list.performItemClick(null, 0, 0);
        waitMillis(1000);
        // The failure must show as a toast; nothing is saved and the title stays at English.
        assertTrue(ShadowToast.showedToast("Download Failed"));
        assertFalse(ShadowToast.showedToast("Completed"));
        assertFalse(app.getSharedPreferences("MyPrefKeyboard", 0).contains("lang"));
        assertEquals("Selected : English", ((TextView) screen.findViewById(R.id.tv_titlesel)).getText().toString());
    }

    @Test
    public void searchNarrowsTheListWhoseTapsTakeTheShownLanguage() {
        open();
        SearchView search = screen.findViewById(R.id.searchView);
        // The upper-case "FREN" still leaves one row, so French becomes position 0.
        search.setQuery("FREN", false);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        waitMillis(0);
        // The fr file shows that the tap used the filtered row, not row 0 of the full list.
        assertTrue(modelOnDevice("fr"));

        search.setQuery("xyz", false);
        // A query that matches nothing must show a toast.
        assertTrue(ShadowToast.showedToast("Sorry Not Available"));
    }

    @Test
    public void longPressOnADownloadedLanguageAndYesDeletesItsModel() {
        // The German model at index 9 is downloaded before the screen opens, so its row loads as
        // available.
        FirebaseModelManager.getInstance(app).downloadRemoteModelIfNeeded(new TranslateViewModel(app).getModel(9));
        open();
        assertEquals("German", row(9).getLangName());
        assertTrue(row(9).isLangAvailable());

        // The long-click listener is called directly with position and id 9 and no view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 9, 9);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitMillis(1000);
        // Confirming removes the model file, and after the wait row 9 shows as not available.
        assertFalse(modelOnDevice("de"));
        assertFalse(row(9).isLangAvailable());
    }

    @Test
    public void guideOpensTheLanguagesAndTheIntroLeadsBack() {
        TranslateGuideActivity guide = Robolectric.setupActivity(TranslateGuideActivity.class);
        guide.findViewById(R.id.btn_gotit).performClick();
        assertEquals(name(TranslationLanguageActivity.class), nextScreen());

        open();
        screen.findViewById(R.id.tv_guidetrans).performClick();
        assertEquals(name(MainAppIntroScreen.class), nextScreen());

        MainAppIntroScreen intro = Robolectric.setupActivity(MainAppIntroScreen.class);
        // Skip and done are each checked on a fresh intro, since each is expected to finish the
        // intro it is called on.
        intro.onSkipPressed(null);
        assertEquals(name(TranslationLanguageActivity.class), nextScreen());
        assertTrue(intro.isFinishing());
        intro = Robolectric.setupActivity(MainAppIntroScreen.class);
        intro.onDonePressed(null);
        assertEquals(name(TranslationLanguageActivity.class), nextScreen());
        assertTrue(intro.isFinishing());
    }
}
