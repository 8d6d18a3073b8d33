/*
 * Keeps favourite NewsEntry rows in a one-table SQLite database keyed by a unique integer id.
 * Adding replaces a row with the same id, removing deletes it, and getFavorites rebuilds the
 * entries in reverse insertion order.
 */
package app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.NewsEntry;

import java.util.ArrayList;

/**
 * The favourite strategies, kept in SQLite. The Home tab lists them, newest first.
 */
public class FavoritesDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "favorites";

    public FavoritesDbHelper(Context context) {
        // Version 1; raising it runs onUpgrade, which drops the table and every stored favourite
        // with it.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on id is what lets CONFLICT_REPLACE swap out an existing row.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER NOT NULL UNIQUE, title TEXT, timeframe TEXT, date TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public boolean isFavorite(int id) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void addFavorite(NewsEntry entry) {
        ContentValues values = new ContentValues();
        // The String id must parse as an int, or NumberFormatException is thrown before anything
        // is written.
        values.put("id", Integer.parseInt(entry.getId()));
        // Null fields are stored as empty strings, so entries saved here read back with "" rather
        // than null.
        values.put("title", AppUtils.emptyIfNull(entry.getTitle()));
        values.put("timeframe", AppUtils.emptyIfNull(entry.getBody()));
        values.put("date", AppUtils.emptyIfNull(entry.getCreatedAt()));
        values.put("image", AppUtils.emptyIfNull(entry.getImageUrl()));
        // A replace deletes the old row and inserts a new one with a fresh rowid, so re-adding a
        // favourite moves it to the top of the list.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<NewsEntry> getFavorites() {
        ArrayList<NewsEntry> entries = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "title", "timeframe", "date", "image"},
                null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                // Ids round-trip through int, so "007" is saved as 7 and comes back as "7".
                entries.add(new NewsEntry(String.valueOf(cursor.getInt(0)), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4)));
            }
        }
        return entries;
    }

    public void closeDb() {
        close();
    }
}
