/*
 * Decodes a MessagePack-style byte stream into plain Java values. readObject reads one type byte,
 * typeOf classifies it, and a reader for that kind consumes the payload, recursing for arrays and
 * maps. Raw data comes back as byte[], arrays as Object[] and maps as HashMap. Integers come back
 * as Byte, Short, Integer or Long depending on their encoding, and 0xc1 marks an eight-byte
 * millisecond date. Each fixed-width read is followed by input.reset() on the ByteSource.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class Unpacker {
	
	private final ByteSource input;
	
	public Unpacker(ByteSource input){
		this.input = input;
	}
	
	/**
	 * Returns null for any byte other than the false and true markers.
	 */
	protected Boolean toBoolean(int b) {
		if ((b & 0xff) == 0xc2) {
			return false;
		}

		if ((b & 0xff) == 0xc3) {
			return true;
		}

		return null;
	}
	
	public boolean hasNext(){
		return input.hasRemaining();
	}
 
	public Object readObject() throws IOException {
		Object obj = null;
		// On exhausted input, and for nil or any kind without a case, the result is null.
		if (hasNext()) {
			byte b = input.readByte();
			// The byte is widened with sign extension, which the masks rely on: 0xE5 arrives as
			// -27, so typeOf still sees the 111X XXXX pattern.
			ValueType vtye = typeOf(b);
			switch (vtye) {
			case BOOLEAN:
				obj = toBoolean(b);
				break;
			case INTEGER:
				obj = readNumber(b);
				break;
			case FLOAT:
				obj = readFloatValue(b);
				break;
			case ARRAY:
				obj = readArray(b);
				break;
			case MAP:
				obj = readMap(b);
				break;
			case DATE:
				obj = readDate(b);
				break;
			case RAW:
				obj = readBytes(b);
				break;
			default:
				break;
			}
		}
		return obj;
	}

	
	private int readUnsignedShort() throws IOException {
        int bv = readShort();
        // A read of -1 becomes 65535, restoring the unsigned 16-bit count.
        if (bv < 0) {
            int v = 65536 + bv;
            return v;
        } else {
            return bv;
        }
    }
	
	private int readInt32() throws IOException {
		return readInt();
	}


	private Object readBytes(int b) throws IOException {
		int count;
        // For 0xA5 the low five bits give a length of 5; 0xDA and 0xDB are followed by a 16-bit or
        // 32-bit length.
        if ((b & 0xE0) == 0xA0) {
            count = b & 0x1F;
        } else if ((b & 0xFF) == 0xDA) {
            count = readUnsignedShort();
        } else if ((b & 0xFF) == 0xDB) {
            count = readInt32();
        } else {
            throw new IOException("Invalid Array count: " + b);
        }
        // A 32-bit length with the top bit set reads as negative and is rejected.
        if (count < 0) {
            throw new IOException("Invalid Array count: " + count);
        }

        byte [] data;
        if(count == 0){
        	data = new byte[0];
        }else{
        	data = new byte[count];
            input.readBytes(data, 0, count);
        }
        
        return data;
	}

	private byte readByte() throws IOException {
		byte v = input.readByte();
		input.reset();
		return v;
	}
 
	private short readShort() throws IOException {
		short v = input.readShort();
		input.reset();
		return v;
	}
 

	private int readInt() throws IOException {
		int v = input.readInt();
		input.reset();
		return v;
	}

	private long readLong() throws IOException {
		long v = input.readLong();
		input.reset();
		return v;
	}
	

	private float readFloat() throws IOException {
		float v = input.readFloat();
		input.reset();
		return v;
	}

	private double readDouble() throws IOException {
		double v = input.readDouble();
		input.reset();
		return v;
	}
	

	private Object readMap(int b) throws IOException {
		int count;
        // Uses the same length scheme as arrays, but each of the count entries is a key followed
        // by a value, both read by readObject.
        if ((b & 0xF0) == 0x80) {
            count = b & 0xF;
        } else if ((b & 0xFF) == 0xDE) {
            count = readUnsignedShort();
        } else if ((b & 0xFF) == 0xDF) {
            count = readInt32();
        } else {
            throw new IOException("Invalid Array count: " + b);
        }
        if (count < 0) {
            throw new IOException("Invalid Array count: " + count);
        }

        Map<Object, Object> entries = new HashMap<Object, Object>();
		for (int i = 0; i < count; i++) {
			// Checking before each entry turns a truncated stream into an IOException rather than
			// silent nulls.
			if (!hasNext()) {
				throw new IOException("Unexpected end of input");
			}
			// Duplicate keys keep the last value.
			entries.put(readObject(), readObject());
		}
		return entries;
	}

	private Object readArray(int b) throws IOException{
		int count = 0;
        if ((b & 0xF0) == 0x90) {
            count = b & 0xF;
        } else if ((b & 0xFF) == 0xDC) {
            count = readUnsignedShort();
        } else if ((b & 0xFF) == 0xDD) {
            count = readInt32();
        } else {
            throw new IOException("Invalid Array count: " + b);
        }
        if (count < 0) {
            throw new IOException("Invalid Array count: " + count);
        }
        List<Object> data = new ArrayList<Object>();
        for (int i=0; i < count; i++) {
            if (!hasNext()) {
                throw new IOException("Unexpected end of input");
            }
            data.add(readObject());
        }
        
        // Returned as Object[], the form that TypeConverter.convertList and convertArray expect.
        return data.toArray();
	}

	private Object readFloatValue(int b) throws IOException {
		Number number = null;
		switch (b & 0xff) {
		case 0xca://float
			number = readFloat();
			break;
		case 0xcb:// double
			number = readDouble();
			break;
		default:
			throw new IOException("Invalid Float: " + b);
		}
		return number;
	}

	private Object readNumber(int b) throws IOException {
		Number number = null;

		if ((b & 0x80) == 0x00) {
			// A 0XXX XXXX byte is the value itself, from 0 to 127.
			number = (int) (b & 0xff);
		} else if ((b & 0xE0) == 0xE0) {
			// The sign-extended byte is the negative value: 0xE5 gives -27.
			number = (int) b;
		} else {
			switch (b & 0xff) {
			case 0xcc:// byte
				// uint8 values from 0 to 127 come back as Byte and from 128 to 255 as Integer; a
				// read of -56 becomes 200.
				int ub = readByte();
				if (ub < 0) {
					ub = 256 + ub;// unsigned
					number = (int) ub;
				} else {
					number = (byte) ub;
				}
				break;
			case 0xcd:// uint16
				short s = readShort();
				if (s < 0) {
					// A read of -1 becomes 65535.
					number = 65536 + s;// unsigned
				} else {
					number =  s;
				}
				break;
			case 0xce:// uint32
				int k = readInt();
				if (k < 0) {
					// Adding 2^32 lifts -1 to 4294967295 as a Long.
					number = 4294967296L + k;// unsigned
				} else {
					number = k;
				}
				break;
			case 0xcf:// uint64
				number = readLong();
				break;
			case 0xd0:// int8
				number = readByte();
				break;
			case 0xd1:// int16
				number = readShort();
				break;
			case 0xd2:// int32
				number = readInt();
				break;
			case 0xd3:// int64
				number = readLong();
				break;
			default:
				throw new IOException("Invalid byte: " + b);
			}
		}
		return number;
	}

	private Object readDate(int b) throws IOException {
		// The payload is eight bytes of epoch milliseconds.
		long time = readLong();
		return new Date(time);
	}


	public ValueType typeOf(int b) throws IOException {
		ValueType vtye = null;
		if ((b & 0x80) == 0x00) {//fixnum 0XXX XXXX
			vtye = ValueType.INTEGER;
		} else if ((b & 0xE0) == 0xE0) {//fixnum 111X XXXX
			vtye = ValueType.INTEGER;
		} else if ((b & 0xE0) == 0xA0) {//fixstr 101X XXXX
			vtye = ValueType.RAW;
		} else if ((b & 0xF0) == 0x90) {//fixarray 1001 XXXX
			vtye = ValueType.ARRAY;
		} else if ((b & 0xF0) == 0x80) {//fixmap 1000 XXXX
			vtye = ValueType.MAP;
		} else {
			// Bytes 0xc0 to 0xdf match none of the prefix masks above and are decoded by exact
			// value.
			switch (b & 0xff) {
			case 0xc0:// nil
				vtye = ValueType.NIL;
				break;
			// 0xc1 serves as the date marker in this format.
			case 0xc1:// date
				vtye = ValueType.DATE;
				break;
			case 0xc2://false
			case 0xc3://true
				vtye = ValueType.BOOLEAN;
				break;
			case 0xca://float
			case 0xcb://double
				vtye = ValueType.FLOAT;
				break;
			case 0xcc://uint8
			case 0xcd://uint16
			case 0xce://uint32
			case 0xcf://uint64
			case 0xd0://int8
			case 0xd1://int16
			case 0xd2://int32
			case 0xd3://int64
				vtye = ValueType.INTEGER;
				break;
			case 0xda://raw16
			case 0xdb://raw32
				vtye = ValueType.RAW;
				break;
			case 0xdc://array16
			case 0xdd://array32
				vtye = ValueType.ARRAY;
				break;
			case 0xde://map16
			case 0xdf:
				vtye = ValueType.MAP;
				break;
			default:
				// Unlisted codes, such as 0xc4 to 0xc9 and 0xd4 to 0xd9, fail here.
				throw new IOException("Invalid byte: " + b);
			}
		}
		return vtye;
	}
	
}
