package com.raltevo.keyboardUpd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The README's start command, not a test (the test command leaves it out): starts the manifest's
 * launcher activity in Robolectric as the phone's launcher would, prints the texts each screen
 * shows and saves each as target/screen-N.png. Only the host's part is done here:
 * -Dkeyboard=enabled|default sets the system's state (this keyboard enabled, or enabled and
 * chosen), and -Dtaps=name,name:N,back taps the views of those ids in turn (name:N the list's item
 * N, back the back key), following each screen the app opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    Application app;
    Activity screen;
    /**
     * Screens beneath the current one, the latest on top.
     */
    final Deque<Activity> backStack = new ArrayDeque<>();
    /**
     * Numbers the saved images from 0.
     */
    int shots;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // No property means not enabled, "default" enabled and chosen, any other value enabled
        // only.
        String keyboard = System.getProperty("keyboard", "");
        Phone.setKeyboard(!keyboard.isEmpty(), keyboard.equals("default"));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // An empty property splits into one empty entry, which is skipped, as are doubled commas.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("\n> tap " + tap);
            if (tap.equals("back")) {
                // followAndShow then drops the finished screen and shows the one below.
                screen.onBackPressed();
            } else {
                String[] parts = tap.split(":");
                // An unknown name gives id 0, which finds no view, and the tap throws.
                int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A showing dialog that holds the id takes precedence over the screen.
                View view = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                        ? dialog.findViewById(id) : screen.findViewById(id);
                if (parts.length > 1) {
                    AdapterView<?> list = (AdapterView<?>) view;
                    int position = Integer.parseInt(parts[1]);
                    // getChildAt counts visible rows, e.g. first visible 3 and item 5 gives child
                    // 2; the item must be on screen.
                    list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
                } else {
                    view.performClick();
                }
            }
            followAndShow();
        }
    }

    void open(Intent intent) throws Exception {
        // A finishing screen is not kept, so back never returns to it.
        if (screen != null && !screen.isFinishing()) {
            backStack.push(screen);
        }
        // setup runs create, start and resume, as a launch would.
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        followAndShow();
    }

    /**
     * Lets 6 s pass, opens a screen of the app that was started meanwhile, else shows this one or,
     * once it has finished, the one below it.
     */
    void followAndShow() throws Exception {
        // Six seconds covers the splash's five-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Only screens of this package are opened; others are just printed.
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
            open(next);
            return;
        }
        if (next != null) {
            System.out.println("opens outside the app: " + next.getAction() + " " + (next.getData() != null ? next.getData() : ""));
        }
        // If every screen below has finished, the finishing one is still shown.
        while (screen.isFinishing() && !backStack.isEmpty()) {
            screen = backStack.pop();
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the screen must be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog:");
            View dialogRoot = dialog.getWindow().getDecorView();
            print(dialogRoot);
            // Centres the dialog, e.g. 900 px wide on a 1080 px screen is drawn 90 px in.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        // Relative to the working directory; the target folder must exist, or opening the file
        // throws.
        File file = new File("target/screen-" + shots++ + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    static void print(View view) {
        // Hidden and gone views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("[web page " + ((WebView) view).getUrl() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
