/*
 * Serves test pictures from local files under the picked authority. The two Uri builders put a
 * file's absolute path into the Uri path, query answers with that path or null, and openFile opens
 * the file read-only. The write operations change nothing.
 */
package vbl.stylecamera;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A picker's content provider: a picked picture's DATA column is the file path its Uri carries,
 * or empty under /cloud, where the picture is served only as the Uri's content.
 */
public class PickedPictures extends ContentProvider {

    static Uri uriOf(File file) {
        return Uri.parse("content://picked" + file.getAbsolutePath());
    }

    static Uri cloudUriOf(File file) {
        return Uri.parse("content://picked/cloud" + file.getAbsolutePath());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // The row holds a single value, so the projection must name exactly one column;
        // MatrixCursor rejects a row of any other length.
        cursor.addRow(new Object[]{uri.getPath().startsWith("/cloud/") ? null : uri.getPath()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Dropping the first six characters turns /cloud/tmp/a.png into /tmp/a.png.
        return ParcelFileDescriptor.open(new File(uri.getPath().substring("/cloud".length())), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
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
