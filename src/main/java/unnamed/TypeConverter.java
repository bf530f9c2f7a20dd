/*
 * Converts loosely typed decoded values (arrays, maps keyed by index, boxed numbers, byte arrays)
 * into the Java types a caller declares. It recurses through arrays, lists, maps and FieldDecoder
 * beans. convertGeneric is the entry for a reflected Type: it sends classes to convert and List or
 * Map parameterized types to convertList or convertMap. Lists must arrive as arrays and beans as
 * maps, as Unpacker produces them; other shapes raise CodecException.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TypeConverter {
	

	public static Object convert(Class<?> type, Object obj) throws Exception {

		if (obj == null) {
			return null;
		}

		Object objValue = null;
		if (type.isArray()) {
			
			// A primitive-array target accepts any primitive array as it is, without element
			// conversion. Otherwise each element is converted into a new array of the target
			// component type.
			if(type.getComponentType().isPrimitive()&&obj.getClass().isArray()&&obj.getClass().getComponentType().isPrimitive()){
				objValue = obj;
			}else{
				objValue = convertArray(type.getComponentType(), obj);
			}
		} else if (FieldDecoder.class.isAssignableFrom(type)) {
			objValue = convertBean(type, obj);
		} else {
			if (type == String.class) {
				// Raw bytes decode as UTF-8 text. Any other value for a String target falls
				// through to convertNumber, which returns it unchanged.
				if (obj instanceof byte[]) {
					objValue = new String((byte[]) obj, "UTF-8");
					return objValue;
				}
			} else if (type == java.util.List.class
					|| type == java.util.Map.class) {
				throw new Connection.CodecException(
						"object can not be nest list & map:" + type);
			}
			objValue = convertNumber(type, obj);
		}
		return objValue;
	}

	private static Object convertNumber(Class<?> type, Object obj)
			throws Exception {
		Object objValue = obj;
		// Primitive targets never match a boxed class here, so int.class with Long 5L reaches the
		// Number branch and becomes Integer 5.
		if (obj.getClass() == type) {
			return objValue;
		}
		// A non-Number value, or a target not listed below, is returned unchanged.
		if (obj instanceof Number) {
			Number number = (Number) obj;
			if (type == Integer.class || type == int.class) {
				objValue = number.intValue();
			} else if (type == Long.class || type == long.class) {
				objValue = number.longValue();
			} else if (type == Short.class || type == short.class) {
				objValue = number.shortValue();
			} else if (type == Float.class || type == float.class) {
				objValue = number.floatValue();
			} else if (type == Double.class || type == double.class) {
				objValue = number.doubleValue();
			} else if (type == Byte.class || type == byte.class) {
				objValue = number.byteValue();
			} else if (type == Date.class) {
				// Numbers map to Date as epoch milliseconds.
				objValue = new Date(number.longValue());
			}else if(type.isEnum()){
				// Enums are resolved through a static get(int) method they must declare.
				objValue = type.getMethod("get", int.class).invoke(null,number.intValue());
			}
		}
		return objValue;
	}

	public static Object convertList(Class<?> type, Object obj) throws Exception {
		Object objValue = null;
		if(obj==null){
			return null;
		}
		if (obj.getClass().isArray()) {
			List<Object> list = new ArrayList<Object>();
			int len = Array.getLength(obj);
			for (int i = 0; i < len; i++) {
				list.add(convert(type, Array.get(obj, i)));
			}
			objValue = list;
		} else {
			throw new Connection.CodecException("object not Array "+obj.getClass()+", need:" + type);
		}
		return objValue;
	}

	@SuppressWarnings("unchecked")
	public static Object convertMap(Class<?> ktype, Class<?> vtype, Object obj)
			throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		Map<Object, Object> objs = (Map<Object, Object>) obj;
		Set<Map.Entry<Object, Object>> set = objs.entrySet();
		for (Map.Entry<Object, Object> item : set) {
			map.put(convert(ktype, item.getKey()), convert(vtype, item.getValue()));
		}
		return map;
	}

	private static Object convertArray(Class<?> type, Object obj)
			throws Exception {
		if (obj.getClass().isArray()) {
			int len = Array.getLength(obj);
			Object newArray = Array.newInstance(type, len);
			for (int i = 0; i < len; i++) {
				Array.set(newArray, i, convert(type, Array.get(obj, i)));
			}
			return newArray;
		} else {
			throw new Connection.CodecException("object not Array "+obj.getClass()+", need:" + type);
		}
	}
	
	
	private static Object convertBean(Class<?> type, Object obj) throws Exception{
		Object result = null;
		if(obj instanceof Map){
			// The bean needs an accessible no-argument constructor. Keys of the incoming map are
			// field indexes, and absent or null entries leave that field undecoded.
			result = type.newInstance();
			ClassMetadata.MetadataInfo metadata = ClassMetadata.getMetadata(type);
			Map<Integer, Object> objs = (Map<Integer, Object>)obj;
			for(FieldInfo field:metadata.fields){
				Object fvalue = objs.get(field.index);
				if(fvalue!=null){
					Class<?> ftype = field.type;
					Object value;
					if (ftype == Map.class && fvalue instanceof Map) {
						// Type arguments must be plain classes: a field typed Map<String, List<X>>
						// fails the cast on its value argument.
						ParameterizedType stype = (ParameterizedType) field.genericType;
						value = convertMap((Class<?>)stype.getActualTypeArguments()[0],(Class<?>)stype.getActualTypeArguments()[1], fvalue);
					} else if (ftype == List.class) {
						ParameterizedType stype = (ParameterizedType) field.genericType;
						value = convertList((Class<?>)stype.getActualTypeArguments()[0], fvalue);
					} else {
						value = convert(ftype, fvalue);
					}
					// A field that fails to decode is reported on standard output and skipped, and
					// the rest of the bean is still filled.
					try{
						((FieldDecoder)result).decode(field.index, value);
					}catch(Exception e){
						System.out.println("set feild fail:" + e.getMessage());
					}
				}
			}
		} else {
			throw new Connection.CodecException("object not Map "+obj.getClass()+", need:" + type);
		}
		return result;
	}
	

	public static Object convertGeneric(Type type, Object obj) throws Exception{
		if(type instanceof Class<?>){
			return convert((Class<?>)type,obj);
		}else if(type instanceof ParameterizedType){
			ParameterizedType stype = (ParameterizedType) type;
			Type itype = stype.getRawType();
			if(itype instanceof Class<?>){
				Class<?> itclass = (Class<?>) itype;
				if(itclass==List.class){
					return convertList((Class<?>)stype.getActualTypeArguments()[0], obj);
				}else if(itclass==Map.class){
					return convertMap((Class<?>)stype.getActualTypeArguments()[0],(Class<?>)stype.getActualTypeArguments()[1], obj);
				}
			}
			// Parameterized types other than List and Map end here.
			throw new Connection.CodecException("type can not be nest generic type");
		}else{
			throw new Connection.CodecException("type forbbinden :" + type);
		}
	}

}
