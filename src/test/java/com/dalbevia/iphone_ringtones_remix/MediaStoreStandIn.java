/*
 * Records each inserted ContentValues row in one static list that tests read back, gives out ids
 * equal to the row's 1-based position, and answers getType from the stored MIME type; delete,
 * update and query do nothing.
 */
package com.dalbevia.iphone_ringtones_remix;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's MediaStore for the tests: it keeps the rows inserted as a pre-scoped-storage
 * device does, _data included (Robolectric's own fake refuses _data).
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Static, so every instance and test shares it; onCreate empties it.
     */
    public static final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        rows.clear();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // The id is the new list size, so the first insert returns .../1 and the second .../2.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public String getType(Uri uri) {
        // Reverses insert's numbering, so id 1 reads rows.get(0); an id that was never given out
        // throws.
        return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
