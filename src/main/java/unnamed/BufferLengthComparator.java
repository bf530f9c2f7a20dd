/*
 * Compares byte arrays by length only; contents never affect order.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders byte arrays by length
 *
 */
final class BufferLengthComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] lhs, byte[] rhs) {
        return compareLength(lhs, rhs);
    }
    
    public int compareLength(byte[] lhs, byte[] rhs) {
        // Both lengths are non-negative, so the difference cannot overflow.
        return lhs.length - rhs.length;
    }
}
