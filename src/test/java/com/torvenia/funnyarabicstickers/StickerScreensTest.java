/*
 * Follows a home card to its page's sticker grid and on to a single sticker's screen, comparing
 * each shown image with the asset file it comes from. It also checks the no-data layout for a page
 * without a folder, the launcher icon for a missing sticker, the three share buttons, and how up
 * and back wait for the ad check only while online. asset decodes an asset file, shown takes the
 * bitmap an ImageView displays, and openFirstStickerOfSecondPage chains Screens.start and
 * Screens.next across the three screens.
 */
package com.torvenia.funnyarabicstickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StickerScreensTest {
    private static Bitmap asset(Context context, String path) throws Exception {
        // A path not in the assets makes open throw IOException, failing the test.
        return BitmapFactory.decodeStream(context.getAssets().open(path));
    }

    private static Bitmap shown(View image) {
        // The view must be an ImageView showing a BitmapDrawable; an icon holding a
        // StickerDrawable would throw ClassCastException here.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    /** Home, then the second page's card, then its first sticker. */
    private static PageDetailsActivity openFirstStickerOfSecondPage() {
        HomeMainActivity home = Screens.start(HomeMainActivity.class, null);
        // Position 1 is the second card, which reads asset folder "2".
        Screens.cell(home, 1, R.id.userIconImageView).performClick();
        Activity page = Screens.next(home);
        // The page screen's grid uses the same id as the home grid, so cell works there too;
        // position 0 is the folder's first sticker.
        Screens.cell(page, 0, R.id.userIconImageView).performClick();
        return (PageDetailsActivity) Screens.next(page);
    }

    @Test
    public void pageCardOpensAGridOfThatPagesStickers() throws Exception {
        HomeMainActivity home = Screens.start(HomeMainActivity.class, null);
        Screens.cell(home, 1, R.id.userIconImageView).performClick();
        StickerDetailsActivity page = (StickerDetailsActivity) Screens.next(home);

        RecyclerView grid = page.findViewById(R.id.recyclerview_home);
        // Sticker i of the page is file i of asset folder "2", in list order.
        String[] stickers = page.getAssets().list("2");
        assertEquals(stickers.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < stickers.length; i++) {
            assertTrue(((ImageView) Screens.cell(page, i, R.id.userIconImageView)).getDrawable() instanceof StickerDrawable);
            // backImageView2 shows the sticker itself, while userIconImageView carries the
            // StickerDrawable.
            assertTrue(shown(Screens.cell(page, i, R.id.backImageView2)).sameAs(asset(page, "2/" + stickers[i])));
        }
        // no ad loads, so the banner hides itself
        assertEquals(View.GONE, page.findViewById(R.id.admobAd1).getVisibility());
    }

    @Test
    public void pageWithNoStickerFolderShowsTheNoDataLayout() {
        // A page number with no sticker folder; with nothing listed, the grid has zero items and
        // the no-data layout shows instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerDetailsActivity.class)
                .putExtra("pageno", "9").putExtra("pagename", "Empty");
        StickerDetailsActivity page = Screens.start(StickerDetailsActivity.class, intent);
        assertEquals(View.VISIBLE, page.findViewById(R.id.roulNoData).getVisibility());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recyclerview_home)).getAdapter().getItemCount());
    }

    @Test
    public void stickerTapShowsThatStickerUnderItsPageName() throws Exception {
        PageDetailsActivity sticker = openFirstStickerOfSecondPage();
        assertEquals("Greetings", ((Toolbar) sticker.findViewById(R.id.toolbar)).getTitle());
        String first = sticker.getAssets().list("2")[0];
        // The tapped sticker is the first file of folder "2" in list order, so that file is what
        // the screen must show.
        assertTrue(shown(sticker.findViewById(R.id.stickerimage)).sameAs(asset(sticker, "2/" + first)));
        // Unlike the page grid's banner, both banners on this screen stay visible although no ad
        // loads.
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.admobAd1).getVisibility());
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.admobAd2).getVisibility());
    }

    @Test
    public void missingStickerShowsTheLauncherIcon() {
        // Names a file that folder "2" does not contain, so the screen falls back to the launcher
        // icon.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageDetailsActivity.class)
                .putExtra("pageno", "2").putExtra("imagename", "missing.png");
        PageDetailsActivity sticker = Screens.start(PageDetailsActivity.class, intent);
        Bitmap launcher = BitmapFactory.decodeResource(sticker.getResources(), R.mipmap.ic_launcher);
        assertTrue(shown(sticker.findViewById(R.id.stickerimage)).sameAs(launcher));
    }

    @Test
    public void shareSendsTheRenderedStickerToTheAppOrAChooserOrToasts() throws Exception {
        PageDetailsActivity sticker = openFirstStickerOfSecondPage();
        // This button sends straight to the com.whatsapp package, with no chooser.
        sticker.findViewById(R.id.imgShareWhatsAppBootom).performClick();
        Intent sent = shadowOf(sticker).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's FileProvider authority, not a raw file path.
        assertEquals("ibafunnyarabicstickers.provider", uri.getAuthority());
        // The URI's last segment is the file's name in the external Pictures directory, where the
        // test reads the saved PNG back.
        File png = new File(sticker.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        Bitmap rendered = BitmapFactory.decodeFile(png.getPath());
        View group = sticker.findViewById(R.id.imggrp);
        // The saved image is the imggrp view rendered at its laid-out size, so both dimensions
        // match exactly.
        assertEquals(group.getWidth(), rendered.getWidth());
        assertEquals(group.getHeight(), rendered.getHeight());

        // The more button wraps the same kind of send in a chooser, with the inner send held as
        // EXTRA_INTENT.
        sticker.findViewById(R.id.imgShareMoreBootom).performClick();
        Intent chooser = shadowOf(sticker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, more.getAction());
        assertEquals("ibafunnyarabicstickers.provider", ((Uri) more.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // an app that is not installed: FileProvider keeps its roots for the process, so this
        // stays in the one test that shares
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, an intent that no installed activity resolves counts as not
        // installed, and the Facebook button then shows this toast instead of starting anything.
        sticker.findViewById(R.id.imgShareFacebookBootom).performClick();
        assertEquals("Facebook have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upArrowFinishesAfterTheAdCheckWhileOnline() {
        PageDetailsActivity sticker = openFirstStickerOfSecondPage();
        // Up does not finish at once while online, because it waits for the ad outcome.
        shadowOf(sticker).clickMenuItem(android.R.id.home);
        assertFalse(sticker.isFinishing());
        // 100 ms of looper time runs the posted ad failure, after which the screen finishes.
        Screens.idle(100);
        assertTrue(sticker.isFinishing());
    }

    @Test
    public void backFinishesAtOnceOffline() {
        PageDetailsActivity sticker = openFirstStickerOfSecondPage();
        // Set after the screen is open, so only the back press sees no network.
        Screens.online(false);
        sticker.onBackPressed();
        // Offline, back finishes at once without waiting for an ad.
        assertTrue(sticker.isFinishing());
    }
}
