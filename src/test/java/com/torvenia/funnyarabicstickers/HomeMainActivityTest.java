/*
 * Checks the home screen through Screens. The grid has one card per entry of the pagename array,
 * each with its title, a StickerDrawable icon, and the second file of asset folder i+1 as its
 * cover. The menu's terms item opens PrivacyActivity with its banner, and page taps alternate
 * between starting at once and waiting for the ad check while online.
 */
package com.torvenia.funnyarabicstickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeMainActivityTest {
    @Test
    public void homeShowsOneCardPerPageWithItsTitleAndSecondFileAsCover() throws Exception {
        HomeMainActivity home = Screens.start(HomeMainActivity.class, null);
        RecyclerView grid = home.findViewById(R.id.recyclerview_home);
        String[] pages = home.getResources().getStringArray(R.array.pagename);
        // One card per page name: the adapter count equals the length of the pagename array.
        assertEquals(pages.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], ((TextView) Screens.cell(home, i, R.id.userNameTextView)).getText().toString());
            assertTrue(((ImageView) Screens.cell(home, i, R.id.userIconImageView)).getDrawable() instanceof StickerDrawable);
            // Card i reads asset folder i+1, so the first card uses folder "1".
            String folder = String.valueOf(i + 1);
            // Index 1 is the second name in AssetManager.list order; a folder with fewer than two
            // files throws here and fails the test.
            Bitmap second = BitmapFactory.decodeStream(home.getAssets().open(folder + "/" + home.getAssets().list(folder)[1]));
            ImageView cover = (ImageView) Screens.cell(home, i, R.id.backImageView2);
            // sameAs compares size, config and every pixel, so the cover must be that file decoded
            // as it is.
            assertTrue(((BitmapDrawable) cover.getDrawable()).getBitmap().sameAs(second));
        }
    }

    @Test
    public void menuItemOpensTheTermsPageUnderABanner() {
        HomeMainActivity home = Screens.start(HomeMainActivity.class, null);
        shadowOf(home).clickMenuItem(R.id.action_terms);
        PrivacyActivity terms = (PrivacyActivity) Screens.next(home);
        WebView web = terms.findViewById(R.id.dialog_webView);
        // The shadow records the last URL loaded, so this checks that the terms come from the
        // assets folder.
        assertEquals("file:///android_asset/terms.html", shadowOf(web).getLastLoadedUrl());
        // The banner stays visible here even though no ad ever loads.
        assertEquals(View.VISIBLE, terms.findViewById(R.id.adView1).getVisibility());
    }

    @Test
    public void everySecondTapTriesAnInterstitialFirstWhileOnline() {
        HomeMainActivity home = Screens.start(HomeMainActivity.class, null);
        View page = Screens.cell(home, 0, R.id.userIconImageView);

        // The first tap starts the page at once.
        page.performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
        // The second tap starts nothing synchronously; the start appears only after 100 ms of
        // looper time, once the posted ad outcome has run.
        page.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        Screens.idle(100);
        assertNotNull(shadowOf(home).getNextStartedActivity());

        // Offline, both taps start the page at once with no idling, so the ad check is skipped.
        Screens.online(false);
        page.performClick();
        page.performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }
}
