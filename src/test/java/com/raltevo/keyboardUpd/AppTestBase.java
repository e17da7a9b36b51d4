package com.raltevo.keyboardUpd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Robolectric keeps static fields from one test to the next, while a phone has one application per
 * process: each test ends by clearing the application's static lists, which the next start fills
 * again, and the view-model factory that holds the application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearProcessState() {
        // Cleared in place because the list is static; the next start fills it again.
        KeybaoardSimple.arrayListThemes.clear();
        KeybaoardSimple.keysbDrawable = null;
        KeybaoardSimple.posTheme = 0;
        // The factory keeps the first test's application in a static field; reflection depends on
        // that field's name.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    protected static void waitMillis(long millis) {
        // Advances the paused main looper's clock, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The class name of the next screen that the app started, or null.
     */
    protected String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Each call takes one intent off the queue; the intent must name a component.
        return next == null ? null : next.getComponent().getClassName();
    }

    protected static String name(Class<? extends Activity> screen) {
        return screen.getName();
    }
}
