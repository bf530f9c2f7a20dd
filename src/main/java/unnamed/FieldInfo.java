package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * A model field carrying @IndexedField, as the binary RPC codec packs it.
 */
public class FieldInfo {
    public final int index;
    public final Field field;
    public final Class<?> type;
    public final Type genericType;

    FieldInfo(int index, Field field) {
        this.index = index;
        this.field = field;
        this.type = field.getType();
        this.genericType = field.getGenericType();
    }
}
