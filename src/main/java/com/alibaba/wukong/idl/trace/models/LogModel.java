/*
 * Holds one log record: code, user, app and version, OS and version, device maker and model, level
 * and message. decode stores each value by its index from 1 to 10 and ignores other indexes.
 */
package com.alibaba.wukong.idl.trace.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class LogModel implements FieldDecoder {

	@IndexedField(index = 1)
	public Integer code;

	@IndexedField(index = 2)
	public String uid;

	@IndexedField(index = 3)
	public String app;

	@IndexedField(index = 4)
	public String appVer;

	@IndexedField(index = 5)
	public String os;

	@IndexedField(index = 6)
	public String osVer;

	@IndexedField(index = 7)
	public String manufacturer;

	@IndexedField(index = 8)
	public String model;

	@IndexedField(index = 9)
	public Integer level;

	@IndexedField(index = 10)
	public String message;

	@Override
	public void decode(int index, Object value) {
		// Indexes 1 and 9 expect Integer and all others expect String; a mismatched type throws
		// ClassCastException, while null simply clears the field.
		switch (index) {
			case 1:
				code = (Integer) value;
				break;
			case 2:
				uid = (String) value;
				break;
			case 3:
				app = (String) value;
				break;
			case 4:
				appVer = (String) value;
				break;
			case 5:
				os = (String) value;
				break;
			case 6:
				osVer = (String) value;
				break;
			case 7:
				manufacturer = (String) value;
				break;
			case 8:
				model = (String) value;
				break;
			case 9:
				level = (Integer) value;
				break;
			case 10:
				message = (String) value;
				break;
			default:
				break;
		}
	}
}
