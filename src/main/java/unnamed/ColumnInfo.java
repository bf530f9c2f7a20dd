/*
 * Turns a field carrying the Column annotation into a ColumnInfo that records its column name, a
 * TypeHandler chosen by the field's Java type, and its default, nullability, uniqueness, order,
 * index and constraint settings. fromField returns null for unannotated fields, and create throws
 * for types the handler map lacks. getValue reads the field from an entity by reflection.
 */
package unnamed;

import com.alibaba.bee.DatabaseUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ColumnInfo {
    /**
     * the mapping of type handler.
     */
    private static final Map<Class<?>, TypeHandler> typeHandlers = new HashMap<Class<?>, TypeHandler>(8);

    static {
        // Keys are exact field types, so only these primitives, String and byte[] are accepted; a
        // boxed Integer or Boolean field finds no handler and create throws.
        typeHandlers.put(String.class, new StringTypeHandler());
        typeHandlers.put(boolean.class, new BooleanTypeHandler());


        typeHandlers.put(short.class, new ShortTypeHandler());
        typeHandlers.put(int.class, new IntegerTypeHandler());
        typeHandlers.put(long.class, new LongTypeHandler());

        typeHandlers.put(float.class, new FloatTypeHandler());
        typeHandlers.put(double.class, new DoubleTypeHandler());


        typeHandlers.put(byte[].class, new BlobTypeHandler());
    }

    /**
     * the field reflection.
     */
    public Field field;

    /**
     * the column name.
     */
    public String columnName;

    /**
     * the type handler.
     */
    public TypeHandler typeHandler;

    /**
     * the default value.
     */
    public String defaultValue;

    /**
     * the null support.
     */
    public boolean nullable = true;

    /**
     * the unique support.
     */
    public boolean unique;

    /**
     * the order.
     */
    public int order;

    /**
     * the indexes
     */
    public String[] indexes;
    public String[] uniqueIndexes;

    /**
     * the constraints
     */
    public String[] constraints;

    /**
     * get the value object out.
     *
     * @param entity
     * @return
     */
    public Object getValue(Object entity) {
        // Returns null both when the field holds null and when reflection fails, since the
        // exception is only printed.
        Object value = null;
        try {
            field.setAccessible(true);
            value = field.get(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * from a column annotation.
     *
     * @param field
     * @param column
     * @return
     */
    public static ColumnInfo create(Field field, Column column) {
        ColumnInfo columnInfo = new ColumnInfo();
        columnInfo.field = field;
        columnInfo.columnName = DatabaseUtils.defaultIfBlank(column.name(), field.getName());
        TypeHandler typeHandler = typeHandlers.get(field.getType());
        if (typeHandler == null) {
            throw new IllegalArgumentException("Unsupported field type for " + field.getName());
        }
        columnInfo.typeHandler = typeHandler;
        String defaultValue = column.defaultValue();
        // The sentinel from the annotation's default marks no default, so defaultValue stays null.
        if (!"_ali_sqlite_val_".equals(defaultValue)) {
            columnInfo.defaultValue = defaultValue;
        }
        columnInfo.nullable = column.nullable();
        columnInfo.unique = column.unique();
        columnInfo.order = column.order();
        columnInfo.indexes = splitValues(column.indexes());
        columnInfo.uniqueIndexes = splitValues(column.uniqueIndex());
        columnInfo.constraints = splitValues(column.constraints());
        return columnInfo;
    }

    /**
     * Splits on commas without trimming: "a,b" gives [a, b], "a, b" gives "a" and " b" with a
     * leading space, "a," gives just [a] because split drops trailing empties, and "" gives an
     * empty array.
     */
    private static String[] splitValues(String entry) {
        if (entry == null || entry.length() == 0) {
            return new String[0];
        }
        if (entry.contains(",")) {// split
            return entry.split(",");
        } else {
            return new String[]{entry};
        }
    }

    /**
     * Only fields carrying Column become columns; callers skip the null returned for all others.
     */
    public static ColumnInfo fromField(Field field) {
        Column column = field.getAnnotation(Column.class);
        if (column != null) {
            return create(field, column);
        }
        return null;
    }
}
