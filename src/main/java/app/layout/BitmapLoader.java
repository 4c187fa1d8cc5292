package app.layout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import app.core.RemoteViewsState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Reads one image out of a theme zip. A downloaded theme is read from its file at
 * FileUtils.getDownloadPath(zipName); a built-in theme ships as an asset of the same name.
 * Callers give the entry path without its extension ("digit/digit_7"), so the entry
 * "digit/digit_7.png" matches.
 */
public class BitmapLoader {

    /**
     * @return the decoded image, or null when the zip or the entry is missing or cannot be read
     */
    @Nullable
    public static Bitmap load(String path, String zipName) {
        File downloaded = new File(FileUtils.getDownloadPath(zipName));
        try {
            if (downloaded.isFile()) {
                return loadFromFile(downloaded, path);
            }
            return loadFromAssets(zipName, path);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Nullable
    public static Bitmap loadFromFile(File zip, String path) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (matches(entry, path)) {
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        return BitmapFactory.decodeStream(in);
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    public static Bitmap loadFromAssets(String zipName, String path) throws IOException {
        try (ZipInputStream in = new ZipInputStream(RemoteViewsState.appContext.getAssets().open(zipName))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (matches(entry, path)) {
                    // The stream ends at the end of this entry.
                    return BitmapFactory.decodeStream(in);
                }
            }
        }
        return null;
    }

    /** The entry name without its extension must equal the path. */
    public static boolean matches(ZipEntry entry, String path) {
        if (entry.isDirectory()) {
            return false;
        }
        String name = entry.getName();
        int dot = name.lastIndexOf('.');
        if (dot > name.lastIndexOf('/')) {
            name = name.substring(0, dot);
        }
        return name.equals(path);
    }
}
