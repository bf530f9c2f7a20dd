/*
 * A two-string message whose decode sets first for field 1 and second for field 2, matching the
 * IndexedField indexes. Any other field number is ignored.
 */
package unnamed;

final public class KeyValueMessage implements FieldDecoder {

	@IndexedField(index = 1)
	public String first = null;
	@IndexedField(index = 2)
	public String second = null;

	public KeyValueMessage() {
	}

	public KeyValueMessage(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public void decode(int fieldNumber, Object data) {
		switch (fieldNumber) {
		case 1:
			this.first = (String) data;
			break;
		case 2:
			this.second = (String) data;
			break;
		}
	}

}
