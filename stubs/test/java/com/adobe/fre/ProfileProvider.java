// Stand-in for the device's contacts provider, which Robolectric lacks: it answers a query on the
// owner's profile with the row that the AIR runtime stand-in's `profile` line set, and no row
// before one.
package com.adobe.fre;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class ProfileProvider extends ContentProvider {

    private ContentValues profile;

    void setProfile(String name, String photoUri) {
        profile = new ContentValues();
        profile.put(ContactsContract.Profile.DISPLAY_NAME, name);
        profile.put(ContactsContract.Profile.PHOTO_URI, photoUri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (profile != null) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = profile.get(projection[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
