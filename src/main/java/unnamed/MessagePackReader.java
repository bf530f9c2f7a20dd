/*
 * Decodes the MessagePack array written by MessagePackWriter back into a ConnState: a fixarray
 * header, the media type code, the last time, then an optional connected flag and retry counters,
 * with the element count saying which are present. Numbers accept any fixint or sized integer tag,
 * so the reader does not depend on which width the writer chose.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class MessagePackReader {

    private final DataInputStream input;

    public MessagePackReader(byte[] buffer) {
        this.input = new DataInputStream(new ByteArrayInputStream(buffer));
    }

    /**
     * The element count selects the layout: 2 has no extras, 3 adds the flag, 4 adds retryCount
     * then maxRetries, and 5 adds the flag and then both counters. A first byte outside 0x90 to
     * 0x9f gives count 0 and fails. A count of 1 passes the first check but reads two fields
     * before the switch rejects it. An empty buffer throws EOFException.
     */
    public ConnState read() throws IOException, MediaException {
        int count = 0;
        byte b = readByte();
        // fixarray header carries the element count in its low nibble
        if ((b & 0xf0) == 0x90) {
            count = b & 0x0f;
        }

        if (count <= 0 || count > 5) {
            throw new MediaException("count: " + count);
        }

        // The value is narrowed to 16 bits before fromCode.
        short c = (short) (int) readNumber(readTag());
        ConnState state = new ConnState(MediaType.fromCode(c));
        long lastTime = readNumber(readTag());
        state.setLastTime(lastTime);
        switch (count) {
            case 5:
                // Only 0xc3 sets connected; any other tag byte, including 0xc2, leaves it false.
                if ((readTag() & 0xff) == 0xc3) {
                    state.setConnected(true);
                }
                int rCount = (int) readNumber(readTag());
                int max = (int) readNumber(readTag());
                state.setRetryCount(rCount);
                state.setMaxRetries(max);
                break;
            case 4:
                rCount = (int) readNumber(readTag());
                max = (int) readNumber(readTag());
                state.setRetryCount(rCount);
                state.setMaxRetries(max);
                break;
            // Falls through into case 2's break after reading the flag.
            case 3:
                int flag = (0x0ff & readTag());
                if (flag == 0xc3) {
                    state.setConnected(true);
                }
            case 2:
                break;
            default:
                throw new MediaException("count: " + count);
        }

        close();
        return state;
    }

    private long readNumber(int tag) throws IOException {
        long value;
        // tag is a sign-extended byte: for 0xff the mask test matches and value becomes -1, while
        // 0x05 gives 5.
        if ((tag & 0x80) == 0 || (tag & 0xe0) == 0xe0) {
            // positive or negative fixint
            value = tag;
        } else {
            switch (tag & 0xff) {
                // Unsigned widths are masked, so a uint8 byte 0xc8 yields 200 rather than -56.
                case 0xcc:
                    value = readByte() & 0xffL;
                    break;
                case 0xcd:
                    value = readShort() & 0xffffL;
                    break;
                case 0xce:
                    value = readInt() & 0xffffffffL;
                    break;
                case 0xcf:
                    value = readLong();
                    break;
                case 0xd0:
                    value = readByte();
                    break;
                case 0xd1:
                    value = readShort();
                    break;
                case 0xd2:
                    value = readInt();
                    break;
                case 0xd3:
                    value = readLong();
                    break;
                default:
                    throw new IOException("Invalid byte: " + tag);
            }
        }
        return value;
    }

    /**
     * Turns end of stream into EOFException instead of returning -1 as a tag.
     */
    private byte readTag() throws IOException {
        int ret = input.read();
        if (ret < 0) {
            throw new EOFException();
        }
        return (byte) ret;
    }

    private byte readByte() throws IOException {
        return input.readByte();
    }

    private short readShort() throws IOException {
        return input.readShort();
    }

    private int readInt() throws IOException {
        return input.readInt();
    }

    private long readLong() throws IOException {
        return input.readLong();
    }

    /**
     * read calls this after a successful decode; closing a ByteArrayInputStream has no effect.
     */
    public void close() throws IOException {
        input.close();
    }

}
