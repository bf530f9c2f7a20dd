/*
 * Keeps cache entries as files in a directory under the app's external cache dir, or under the
 * internal cache dir when there is no external one. Each key is hashed with MD5 into a
 * 32-character hex name that names a data file and an optional description file. read, write and
 * remove synchronize on the instance, so calls on one object never overlap on a pair of files. A
 * write that throws deletes both files, so a later read returns null rather than a partial entry.
 */
package unnamed;

import android.content.Context;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File cache under the external cache dir, or the internal one when there is none. A key is
 * stored as two files named by its MD5: NAME.data and NAME.desc.
 */
public class SdCardCache implements Cache {
    /**
     * Chosen once at construction; only dir moves after that.
     */
    private final File root;
    /**
     * Not created here: write calls mkdirs before every write, and a read against a missing
     * directory simply finds no data file.
     */
    private File dir;

    public SdCardCache(Context context) {
        File base = context.getExternalCacheDir();
        root = base != null ? base : context.getCacheDir();
        dir = new File(root, "cache/default");
    }

    @Override
    public synchronized void setCacheDir(String path) {
        // Resolved against root, not the current dir, so switching twice never nests one path
        // inside the other; files already written stay in the old directory.
        dir = new File(root, path);
    }

    @Override
    public synchronized CacheEntity read(String key) {
        File data = file(key, ".data");
        // Presence is decided by the data file alone, so a description file without its data file
        // reads as a miss.
        if (!data.exists()) {
            return null;
        }
        try {
            File desc = file(key, ".desc");
            // A missing description becomes an empty array, so callers never get a null
            // description from a hit.
            return new Entity(readAll(data), desc.exists() ? readAll(desc) : new byte[0]);
        } catch (IOException e) {
            DoraemonLog.e("SdCardCache", "read " + key, e);
            return null;
        }
    }

    @Override
    public synchronized void write(String key, byte[] data, byte[] description) {
        // The result is ignored; if the directory cannot be made, the FileOutputStream throws and
        // the catch below runs.
        dir.mkdirs();
        try {
            writeAll(file(key, ".data"), data);
            File desc = file(key, ".desc");
            if (description != null) {
                writeAll(desc, description);
            } else {
                // With no new description, any description left from an earlier write of the same
                // key is deleted, so read then reports an empty one.
                desc.delete();
            }
        } catch (IOException e) {
            DoraemonLog.e("SdCardCache", "write " + key, e);
            // Deletes both files so a half-written pair is never returned.
            remove(key);
        }
    }

    @Override
    public synchronized void remove(String key) {
        file(key, ".data").delete();
        file(key, ".desc").delete();
    }

    private File file(String key, String suffix) {
        try {
            // MD5 always yields 16 bytes, so every name is 32 hex characters plus the suffix; a
            // null key throws here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // Masking makes the byte non-negative, so %02x gives exactly two digits, e.g. byte
                // -1 becomes "ff" and byte 10 becomes "0a".
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, name + suffix);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(File file) throws IOException {
        // The array is sized from the file length when the read starts; bytes not filled before
        // end of stream stay zero.
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            int n;
            // One read call may return fewer bytes than asked for, so this loops until the array
            // is full or the stream ends.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
                off += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }

    private static void writeAll(File file, byte[] bytes) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // A null array still creates an empty file, which read later returns as an empty
            // array.
            if (bytes != null) {
                out.write(bytes);
            }
        } finally {
            out.close();
        }
    }

    static class Entity implements CacheEntity {
        private final byte[] data;
        private final byte[] description;

        Entity(byte[] data, byte[] description) {
            this.data = data;
            this.description = description;
        }

        @Override
        public byte[] getCacheData() {
            return data;
        }

        @Override
        public byte[] getCacheDescription() {
            return description;
        }
    }
}
