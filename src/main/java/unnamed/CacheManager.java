package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Disk store of entries with valueCount values each; value i of a key is the file
 * MD5(key).i in the directory.
 */
public class CacheManager {
    private final File directory;

    private CacheManager(File directory) {
        this.directory = directory;
    }

    public static CacheManager open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new CacheManager(directory);
    }

    /**
     * Null when the key has no value 0.
     */
    public synchronized CacheEntry get(String key) {
        CacheEntry entry = new CacheEntry(hash(key));
        return entry.file(0).exists() ? entry : null;
    }

    private static String hash(String key) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public class CacheEntry {
        private final String name;

        CacheEntry(String name) {
            this.name = name;
        }

        File file(int index) {
            return new File(directory, name + "." + index);
        }

        public long getLength(int index) {
            return file(index).length();
        }

        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(file(index));
        }
    }
}
