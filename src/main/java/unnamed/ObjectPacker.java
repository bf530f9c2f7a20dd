/*
 * Serializes Java values into a byte array by recursive dispatch on runtime type. packValue picks
 * an encoding and recurses through packFields for FieldDecoder beans, packMap and packArray.
 * Writes pass through a stack of writers that ends in the ByteArrayOutputStream, so one instance
 * accumulates every packed value in call order. toBytes then copies that buffer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ObjectPacker{

	
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	DataOutputStream dataStream = new DataOutputStream(buffer);
	ByteWriter byteWriter = new ByteWriter(dataStream);
	PackWriter packer = new PackWriter(byteWriter);
 

	public byte[] toBytes() {
		return buffer.toByteArray();
	}
	
	
	
	/**
	 * Beans become a map from each field's index, written as a short, to its value. A class
	 * without metadata fields is written as an empty array instead of an empty map.
	 */
	public void packFields(Class<?> type, Object obj) throws IOException, IllegalAccessException{
		List<FieldInfo> fields = ClassMetadata.getMetadata(type).fields;
		if(fields==null||fields.size()==0){
			packer.writeArrayHeader(0);
			packer.writeArrayEnd();
		}else{
			packer.writeMapHeader((short)fields.size());
			for(FieldInfo finfo:fields){
				packer.write((short)finfo.index);
				packValue(finfo.field.get(obj));
			}
			packer.writeMapEnd();
		}
	}

	public void packValue(Object obj) throws IOException, IllegalAccessException{
		if(obj==null){
			packer.writeNil();
			return;
		}
		Class<FieldDecoder> rtype = FieldDecoder.class;
		Class<?> otype = obj.getClass();

		if(rtype.isAssignableFrom(otype)){
			packFields(otype, obj);
		}else if(obj instanceof java.util.Map){
			packMap((Map<Object, Object>) obj);
		}else if(obj instanceof java.util.List){
			// The Object[] from toArray has Object components, so a List<Byte> is written element
			// by element rather than as one raw byte block.
			@SuppressWarnings("unchecked")
			Object[] array = ((List<Object>)obj).toArray();
			packArray(array.getClass(),array);
		}else if(otype.isArray()){
			packArray(otype,obj);
		}else if(otype==String.class){
			packer.write((String) obj);
		}else if(otype==Integer.class){
			packer.write((Integer) obj);
		}else if(otype==Short.class){
			packer.write((Short) obj);
		}else if(otype==Date.class){
			// A global option decides between the writer's Date form and plain epoch milliseconds.
			if(Options.dateAsObject){
				packer.write((Date)obj);
			}else{
				packer.write(((Date)obj).getTime());
			}
		}else if(otype==Long.class){
			packer.write((Long) obj);
		}else if(otype==Boolean.class){
			packer.write((Boolean) obj);
		}else if(otype==Float.class){
			packer.write((Float) obj);
		}else if(otype==Double.class){
			packer.write((Double) obj);
		}else if(otype==Byte.class){
			packer.write((Byte) obj);
		}else if(otype.isEnum()){
			// Enums must implement CodeEnum; their code is written, not their name.
			packer.write(((CodeEnum) obj).getCode());
		}else{
			throw new Connection.CodecException("unknown objectype:" + otype.getName());
		}
 
	}
	
	
	private void packArray(Class<?> type, Object obj) throws IOException, IllegalAccessException {

		Class<?> itype= type.getComponentType();
		// Only byte[] goes out as one raw block; every other array is a header plus one packValue
		// per element.
		if(itype==byte.class){
			packer.write((byte[])obj);
		}else{
			int len = Array.getLength(obj);
			packer.writeArrayHeader(len);
			for(int i=0; i<len; i++){
				packValue(Array.get(obj, i));
			}
			packer.writeArrayEnd();
		}
	}

	private void packMap(Map<Object, Object> omap) throws IOException, IllegalAccessException{
		
		packer.writeMapHeader(omap.size());
		Set<Map.Entry<Object, Object>> set = omap.entrySet();
		for (Map.Entry<Object, Object> item : set) {
			packValue(item.getKey());
			packValue(item.getValue());
		}
		packer.writeMapEnd();
	}
	
	
	public void close(){
		try{
			byteWriter.close();
			dataStream.close();
		}catch(Exception e){

		}
	}
}
