/*
 * Defines the framed packets exchanged over an encrypted session and their binary layout. A frame
 * is a 2-byte header that packs a 4-bit type id and a 12-bit body length, then two zero bytes,
 * then the body; parse splits a buffer into frames and leaves an incomplete trailing frame unread.
 * Request and result packets carry a FieldMap whose entries use the same header layout with the
 * field index as key, while body packets carry raw bytes. Each packet keeps the CryptoHelper it
 * was created with and uses it to encrypt values when they are set and decrypt them when they are
 * read back.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.List;

public abstract class Packet {

    /**
     * Builds the first request of a session. key and sni are required and a null for either throws
     * NullPointerException; the user agent is optional, and the session RSA-encrypts the key
     * before it is stored.
     */
    public static RequestPacket createAuthPacket(CryptoHelper session, byte[] key, String sni, String userAgent) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        if (sni == null) {
            throw new NullPointerException("sni");
        }
        RequestPacket packet = new RequestPacket(session);
        packet.setSni(sni);
        if (userAgent != null) {
            packet.setUserAgent(userAgent);
        }
        packet.setKey(key);
        return packet;

    }

    /**
     * Encrypts the whole array; a null array throws NullPointerException at bytes.length, before
     * the overload's own check.
     */
    public static BodyPacket createBodyPacket(CryptoHelper session, byte[] bytes) {
        return createBodyPacket(session, bytes, 0, bytes.length);
    }

    /**
     * Only bytes from offset to offset+length are encrypted, and the packet stores the ciphertext,
     * not the given array.
     */
    public static BodyPacket createBodyPacket(CryptoHelper session, byte[] bytes, int offset, int length) {
        if (bytes == null) {
            throw new NullPointerException("body");
        }
        BodyPacket packet = new BodyPacket(session);
        packet.setBody(bytes, offset, length);
        return packet;
    }


    /**
     * Serializes one packet into a new buffer flipped for reading. The extra 4 bytes cover the
     * 2-byte header and the 2 reserved zero bytes. Example: a body packet with 32 body bytes gets
     * the header (3 << 12) | 32 = 0x3020, then two zero bytes, then the 32 bytes, 36 bytes in all.
     * The length field holds 12 bits, so a body must stay within 4095 bytes.
     */
    public static ByteBuffer encode(Packet packet) {
        int type = typeIdOf(packet.getClass());
        int length = packet.bodySize();
        FieldHeader fh = new FieldHeader(type, length);
        ByteBuffer out = ByteBuffer.allocate(fh.length + 4);
        fh.write(out);
        out.putShort((short) 0);
        packet.writeBody(out);
        ((Buffer) out).flip();
        return out;
    }

    /**
     * Appends each complete frame in the buffer to packets and moves the position past it. It
     * returns as soon as 4 or fewer bytes remain or the next body is not fully present, leaving
     * those bytes for a later call that has more data.
     */
    public static void parse(CryptoHelper session, ByteBuffer in, List<Packet> packets) {
        FieldHeader header = new FieldHeader();
        for (; ; ) {
            if (in.remaining() <= 4) {
                return;
            }
            // The header is read from a read-only duplicate so that the position of in does not
            // move until the whole frame is known to be present.
            ByteBuffer peek = in.asReadOnlyBuffer();
            header.read(peek);
            if (in.remaining() < header.length + 4) {
                return;
            }
            ((Buffer) in).position(in.position() + 4);
            // An unknown type id throws RuntimeException, which ends the whole parse call.
            Packet packet = newOfType(header.key, session);

            ByteBuffer body = in.asReadOnlyBuffer();
            ((Buffer) body).limit(in.position() + header.length);
            packet.readBody(body);
            ((Buffer) in).position(in.position() + header.length);
            packets.add(packet);
        }
    }

    /**
     * Maps each class to the type id written on the wire; the ids must match newOfType, which maps
     * them back, and any other subclass throws.
     */
    static int typeIdOf(Class<? extends Packet> clazz) {
        if (clazz == RequestPacket.class) {
            return 1;
        } else if (clazz == ResultPacket.class) {
            return 0;
        } else if (clazz == BodyPacket.class) {
            return 3;
        }
        throw new RuntimeException("Unregistered packet type: " + clazz);
    }

    static Packet newOfType(int type, CryptoHelper session) {
        switch (type) {
            case 0:
                return new ResultPacket(session);
            case 1:
                return new RequestPacket(session);
            case 3:
                return new BodyPacket(session);
        }
        throw new RuntimeException("unknown type: " + type);
    }

    final CryptoHelper session;

    Packet(CryptoHelper session) {
        this.session = session;
    }

    abstract int bodySize();

    abstract void writeBody(ByteBuffer out);

    abstract void readBody(ByteBuffer in);

    public static class ResultPacket extends HeaderedPacket {
        ResultPacket(CryptoHelper session) {
            super(session);
        }

        public int getResult() {
            // The RESULT bytes are read as a long by ByteUtil.bytesToLong and narrowed to int.
            return (int) fields.getInt(FieldMap.Field.RESULT);
        }

        /**
         * SIGN is stored encrypted and is decrypted with the session's AES on each call; a crypto
         * failure is rethrown unchecked.
         */
        public byte[] getSign() {
            try {
                return session.aesDecrypt(fields.getBytes(FieldMap.Field.SIGN));
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static class RequestPacket extends HeaderedPacket {
        RequestPacket(CryptoHelper session) {
            super(session);
        }

        void setUserAgent(String userAgent) {
            fields.putString(FieldMap.Field.USER_AGENT, userAgent);
        }

        void setSni(String sni) {
            fields.putString(FieldMap.Field.SNI, sni);
        }

        void setKey(byte[] bytes) {
            try {
                fields.putBytes(FieldMap.Field.KEY, session.rsaEncrypt(bytes));
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
        }
    }

    abstract static class HeaderedPacket extends Packet {
        /**
         * Fields go on the wire in Field ordinal order, whatever order they were set in.
         */
        final FieldMap fields = new FieldMap();

        HeaderedPacket(CryptoHelper session) {
            super(session);
        }

        @Override
        void readBody(ByteBuffer in) {
            fields.read(in);
        }

        @Override
        void writeBody(ByteBuffer out) {
            fields.write(out);
        }

        @Override
        int bodySize() {
            return fields.size();
        }

    }

    public static class BodyPacket extends Packet {
        byte[] body = new byte[0];

        BodyPacket(CryptoHelper session) {
            super(session);
        }

        @Override
        int bodySize() {
            return body.length;
        }

        /**
         * A crypto failure is rethrown unchecked, and body keeps its previous value.
         */
        void setBody(byte[] bytes, int offset, int length) {
            try {
                body = session.aesEncrypt(bytes, offset, length);
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Decrypts on each call; after readBody the stored body is the received ciphertext, so
         * this returns the plaintext.
         */
        public byte[] getBody() {
            try {
                return session.aesDecrypt(body);
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
        }


        @Override
        void readBody(ByteBuffer in) {
            // Takes every remaining byte of the frame-limited view as the still-encrypted body.
            byte[] b = new byte[in.remaining()];
            in.get(b);
            body = b;
        }

        @Override
        void writeBody(ByteBuffer out) {
            out.put(body);
        }
    }

    static class FieldMap {
        /**
         * One slot for each Field, indexed by ordinal; a null slot means the field is absent and
         * is neither counted nor written.
         */
        final byte[][] values = new byte[Field.values().length][];

        int getInt(Field k) {
            return (int) ByteUtil.bytesToLong(values[k.ordinal()]);
        }

        void putString(Field k, String v) {
            // Encodes with the platform default charset.
            putBytes(k, v.getBytes());
        }

        byte[] getBytes(Field k) {
            return values[k.ordinal()];
        }

        void putBytes(Field k, byte[] v) {
            values[k.ordinal()] = v;
        }

        /**
         * Each present field takes its value length plus a 2-byte header. Example: a 5-byte SNI
         * and a 128-byte key give 7 + 130 = 137.
         */
        int size() {
            int size = 0;
            for (byte[] b : values) {
                if (b != null) {
                    size += (b.length + 2);
                }
            }
            return size;
        }

        /**
         * Uses the same framing as Packet.parse but without reserved bytes: it stops when 2 or
         * fewer bytes remain or a value is incomplete. A key outside the Field range is read and
         * skipped, and a repeated key keeps its last value.
         */
        void read(ByteBuffer in) {
            FieldHeader fh = new FieldHeader();
            for (; ; ) {
                if (in.remaining() <= 2) {
                    return;
                }
                ByteBuffer peek = in.asReadOnlyBuffer();
                fh.read(peek);

                if (in.remaining() < fh.length + 2) {
                    return;
                }
                ((Buffer) in).position(in.position() + 2);
                byte[] v = new byte[fh.length];
                in.get(v);
                if (fh.key >= 0 && fh.key < values.length) {
                    values[fh.key] = v;
                }
            }
        }

        void write(ByteBuffer out) {
            for (int i = 0; i < values.length; i++) {
                byte[] value = values[i];
                if (value != null) {
                    FieldHeader fh = new FieldHeader(i, value.length);
                    fh.write(out);
                    out.put(value);
                }
            }
        }

        /**
         * Ordinals are the field keys on the wire, so reordering or inserting constants changes
         * the format; the 4-bit key can address at most 16 fields.
         */
        enum Field {
            RESULT,
            KEY,
            EXPIRE,
            SIGN,
            USER_AGENT,
            SESSION_ID,
            SNI,
            EXTRA,
        }
    }

    /**
     * Packs a key into the top 4 bits and a length into the low 12 bits of one short, written in
     * the buffer's byte order.
     */
    static class FieldHeader {
        int key;
        int length;

        FieldHeader() {
        }

        FieldHeader(int key, int length) {
            this.key = key;
            this.length = length;
        }

        void read(ByteBuffer buffer) {
            short n = buffer.getShort();
            // Example: the short 0x3020 gives key 3 and length 0x020 = 32.
            key = n >> 12;
            length = n & 0x0FFF;
        }

        void write(ByteBuffer buffer) {
            // The caller must keep key within 4 bits and length within 12 bits, because larger
            // values would overlap the other part.
            buffer.putShort((short) ((key << 12) | length));
        }
    }

}
