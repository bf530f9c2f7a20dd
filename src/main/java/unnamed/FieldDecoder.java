/*
 * Receives decoded values by field index; TypeConverter calls decode for each field present.
 */
package unnamed;

public interface FieldDecoder {
	public void decode(int index, Object value);
}
