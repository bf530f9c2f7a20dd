/*
 * Picks a shared serializer by content type: only exactly "j" gets the JSON one, and null or any
 * other value, such as "json", gets the binary one.
 */
package unnamed;

public final class SerializerFactory {

	private static Serializer jsonSerializer;
	private static Serializer binarySerializer;

	static {
		jsonSerializer = new FastJsonSerializer();
		binarySerializer = new JavaSerializer();
	}

	private SerializerFactory() {
	}

	public static Serializer getSerializer(final String contentType) {
		return contentType == null || !contentType.equals("j") ? binarySerializer : jsonSerializer;
	}

}
