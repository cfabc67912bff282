/*
 * Opens one SQLite database per process and reads articles and settings through it. On first
 * creation the helper runs each statement of a bundled SQL script; later opens at version 1 reuse
 * the file. Article lists come from getModels sorted by id, from the Russian or the Turkmen table.
 * A bookmark is written to the table that the stored language selects. Settings are columns of one
 * row, read and written by column name.
 */
package com.talvavel.criminal_code_of_turkmenistan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The articles, a table per language with the same ids, and the settings row, made from assets on first open.
 */
public class DataBaseAccess {

    private static DataBaseAccess instance;
    private SQLiteDatabase database;

    private DataBaseAccess(final Context mContext) {
        // The helper is used only to obtain the writable database; onCreate runs inside
        // getWritableDatabase when the file does not exist yet.
        database = new SQLiteOpenHelper(mContext, "criminal_code.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                try (Scanner scanner = new Scanner(mContext.getAssets().open("criminal_code.sql"), "UTF-8")) {
                    // A statement ends only at a semicolon followed by optional whitespace and a
                    // newline, so a semicolon inside a line does not split it.
                    scanner.useDelimiter(";\\s*\n");
                    while (scanner.hasNext()) {
                        db.execSQL(scanner.next());
                    }
                } catch (IOException e) {
                    // A failed asset read is rethrown unchecked, so the constructor fails instead
                    // of returning an empty database.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static synchronized DataBaseAccess getInstance(Context mContext) {
        if (instance == null) {
            // The application context is stored rather than the caller's, so the lasting instance
            // holds no activity.
            instance = new DataBaseAccess(mContext.getApplicationContext());
        }
        return instance;
    }

    public List<Model> getAllModelsRus() {
        return getModels("articles_rus", null);
    }

    public List<Model> getAllModelsTkm() {
        return getModels("articles_tkm", null);
    }

    public List<Model> getAllLikedModelsRus() {
        return getModels("articles_rus", "bookmark = 1");
    }

    public List<Model> getAllLikedModelsTkm() {
        return getModels("articles_tkm", "bookmark = 1");
    }

    private List<Model> getModels(String table, String selection) {
        List<Model> list = new ArrayList<>();
        try (Cursor cursor = database.query(table, null, selection, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Columns are read by position, so each articles table must list id, number,
                // title, body, chapter and bookmark in that order.
                list.add(new Model(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getInt(5)));
            }
        }
        return list;
    }

    public void updateArticleLike(Model model) {
        ContentValues values = new ContentValues();
        values.put("bookmark", model.getBookMark());
        // The table follows the stored language, 0 for Russian and any other value for Turkmen,
        // not the table the model was read from; the matching id picks the row.
        database.update(getLanguage() == 0 ? "articles_rus" : "articles_tkm", values, "id = " + model.getId(), null);
    }

    public int getTextSize() {
        return getSetting("text_size");
    }

    public int getLanguage() {
        return getSetting("language");
    }

    public int getAppTheme() {
        return getSetting("theme");
    }

    public void setTextSize(int textSize) {
        setSetting("text_size", textSize);
    }

    public void setLanguage(int language) {
        setSetting("language", language);
    }

    public void setAppTheme(int theme) {
        setSetting("theme", theme);
    }

    private int getSetting(String column) {
        try (Cursor cursor = database.query("settings", new String[]{column}, null, null, null, null, null)) {
            // Only the first row is read, and setSetting updates every row because it has no where
            // clause, so the settings table holds a single row.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private void setSetting(String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        database.update("settings", values, null, null);
    }
}
