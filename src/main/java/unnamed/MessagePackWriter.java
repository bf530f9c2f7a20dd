/*
 * Serializes a ConnState as a MessagePack array of 2 to 5 elements and writes each integer in the
 * smallest MessagePack form that holds it. Bytes accumulate in an in-memory buffer through a
 * DataOutputStream and are returned by encode. The element count written first is what
 * MessagePackReader uses to decide which optional fields follow.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

public class MessagePackWriter {

    protected final ByteArrayOutputStream buffer;

    protected final DataOutput output;

    public MessagePackWriter() {
        this.buffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(buffer);
    }

    /**
     * Count is 2 for code and time, plus 1 for the connected flag, plus 2 when retryCount and
     * maxRetries are both positive. Example: connected with retries 2 and 3 gives 5 and header
     * byte 0x95, while not connected with retryCount 0 gives 2 and 0x92.
     */
    public byte[] encode(ConnState connState) throws IOException {
        int number = 2;
        if (connState.isConnected()) {
            number = 3;
        }
        if (connState.getRetryCount() > 0 && connState.getMaxRetries() > 0) {
            number += 2;
        }
        writeHeader(number);
        writeShortValue((short) connState.getConnection().getCode());
        writeLongValue(connState.getLastTime());
        // The flag is written only when true, so a false flag is expressed by its absence.
        if (connState.isConnected()) {
            writeBoolean(connState.isConnected());
        }
        if (number == 4 || number == 5) {
            writeIntValue(connState.getRetryCount());
            writeIntValue(connState.getMaxRetries());
        }
        byte[] bytes = buffer.toByteArray();
        // close does not reset a ByteArrayOutputStream, so a second encode on the same writer
        // would return the earlier bytes too; MediaUrlBuilder creates a new writer for each call.
        buffer.close();
        return bytes;
    }

    // tags: 0xcc-0xcf unsigned 8/16/32/64, 0xd0-0xd3 signed 8/16/32/64
    private void writeByteValue(byte value) throws IOException {
        // Callers pass only -32 to 127 here, and each such value is written as a single fixint
        // byte.
        if (value < -(1 << 5)) {
            writeByteTagged((byte) 0xd0, value);
        } else {
            output.writeByte(value);
        }
    }

    /**
     * Ranges are: below -128 int16, -128 to -33 int8, -32 to 127 fixint, 128 to 255 uint8,
     * otherwise uint16. Example: 200 is written as 0xcc 0xc8, because write keeps the low eight
     * bits of (byte) 200.
     */
    private void writeShortValue(short value) throws IOException {
        if (value < -(1 << 5)) {
            if (value < -(1 << 7)) {
                writeShortTagged((byte) 0xd1, value);
            } else {
                writeByteTagged((byte) 0xd0, (byte) value);
            }
        } else if (value < (1 << 7)) {
            writeByteValue((byte) value);
        } else {
            if (value < (1 << 8)) {
                writeByteTagged((byte) 0xcc, (byte) value);
            } else {
                writeShortTagged((byte) 0xcd, value);
            }
        }

    }

    /**
     * Same ladder as writeShortValue, extended so that values below -32768 become int32, 256 to
     * 65535 become uint16, and 65536 upward become uint32.
     */
    private void writeIntValue(int value) throws IOException {
        if (value < -(1 << 5)) {
            if (value < -(1 << 15)) {
                writeIntTagged((byte) 0xd2, value);
            } else if (value < -(1 << 7)) {
                writeShortTagged((byte) 0xd1, (short) value);
            } else {
                writeByteTagged((byte) 0xd0, (byte) value);
            }
        } else if (value < (1 << 7)) {
            writeByteValue((byte) value);
        } else {
            if (value < (1 << 8)) {
                writeByteTagged((byte) 0xcc, (byte) value);
            } else if (value < (1 << 16)) {
                writeShortTagged((byte) 0xcd, (short) value);
            } else {
                writeIntTagged((byte) 0xce, value);
            }
        }

    }

    /**
     * Adds int64 below -2^31 and uint64 from 2^32 up. A value such as 1,000,000,000,000 exceeds
     * 2^32 (4,294,967,296), so it takes the 0xcf tag plus eight bytes.
     */
    private void writeLongValue(long value) throws IOException {
        if (value < -(1 << 5)) {
            if (value < -(1 << 15)) {
                if (value < -(1l << 31)) {
                    writeLongTagged((byte) 0xd3, value);
                } else {
                    writeIntTagged((byte) 0xd2, (int) value);
                }
            } else {
                if (value < -(1 << 7)) {
                    writeShortTagged((byte) 0xd1, (short) value);
                } else {
                    writeByteTagged((byte) 0xd0, (byte) value);
                }
            }
        } else if (value < (1 << 7)) {
            writeByteValue((byte) value);
        } else {
            if (value < (1 << 16)) {
                if (value < (1 << 8)) {
                    writeByteTagged((byte) 0xcc, (byte) value);
                } else {
                    writeShortTagged((byte) 0xcd, (short) value);
                }
            } else {
                if (value < (1l << 32)) {
                    writeIntTagged((byte) 0xce, (int) value);
                } else {
                    writeLongTagged((byte) 0xcf, value);
                }
            }
        }

    }

    /**
     * encode passes only 2 to 5, so the fixarray branch is the one used; 0x90 | 5 is 0x95.
     */
    private void writeHeader(int size) throws IOException {
        if (size < 16) {
            // fixarray
            output.writeByte((byte) (0x90 | size));
        } else if (size < 65536) {
            writeShortTagged((byte) 0xdc, (short) size);
        } else {
            writeIntTagged((byte) 0xdd, size);
        }
    }

    /**
     * MessagePackReader treats only 0xc3 as true.
     */
    private void writeBoolean(boolean value) throws IOException {
        if (value) {
            output.writeByte(0xc3);
        } else {
            output.writeByte(0xc2);
        }
    }

    private void writeByteTagged(byte tag, byte value) throws IOException {
        output.write(tag);
        output.write(value);
    }

    private void writeShortTagged(byte tag, short value) throws IOException {
        output.write(tag);
        output.writeShort(value);
    }

    private void writeIntTagged(byte tag, int value) throws IOException {
        output.write(tag);
        output.writeInt(value);
    }

    private void writeLongTagged(byte tag, long value) throws IOException {
        output.write(tag);
        output.writeLong(value);
    }
}
