/*
 * Writes the page number and name from the starting intent into AppPreferences before the fragment
 * is added. The fragment then reads this page's values rather than whatever an earlier page
 * stored.
 */
package com.torvenia.funnyarabicstickers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torvenia.funnyarabicstickers.fragment.AdPageListFragment;
import com.torvenia.funnyarabicstickers.util.AppPreferences;

/**
 * Shows the stickers of one page. The page is stored in AppPreferences, where AdPageListFragment
 * reads it.
 */
public class StickerDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickerdetails);

        Intent intent = getIntent();
        // This runs on every create, recreation included, so the stored page always matches the
        // intent; getStringExtra gives null for a missing extra, and that null is passed on as it
        // is.
        AppPreferences.setVideoNo(this, intent.getStringExtra("pageno"));
        AppPreferences.setVideoTitle(this, intent.getStringExtra("pagename"));

        // After a recreate, the fragment manager restores the fragment itself, and adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new AdPageListFragment())
                    .commit();
        }
    }
}
