/*
 * Encodes bytes to standard Base64 text, using the '+' and '/' alphabet with '=' padding, and
 * decodes such text back to bytes. Two static initializers build the lookup tables, and they must
 * run in order: the second fills decodeTable from the already filled alphabet. Every encode entry
 * point ends in encodeToCharArray(byte[], int, int), and every decode entry point ends in
 * decodeToBytes(char[], int, int). encodeChunked splits the input into blocks, encodes each block
 * separately and appends a line break after every block, including the last one.
 */
package com.dorlera.caronline.util.base64;

public class Base64Codec {



    static private final String lineSeparator =
            System.getProperty("line.separator");
    // Mapping table from 6-bit nibbles to Base64 characters.
    static private final char[] alphabet = new char[64];

    static {
        // The three ranges and two symbols fill all 64 slots: 26 + 26 + 10 + 2 = 64, so i ends at
        // 64.
        int i = 0;
        for (char c = 'A', end = 'Z' + 1; c < end; c++) {
            alphabet[i++] = c;
        }
        for (char c = 'a', end = 'z' + 1; c < end; c++) {
            alphabet[i++] = c;
        }
        for (char c = '0', end = '9' + 1; c < end; c++) {
            alphabet[i++] = c;
        }
        alphabet[i++] = '+';
        alphabet[i++] = '/';
    }

    // Mapping table from Base64 characters to 6-bit nibbles.
    static private final byte[] decodeTable = new byte[128];

    static {
        // Every code below 128 starts as -1, so any character outside the alphabet, '=' included,
        // decodes to a negative value and is rejected later.
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    public static String encodeString(String s) {
        // getBytes() uses the platform default charset, so the output depends on the runtime's
        // encoding.
        return new String(encodeToCharArray(s.getBytes()));
    }


    public static String encodeWithLineBreaks(byte[] input) {
        // 76 characters per line gives blocks of 76 * 3 / 4 = 57 bytes, and each block encodes to
        // exactly 76 characters.
        return encodeChunked(input, 0, input.length, 76, lineSeparator);
    }


    public static String encodeChunked(byte[] input, int start, int length,
                                       int lineLength, String lineBreak) {
        // lineLength 0 or 1 gives a block length of 0, which throws. When lineLength is not a
        // multiple of 4, lines can come out longer: lineLength 10 gives 7-byte blocks, and each
        // encodes to 12 padded characters.
        final int blockLength = lineLength * 3 / 4;
        if (blockLength <= 0) throw new IllegalArgumentException();

        // Ceiling division: 58 bytes in 57-byte blocks gives 2 lines. Empty input gives 0 lines
        // and an empty string.
        final int lines = (length + blockLength - 1) / blockLength;
        // Only a starting capacity for the builder, because each block is padded on its own.
        final int bufLength = ((length + 2) / 3) * 4 + lines * lineBreak.length();
        final StringBuilder buf = new StringBuilder(bufLength);

        int ip = 0;
        while (ip < length) {
            final int l = Math.min(length - ip, blockLength);
            buf.append(encodeToCharArray(input, start + ip, l));
            buf.append(lineBreak);
            ip += l;
        }
        return buf.toString();
    }

    public static char[] encodeToCharArray(byte[] input) {
        return encodeToCharArray(input, 0, input.length);
    }


    public static char[] encodeToCharArray(byte[] input, int length) {
        return encodeToCharArray(input, 0, length);
    }


    public static char[] encodeToCharArray(byte[] input, int start, int length) {
        // One input byte gives olen (4+2)/3 = 2, so the last two of the 4 output characters are
        // '='. Two bytes give olen 3, so one '=' is written.
        final int olen = (length * 4 + 2) / 3;   // output length without padding
        final char[] out = new char[(length + 2) / 3 * 4];

        final int end = start + length;
        int ip = start;
        int op = 0;
        while (ip < end) {
            // Masking with 0xff turns a negative Java byte into 0..255 before shifting.
            int b0 = input[ip++] & 0xff;
            // Bytes past the end are read as 0, so the last group's unused bits are zero and
            // become 'A' or '='.
            int b1 = ip < end ? input[ip++] & 0xff : 0;
            int b2 = ip < end ? input[ip++] & 0xff : 0;
            // These four values split the 24 bits of b0, b1 and b2 into four 6-bit indices, each
            // 0..63.
            int o0 = b0 >>> 2;
            int o1 = ((b0 & 3) << 4) | (b1 >>> 4);
            int o2 = ((b1 & 0xf) << 2) | (b2 >>> 6);
            int o3 = b2 & 0x3F;
            out[op++] = alphabet[o0];
            out[op++] = alphabet[o1];
            // Output positions at or past olen carry no real data and get '=' instead.
            out[op] = op < olen ? alphabet[o2] : '=';
            op++;
            out[op] = op < olen ? alphabet[o3] : '=';
            op++;
        }
        return out;
    }

    public static String decodeString(String s) {
        // The decoded bytes become a String through the platform default charset, mirroring
        // encodeString.
        return new String(decodeToBytes(s));
    }


    /**
     * Only space, CR, LF and tab are dropped. Any other stray character still makes decodeToBytes
     * throw.
     */
    public static byte[] decodeLenient(String s) {
        char[] buf = new char[s.length()];
        int p = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                buf[p++] = c;
            }
        }
        return decodeToBytes(buf, 0, p);
    }

    public static byte[] decodeToBytes(String s) {
        return decodeToBytes(s.toCharArray());
    }

    public static byte[] decodeToBytes(char[] in) {
        return decodeToBytes(in, 0, in.length);
    }


    public static byte[] decodeToBytes(char[] in, int start, int length) {
        // The length is checked before the padding is stripped, so the input must include its '='
        // characters.
        if (length % 4 != 0) {
            throw new IllegalArgumentException(
                    "Length of Base64 encoded input string is not a multiple of 4.");
        }
        // Trailing '=' are removed: "QQ==" leaves length 2, and olen is 2 * 3 / 4 = 1 byte.
        while (length > 0 && in[start + length - 1] == '=') {
            length--;
        }
        final int olen = length * 3 / 4;
        final byte[] out = new byte[olen];
        int ip = start;
        final int end = start + length;
        int op = 0;
        while (ip < end) {
            int i0 = in[ip++];
            int i1 = in[ip++];
            // A missing third or fourth character is replaced by 'A', which decodes to 0 and adds
            // no bits to the bytes that are kept.
            int i2 = ip < end ? in[ip++] : 'A';
            int i3 = ip < end ? in[ip++] : 'A';
            // This check must come before the lookups, because decodeTable has only 128 entries. A
            // char is never negative.
            if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }
            int b0 = decodeTable[i0];
            int b1 = decodeTable[i1];
            int b2 = decodeTable[i2];
            int b3 = decodeTable[i3];
            // After stripping, "A===" leaves length 1, so i1 reads the '=' just past end. That
            // maps to -1 and throws here.
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }
            int o0 = (b0 << 2) | (b1 >>> 4);
            int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
            int o2 = ((b2 & 3) << 6) | b3;
            out[op++] = (byte) o0;
            // olen limits how many of the three bytes are stored, so the last group writes 1 or 2
            // bytes when padding was stripped.
            if (op < olen) out[op++] = (byte) o1;
            if (op < olen) out[op++] = (byte) o2;
        }
        return out;
    }


    // Dummy constructor.
    private Base64Codec() {
    }

}
