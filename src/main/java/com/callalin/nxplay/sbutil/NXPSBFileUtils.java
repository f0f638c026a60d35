package com.callalin.nxplay.sbutil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Files sent in the SendBird chat.
 */
public class NXPSBFileUtils {

    /**
     * Deletes file; true only when it existed and is gone now.
     */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * What sending a picked file needs: "path" (a local file path), "mime" (the type, or
     * "application/octet-stream" when unknown), "size" (bytes, an Integer) and "name". A file
     * uri, or a content uri whose media row names its data path, is used in place; any other
     * content is copied into the cache dir first, and then "isMustDelete" is true so the sender
     * deletes the copy after use. Null when the uri can't be read.
     */
    public static Hashtable<String, Object> getFileInfo(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        Hashtable<String, Object> info = new Hashtable<>();
        ContentResolver resolver = context.getContentResolver();
        String path = null;
        String name = null;
        long size = -1;
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
                path = uri.getPath();
            } else {
                try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                        int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (nameIndex >= 0) name = cursor.getString(nameIndex);
                        if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex);
                        if (dataIndex >= 0) path = cursor.getString(dataIndex);
                    }
                }
                if (path == null || !new File(path).canRead()) {
                    String suffix = extensionOf(name);
                    File copy = File.createTempFile(String.valueOf(System.currentTimeMillis()),
                            suffix == null ? null : "." + suffix, context.getCacheDir());
                    try (InputStream in = resolver.openInputStream(uri);
                         OutputStream out = new FileOutputStream(copy)) {
                        if (in == null) {
                            copy.delete();
                            return null;
                        }
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } catch (Exception e) {
                        copy.delete();
                        throw e;
                    }
                    path = copy.getAbsolutePath();
                    info.put("isMustDelete", Boolean.TRUE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (name == null) {
            name = file.getName();
        }
        if (size < 0 || info.containsKey("isMustDelete")) {
            size = file.length();
        }
        String mime = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? resolver.getType(uri) : null;
        if (mime == null) {
            String extension = extensionOf(name);
            mime = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        info.put("path", path);
        info.put("name", name);
        info.put("mime", mime == null ? "application/octet-stream" : mime);
        info.put("size", (int) size);
        return info;
    }

    private static String extensionOf(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? null : name.substring(dot + 1);
    }
}
