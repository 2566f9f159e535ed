/*
 * Checks SplashActivity against the remote config file. By default that file's values end up in
 * preferences, and home opens a second later. Offline, a retry button reruns the check; an update
 * flag from the server offers the store page; and a missing file still reaches home. server writes
 * a temporary properties file and points the FILE_PROPERTY system property at it, and
 * defaultServer clears the property after each test.
 */
package com.torvenia.funnyarabicstickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The folder and server.properties are deleted after every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultServer() {
        // Runs even when a test fails, so a file set by one test never reaches the next, which
        // reads the default file again.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    /**
     * Creates server.properties each time, so calling this twice in one test fails, because
     * newFile refuses an existing name.
     */
    private void server(String values) throws Exception {
        File file = folder.newFile("server.properties");
        // Properties.load on a stream reads ISO 8859-1, so values should stay ASCII for the UTF-8
        // bytes to read back unchanged.
        Files.write(file.toPath(), values.getBytes("UTF-8"));
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
    }

    private static String text(SplashActivity splash) {
        return ((TextView) splash.findViewById(R.id.wittxt_splash_progress)).getText().toString();
    }

    @Test
    public void startStoresServerValuesAndOpensHomeAfterOneSecond() {
        SplashActivity splash = Screens.start(SplashActivity.class, null);

        // The expected values are the ones in the default properties file; changing that file
        // means changing these asserts.
        SharedPreferences prefs = splash.getSharedPreferences("FunAppsibafunnyarabicstickers_Pref", Context.MODE_PRIVATE);
        assertEquals("local-key", prefs.getString("Tocken", null));
        assertEquals("no", prefs.getString("IsUpdate", null));
        assertEquals("http://localhost:8080/api/", prefs.getString("MainApiWebService", null));
        assertEquals("Starting app..", text(splash));
        // Until the one-second delay passes, no dialog shows and nothing starts.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Reaching 1000 ms runs the timed move to home, and the splash finishes itself as it goes.
        Screens.idle(1000);
        assertTrue(splash.isFinishing());
        assertTrue(Screens.next(splash) instanceof HomeMainActivity);
    }

    @Test
    public void offlineShowsRetryThatRunsTheCheckAgain() {
        // Set before start, so the very first check already sees no network.
        Screens.online(false);
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        View retry = splash.findViewById(R.id.btn_retry);
        assertTrue(text(splash).startsWith("No internet connection!"));
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Retry while still offline leaves the button showing.
        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());

        Screens.online(true);
        retry.performClick();
        // Once online, retry hides the button at once, but the starting text is only checked after
        // idle(0) has run the work the tap posted.
        assertEquals(View.GONE, retry.getVisibility());
        Screens.idle(0);
        assertEquals("Starting app..", text(splash));
        Screens.idle(1000);
        assertTrue(Screens.next(splash) instanceof HomeMainActivity);
    }

    @Test
    public void newerVersionWithUpdateFlagOffersTheStorePage() throws Exception {
        // Turns the update flag on with version 2.0, which makes the splash show a dialog as it
        // starts.
        server("KEY=k\nAPP_UPDATE=YES\nAPP_VERSION=2.0\nAD_API_URL=http://localhost/\n");
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Yes sends a view intent for the app's store page, and the dialog stays showing.
        dialog.findViewById(R.id.btnYes).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.torvenia.funnyarabicstickers",
                store.getDataString());
        assertTrue(dialog.isShowing());

        // No dismisses the dialog, finishes the splash and reaches home within Screens.next's 100
        // ms, without the one-second wait.
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertTrue(Screens.next(splash) instanceof HomeMainActivity);
    }

    @Test
    public void noServerFileStillStartsTheAppWithNothingStored() {
        // Points at a path that was never written, so the fetch fails, nothing is activated, and
        // the "Tocken" preference stays unset.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, new File(folder.getRoot(), "missing").getPath());
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        assertNull(splash.getSharedPreferences("FunAppsibafunnyarabicstickers_Pref", Context.MODE_PRIVATE)
                .getString("Tocken", null));
        // Even with nothing fetched, home still opens after one second.
        Screens.idle(1000);
        assertTrue(Screens.next(splash) instanceof HomeMainActivity);
    }
}
