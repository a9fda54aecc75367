/*
 * queryPath splits a document URI's id at the colon and queries the images table for image:N or
 * public downloads for a bare number; other URIs go to getPath, and a failed or empty query gives
 * null.
 */
package com.image.path.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Stand-in for the image path helper library (not served by any registry): with only the members
 * the app calls, it turns a picked picture's URI into its file path through the content resolver.
 */
public final class ImagePathUtil {
    private ImagePathUtil() {
    }

    /** A file URI's path, or the _data column the content resolver gives for a content URI; null if none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return "content".equals(uri.getScheme()) ? dataColumn(context, uri, null, null) : null;
    }

    /** For a document URI of the media provider ("image:12"), the path of that picture; else getPath's answer. */
    public static String queryPath(Context context, Uri uri) {
        if (uri != null && DocumentsContract.isDocumentUri(context, uri)) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            if (parts.length == 2 && "image".equals(parts[0])) {
                return dataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?",
                        new String[] {parts[1]});
            }
            if (parts.length == 1 && parts[0].matches("\\d+")) {
                return dataColumn(context, ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(parts[0])), null, null);
            }
        }
        return getPath(context, uri);
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA},
                    selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
