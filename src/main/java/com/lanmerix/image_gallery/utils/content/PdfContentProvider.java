/*
 * A read-only content provider that serves PDF files named by the last segment of the request URI.
 * openFile accepts only paths ending in ".pdf" and passes that name to VFAtlasFileManager, built
 * per call from the app token and the static application context, which returns the descriptor.
 * query describes the file as one row of name and size so other apps can label it. Update and
 * delete return 0 and insert returns null.
 */
package com.lanmerix.image_gallery.utils.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;

import java.io.FileNotFoundException;

public class PdfContentProvider extends ContentProvider {

    private static final String PDFPATH = "public_pdfs/";
    /**
     * Columns reported when the caller passes no projection.
     */
    private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return "application/pdf";
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        Logger.d("PdfContentProvider; Try to open PDF file: " + uri.getPath());
        String filesource = uri.getPath();
        if(filesource.endsWith(".pdf")) {
            VFAtlasFileManager fileReader = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);
            // The requested mode is not consulted; the descriptor is always opened read-only, and
            // only the last path segment reaches the file manager.
            return fileReader.openFileDescriptor(uri.getLastPathSegment(), ParcelFileDescriptor.MODE_READ_ONLY);
        }else{
            // Any path without the ".pdf" ending fails here.
            throw new FileNotFoundException();
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // If no projection has been provided assume these are the columns
        if (projection == null) {
            projection = COLUMNS;
        }

        // A new name and size for the columns to return in the cursor
        final String[] cols = new String[projection.length];
        final Object[] values = new Object[projection.length];
        // Define the returned columns
        int i = 0;

        // Unknown column names are skipped, so i counts only recognised ones; for example,
        // projection {"_data", DISPLAY_NAME} leaves i = 1.
        for ( String col : projection ) {

            if ( OpenableColumns.DISPLAY_NAME.equals( col ) ) {
                cols[i] = OpenableColumns.DISPLAY_NAME;
                values[i++] = uri.getLastPathSegment();

            } else if ( OpenableColumns.SIZE.equals( col ) ) {
                cols[i] = OpenableColumns.SIZE;
                // A fixed -1 as a long is reported; no file length is looked up.
                values[i++] = -1l;
            }
        }

        // Return the _actual_ columns and values
        final String[] realCols = copyOf( cols, i );
        final Object[] realValues = copyOf( values, i );
        // Create a MatrixCursor and populate with a single row
        final MatrixCursor cursor = new MatrixCursor(realCols, 1);
        cursor.addRow(realValues);
        return cursor;
    }

    private static String[] copyOf( String[] a, int size ) {
        // Copies the first size elements, which requires size at most a.length; query keeps this
        // since i never exceeds projection.length.
        final String[] copy = new String[size];
        System.arraycopy( a, 0, copy, 0, size );
        return copy;
    }

    private static Object[] copyOf( Object[] a, int size ) {
        final Object[] copy = new Object[size];
        System.arraycopy( a, 0, copy, 0, size );
        return copy;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }
}
