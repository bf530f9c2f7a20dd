package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Converts message objects to and from byte arrays. SerializerFactory picks the implementation
 * from the content type.
 */
public interface Serializer {

	/**
	 * 返回对象的序列化byte数组
	 * 
	 * @param value
	 *            the message
	 * @param whole
	 *            True to pack the value as a single message, false to pack
	 *            the elements of an array one by one
	 * @return serialized byte[] from message
	 * @throws IOException
	 */
	byte[] serialize(final Object value, final boolean whole) throws IOException, Exception;

	/**
	 * 从序列化byte数组数组中产生对象
	 * 
	 * @param data
	 *            the byte array
	 * @param type
	 *            the type of the data
	 * @return Object
	 * @throws IOException
	 */
	Object deserialize(final byte[] data, final Type type) throws IOException, Exception;

}
