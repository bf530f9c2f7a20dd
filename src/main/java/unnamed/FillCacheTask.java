package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;

/**
 * Writes image bytes handed to fillImage2Cache to the "IMAGECACHE" artifact, the extension as the
 * type.
 */
class FillCacheTask implements Runnable {
    final ImageLoaderImpl owner;
    final String key;
    final byte[] data;
    final String extension;

    FillCacheTask(ImageLoaderImpl owner, String key, byte[] data, String extension) {
        this.owner = owner;
        this.key = key;
        this.data = data;
        this.extension = extension;
    }

    @Override
    public void run() {
        ((Cache) Doraemon.getArtifact("IMAGECACHE")).write(key, data, extension != null ? extension.getBytes() : null);
    }
}
