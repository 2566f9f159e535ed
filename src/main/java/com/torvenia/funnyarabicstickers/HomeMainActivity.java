/*
 * Styles the toolbar and makes it the action bar, then puts PageListFragment in the container on a
 * first create only. The options menu is inflated from menu_home: its terms item starts
 * PrivacyActivity, and every other item goes to the superclass.
 */
package com.torvenia.funnyarabicstickers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.torvenia.funnyarabicstickers.fragment.PageListFragment;

/**
 * The home screen: the grid of pages, and a menu item that opens the terms.
 */
public class HomeMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        // The title and colours are set before the toolbar becomes the action bar, and the menu
        // inflated below is shown on it.
        setSupportActionBar(toolbar);

        // After a recreate, the fragment manager puts the fragment back itself, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PageListFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_terms) {
            startActivity(new Intent(this, PrivacyActivity.class));
            // True marks the item handled, so the superclass never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
