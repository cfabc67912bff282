/*
 * Reads the stored theme, puts the articles and bookmarks fragments in one container and shows one
 * at a time as tabs are selected. The options menu changes the language, the text size and the
 * night mode. Each choice is saved through DataBaseAccess first. Then it takes effect: a language
 * change recreates the activity, a text size goes to both static adapters, and a theme sets the
 * default night mode.
 */
package com.talvavel.criminal_code_of_turkmenistan;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

/**
 * The articles and bookmarks screens under two tabs, and the settings menu.
 */
public class MainActivity extends AppCompatActivity {

    private DataBaseAccess dataBaseAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dataBaseAccess = DataBaseAccess.getInstance(this);
        // The night mode is set before super.onCreate, so the activity is built with the stored
        // theme.
        applyTheme(dataBaseAccess.getAppTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both screens exist from the start: each adapter calls the other's static adapter.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new FragmentArticles(), "articles")
                    .add(R.id.fragment_container, new FragmentBookmarks(), "bookmarks")
                    .commitNow();
        }
        // Showing one fragment hides the other without destroying it, so both keep their views and
        // adapters.
        showTab(0);
        ((TabLayout) findViewById(R.id.tab_layout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void showTab(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .show(fragmentManager.findFragmentByTag(position == 0 ? "articles" : "bookmarks"))
                .hide(fragmentManager.findFragmentByTag(position == 0 ? "bookmarks" : "articles"))
                .commit();
    }

    private static void applyTheme(int theme) {
        AppCompatDelegate.setDefaultNightMode(theme == 1 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The check mark reflects the stored theme, and onOptionsItemSelected reads it to choose
        // the new theme.
        menu.findItem(R.id.menu_dark_theme).setChecked(dataBaseAccess.getAppTheme() == 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_language) {
            // The language flips between 0 and 1; recreate rebuilds the fragments, which read the
            // new language when they load their lists.
            dataBaseAccess.setLanguage(dataBaseAccess.getLanguage() == 0 ? 1 : 0);
            recreate();
        } else if (item.getItemId() == R.id.menu_text_size) {
            final String[] sizes = getResources().getStringArray(R.array.text_sizes);
            new AlertDialog.Builder(this).setTitle(R.string.text_size)
                    .setSingleChoiceItems(sizes, Arrays.asList(sizes).indexOf(String.valueOf(dataBaseAccess.getTextSize())), (dialog, which) -> {
                        dialog.dismiss();
                        // Each entry is parsed as an integer, so every string in the array must be
                        // a plain number.
                        int textSize = Integer.parseInt(sizes[which]);
                        dataBaseAccess.setTextSize(textSize);
                        FragmentArticles.adapter.setTextSize(textSize);
                        FragmentBookmarks.adapter.setTextSize(textSize);
                    }).show();
        } else if (item.getItemId() == R.id.menu_dark_theme) {
            // isChecked is the state before the click, so a checked item stores 0 and an unchecked
            // one stores 1.
            dataBaseAccess.setAppTheme(item.isChecked() ? 0 : 1);
            applyTheme(dataBaseAccess.getAppTheme());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
