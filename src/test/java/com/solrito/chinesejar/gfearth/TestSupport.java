/*
 * Static helpers shared by the Robolectric tests: they start the backend and the activity, find
 * the globe fragment, run the main looper for a set time or until a condition holds, and read view
 * text. The looper's clock moves only when these helpers move it. A test must therefore call one
 * of them before it can see the result of a flight or an answer from another thread.
 */
package com.solrito.chinesejar.gfearth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.solrito.chinesejar.gfearth.ui.globe.GlobeFragment;

import backend.Backend;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives MainActivity's main looper under Robolectric: the Choreographer frames of a camera
 * flight, and answers that come back from the backend replacement on other threads.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend replacement, then MainActivity as the launcher does. */
    public static MainActivity startApp() throws IOException {
        return startAppController().get();
    }

    /** As startApp, keeping the controller, which can recreate the activity as a turn does. */
    public static ActivityController<MainActivity> startAppController() throws IOException {
        // The backend is started before the activity is built, so requests made during setup find
        // it running.
        Backend.start();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static GlobeFragment globe(MainActivity activity) {
        // The cast fails if contentFrame holds any other fragment type.
        return (GlobeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** Runs the posted work and frames of the next given seconds (a flight takes 120 frames). */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Runs the main looper, its clock moving 100 ms a round, until the condition holds, waiting for
     * other threads 20 ms a round, 500 rounds at most (Robolectric's clock is not the real one).
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds costs nothing. At
        // 500 rounds the wait ends after about 10 s of real time and 50 s of looper time.
        for (int round = 0; round < 500 && !condition.getAsBoolean(); round++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so running out of rounds fails the test with "timed
        // out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets answers already on their way (such as a second one to the same request) land. */
    public static void settle() throws InterruptedException {
        Thread.sleep(500);
        // idle() with no duration runs only the work that is due now, without later frames, so it
        // delivers answers without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a drawer entry as a user would. */
    public static void chooseInDrawer(MainActivity activity, int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        // Idling lets work posted by the drawer choice finish before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
