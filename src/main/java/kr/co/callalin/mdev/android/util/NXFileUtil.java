package kr.co.callalin.mdev.android.util;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/** Files the help center's pages upload: a picked file's address made a file, its bytes, its Base64 text. */
public final class NXFileUtil {
    private NXFileUtil() {
    }

    /** A file address as a file; any other (a content address) copied to a file in the app's cache. */
    public static File uriToFile(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = uri.getLastPathSegment() == null ? "upload" : new File(uri.getLastPathSegment()).getName();
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no content at " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** The file's bytes, or null when it can't be read. */
    @Nullable
    public static byte[] fileToByteArray(@Nullable File file) {
        try {
            return file == null ? null : Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** The file's bytes as Base64 text (no line breaks), or null when it can't be read. */
    @Nullable
    public static String fileToString(@Nullable File file) {
        byte[] bytes = fileToByteArray(file);
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
