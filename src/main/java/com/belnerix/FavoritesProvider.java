/*
 * Serves two SQLite tables through a ContentProvider: each URI is matched to a table name, and
 * query, insert, update and delete pass their arguments straight to the database. The favorites
 * table holds apps and selected tools, told apart by item_type and ordered by item_index; the
 * whitelist table holds only intents. DatabaseHelper creates both tables the first time the
 * database file is opened.
 */
package com.belnerix;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps the favorite apps, the chosen tools and the whitelist for the two tables of
 * FavoritesContract. Favorites come back ordered by item_index.
 */
public class FavoritesProvider extends ContentProvider {
    /**
     * Codes 1 and 2 are read only by table(); any other URI makes query, update and delete throw,
     * and insert too unless its values are null.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContractBase.AUTHORITY, ContractBase.TABLE_FAVORITES, 1);
        MATCHER.addURI(ContractBase.AUTHORITY, ContractBase.TABLE_WHITELIST, 2);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the file only on the first getReadableDatabase or
        // getWritableDatabase call, so creating the provider stays cheap.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case 1:
                return ContractBase.TABLE_FAVORITES;
            case 2:
                return ContractBase.TABLE_WHITELIST;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        // Only favorites get a default order; an explicit sortOrder, or any whitelist query, is
        // passed on as given.
        if (sortOrder == null && table.equals(ContractBase.TABLE_FAVORITES)) {
            sortOrder = "item_index";
        }
        return helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for either table.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null) {
            return null;
        }
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null result; on success the
        // new row id is appended to the URI, for example /5 after the favorites URI.
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // onCreate below runs only when this file does not exist yet; an existing file at
            // version 1 keeps its tables.
            super(context, "belnerix_favorites.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // LauncherModel reads these columns back: item_intent as an intent URI string,
            // item_action for tools and icon_bitmap as encoded image bytes.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_title TEXT,"
                    + " item_intent TEXT, item_action TEXT, item_index INTEGER, item_type INTEGER,"
                    + " icon_type INTEGER, icon_bitmap BLOB)");
            db.execSQL("CREATE TABLE whitelist (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_intent TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
