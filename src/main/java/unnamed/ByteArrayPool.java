package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Pool of reusable byte buffers with a bounded total size
 *
 */
public class ByteArrayPool {
    /**
     * Orders buffers by size
     */
    protected static final Comparator<byte[]> sizeComparator = new BufferLengthComparator();
    /**
     * Buffers in the pool, in insertion order
     */
    private List<byte[]> insertionOrder = new LinkedList<byte[]>();
    /**
     * Buffers in the pool, sorted by size
     */
    private List<byte[]> sizeOrder = new ArrayList<byte[]>(64);
    /**
     * The current used space
     */
    private int currentSize = 0;
    /**
     * maximum size of buffers pool
     */
    private final int maxSize;
    
    /**
     * @param maxSize maximum total size of the pooled buffers
     */
    public ByteArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }
    
    /**
     * Get a buffer of at least size bytes
     *
     * @param size minimum byte size
     *
     * @return a pooled buffer, or a new one if none is large enough
     */
    public synchronized byte[] getBuffer(int size) {
        // sizeOrder is ascending, so the first match is the smallest buffer that fits, and it may
        // be longer than size.
        for(int i = 0; i < sizeOrder.size(); i++) {
            byte[] buffer = sizeOrder.get(i);
            if(buffer.length >= size) {
                currentSize -= buffer.length;
                sizeOrder.remove(i);
                insertionOrder.remove(buffer);
                return buffer;
            }
        }
        // A new buffer is not counted in currentSize until it is returned.
        return new byte[size];
    }
    
    /**
     * Returns a buffer to the pool; buffers larger than the maximum pool size are dropped.
     *
     * @param buffer Returns the buffer
     */
    public synchronized void returnBuffer(byte[] buffer) {
        // Dropping buffers larger than maxSize means trim never has to empty the pool for a single
        // buffer.
        if(buffer == null || buffer.length > maxSize) {
            return;
        }
        insertionOrder.add(buffer);
        // Insertion point keeps sizeOrder ascending, e.g. lengths [16, 64] and a 32-byte buffer:
        // binarySearch gives -2, so pos is 1.
        int pos = Collections.binarySearch(sizeOrder, buffer, sizeComparator);
        if(pos < 0) {
            pos = -pos - 1;
        }
        sizeOrder.add(pos, buffer);
        currentSize += buffer.length;
        trim();
    }
    
    /**
     * Remove the oldest buffers until the used space is no more than the max space
     */
    private synchronized void trim() {
        // Evicts oldest first, whatever their size, until the total fits.
        while(currentSize > maxSize) {
            byte[] buffer = insertionOrder.remove(0);
            // Arrays compare by identity here, so the exact evicted instance is removed.
            sizeOrder.remove(buffer);
            currentSize -= buffer.length;
        }
    }
}
