/*
 * A lazily created singleton owns one directory. put writes a key's value as UTF-8 to a file named
 * after the key's hashCode, replacing any earlier value, and getAsString reads the whole file
 * back. I/O failures are logged and swallowed, so a failed put goes unnoticed and a failed read
 * returns null.
 */
package com.quaberex.canary.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * String values kept as files under the app's cache directory, one file per key.
 */
public class ACache {
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            // Built on the first call only; later calls ignore their context and reuse this
            // directory.
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    private File file(String key) {
        // String.hashCode is fixed by the Java specification, so a key always maps to the same
        // file name across runs.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil_.e("ACache", e.toString());
        }
    }

    /**
     * null when nothing is stored under key.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // Loops because one read may return fewer bytes than asked for. It stops early at end
            // of stream, and only the bytes actually read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil_.e("ACache", e.toString());
            return null;
        }
    }
}
