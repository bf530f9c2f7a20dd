/*
 * Describes the table for an entity class: fromClass reads the Table annotation for the name, and
 * scanColumns collects every Column-annotated field of the class and its superclasses, sorted by
 * order. A missing annotation on the class, or on all of its fields, yields null rather than an
 * exception. getColumnNames derives the names in column order and caches them.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableInfo<T> {


    /**
     * the entity class.
     */
    private Class<T> type;

    /**
     * the table name.
     */
    private String tableName;


    /**
     * the columns.
     */
    private ColumnInfo[] columns;

    /**
     * create table info instance.
     *
     * @param typeClass
     * @param tableName
     * @param columns
     */
    public TableInfo(Class<T> typeClass, String tableName, ColumnInfo[] columns) {
        this.type = typeClass;
        this.tableName = tableName;
        this.columns = columns;
    }

    /**
     * get the table name.
     *
     * @return
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * get the column info.
     *
     * @return
     */
    public ColumnInfo[] getColumns() {
        return columns;
    }

    /**
     * the colum names
     */
    private String[] columnNames;

    /**
     * get the column names.
     *
     * @return
     */
    public synchronized String[] getColumnNames() {
        // Built once under the lock and cached; every caller gets the same array, so changing it
        // changes later results.
        if (columns == null) {
            return null;
        }
        if (columnNames == null) {
            columnNames = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                columnNames[i] = columns[i].columnName;
            }
        }
        return columnNames;
    }

    /**
     * load the table info.
     *
     * @param klass
     * @param <T>
     * @return
     */
    public static <T extends Object> TableInfo<T> fromClass(Class<T> klass) {
        final Table table = klass.getAnnotation(Table.class);
        if (table == null) {// no table annotation
            Log.w("TableInfo", klass.getName() + " has no Annotation DBTable");
            return null;
        }
        String tableName = table.name();
        if (tableName == null || tableName.length() == 0) {
            // For example, a class named UserMessage gets the table name usermessage.
            tableName = klass.getSimpleName().toLowerCase();
        }
        final ColumnInfo[] columns = scanColumns(klass);
        if (columns == null) {
            // Null here means no field carried Column, and the class gets no TableInfo.
            return null;
        }
        return new TableInfo<T>(klass, tableName, columns);
    }

    /**
     * scan columns.
     *
     * @param klass
     * @return
     */
    public static ColumnInfo[] scanColumns(Class<? extends Object> klass) {
        // scan the columns.
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        Field[] fields = null;
        // Walks up through the superclasses, so the subclass's own fields come before inherited
        // ones until the sort below.
        for (Class<?> k = klass; k != null; k = k.getSuperclass()) {
            fields = k.getDeclaredFields();
            for (final Field field : fields) {
                ColumnInfo col = ColumnInfo.fromField(field);
                if (col != null) {
                    columns.add(col);
                }
            }
        }
        // Returns null instead of an empty array, so fromClass gives up on the class.
        if (columns.isEmpty()) {
            Log.e("TableInfo", "No fields have a DBColumn annotation in " + klass.getName());
            return null;
        }
        ColumnInfo[] cols = columns.toArray(new ColumnInfo[columns.size()]);
        // Arrays.sort on objects is stable, so columns with equal order, such as the default 0,
        // keep the scan order above.
        Arrays.sort(cols, new OrderComparator());
        return cols;
    }
}
