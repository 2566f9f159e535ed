/*
 * Gives the tests one way to drive screens. start builds an activity, sets it up and runs the work
 * that is due; next lets posted work run and then starts whatever an activity asked for; cell
 * finds a view inside a grid item; online flips the mobile network shadow. All tests share the
 * paused main-looper clock, so ad callbacks and timers run only when idle advances it.
 */
package com.torvenia.funnyarabicstickers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** Test helper: the phone's part, as the app joins its screens. */
final class Screens {
    private Screens() {
    }

    /** Sets the mobile network connected or not (Wi-Fi stays off). */
    static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile entry is replaced; its subtype is 0 and it stays marked available, and
        // only the connected state changes.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    static void idle(long millis) {
        // Runs every main-looper task that falls due within millis of virtual time; 0 runs only
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // idle(0) runs work posted during setup, such as an ad's failure callback, before the test
        // looks at the screen.
        idle(0);
        return activity;
    }

    /** Lets posted work run (a tap's ad check), then starts the activity that from asked for. */
    static Activity next(Activity from) {
        // 100 ms covers the posted ad callbacks; a screen that waits longer before starting its
        // next activity would fail the assert below.
        idle(100);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            // Needs an explicit intent, because getComponent is null for an implicit one.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // The checked exception becomes a test failure, so callers need not declare it.
            throw new AssertionError(e);
        }
    }

    /** The view with id in the grid's item at position. */
    static View cell(Activity activity, int position, int id) {
        RecyclerView grid = activity.findViewById(R.id.recyclerview_home);
        // position counts the children laid out now, not adapter positions, so only items on
        // screen can be reached. Both the home and page screens use the recyclerview_home id.
        return grid.getChildAt(position).findViewById(id);
    }
}
