/*
 * JSON implementation of Serializer built on fastjson. serialize writes a value through a
 * configured SerializeWriter and returns UTF-8 bytes, and deserialize parses bytes into the
 * requested type.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class FastJsonSerializer implements Serializer {

	protected FastJsonSerializer() {
	}

	static SerializeWriter createWriter() {
		// Slash and tab are written as escapes, repeated objects are written out in full rather
		// than as references, and fields are not sorted.
		final SerializeWriter out = new SerializeWriter();
		out.config(SerializerFeature.WriteSlashAsSpecial, true);
		out.config(SerializerFeature.WriteTabAsSpecial, true);
		out.config(SerializerFeature.DisableCircularReferenceDetect, true);
		out.config(SerializerFeature.SortField, false);
		return out;
	}

	@Override
	public Object deserialize(byte[] data, Type type) throws IOException, Exception {
		return JSON.parseObject(data, type, new Feature[0]);
	}

	@Override
	public byte[] serialize(Object value, boolean whole) throws IOException, Exception {
		byte[] rawBuffer = null;
		if (value != null) {
			SerializeWriter out = null;
			try {
				out = createWriter();
				JSONSerializer serializer = new JSONSerializer(out);
				serializer.write(value);
				rawBuffer = out.toBytes("UTF-8");
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
					}
				}
			}
		} else {
			// A null value yields an empty array rather than the text null.
			rawBuffer = new byte[0];
		}

		return rawBuffer;
	}

}
