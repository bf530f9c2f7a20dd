/*
 * Binary Serializer: serialize packs values with ObjectPacker. deserialize reads one object with
 * an Unpacker over the bytes and converts it to the requested type with TypeConverter.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;

public class JavaSerializer implements Serializer {

	protected JavaSerializer() {
	}

	@Override
	public Object deserialize(final byte[] bytes, final Type type) throws IOException, Exception {
		ByteArrayInputStream byteSource = null;
		try {
			byteSource = new ByteArrayInputStream(bytes);
			// The reader's limit is the array length, so hasRemaining stays true until that many
			// bytes have been counted.
			return TypeConverter.convertGeneric(type, new Unpacker(new LimitedReader(byteSource, bytes.length)).readObject());
		} finally {
			if (byteSource != null) {
				try {
					byteSource.close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public byte[] serialize(final Object value, final boolean whole) throws IOException, Exception {
		ObjectPacker op = null;
		try {
			op = new ObjectPacker();
			if (whole) {
				op.packValue(value);
			} else if (!value.getClass().isArray()) {
				op.packValue(value);
			} else {
				final int len = Array.getLength(value);
				for (int i = 0; i < len; ++i) {
					op.packValue(Array.get(value, i));
				}
			}
			return op.toBytes();
		} finally {
			if (op != null) {
				try {
					op.close();
				} catch (Exception e) {
				}
			}
		}
	}

}
