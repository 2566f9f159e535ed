/*
 * Walks the app screen by screen. For each screen it starts the activity, runs up to two seconds
 * of main-looper work, prints the window and any showing dialog, and then follows the next start
 * the activity recorded. The walk ends when nothing was started or the started intent names no
 * component. print recurses down the view tree, skipping hidden branches and numbering the
 * laid-out items of each grid.
 */
package com.torvenia.funnyarabicstickers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app on Robolectric, the phone's stand-in, as a phone would: the manifest's launcher
 * activity first, then each activity that the app asks for, printing what each screen shows.
 * Not part of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Resolves the manifest's launcher activity; if there is none, the intent is null and the
        // loop never runs.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            // The class comes from the intent's component, and asSubclass throws
            // ClassCastException for a class that is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives create, start, resume and visible, so the window's views exist before
            // they are printed.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Work posted or delayed by up to two seconds runs here, such as a timed move to the
            // next screen; anything later is never seen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            // getLatestDialog is the last dialog shown by any activity, so a dialog still showing
            // from an earlier screen would print again.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  -- dialog");
                print(dialog.getWindow().getDecorView(), "    ");
            }
            // Only one recorded start is taken and followed; any others are left.
            intent = shadowOf(activity).getNextStartedActivity();
            // An implicit intent, such as opening a web page, has no class to build, so it is
            // printed and the walk stops.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== asks for " + intent);
                intent = null;
            }
        }
    }

    /** Prints the shown texts and buttons of a view tree. */
    static void print(View view, String indent) {
        // Both INVISIBLE and GONE skip the view together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels print here as well; views with empty text print
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        // The count line uses the adapter's full total, but only the children laid out now are
        // printed; for example, "grid of 30 items" may be followed by just the rows that fit the
        // screen.
        if (view instanceof RecyclerView) {
            RecyclerView grid = (RecyclerView) view;
            System.out.println(indent + "grid of " + grid.getAdapter().getItemCount() + " items:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println(indent + "  item " + (i + 1) + ":");
                print(grid.getChildAt(i), indent + "    ");
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
