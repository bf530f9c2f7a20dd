package unnamed;

import java.util.Comparator;

/**
 * the column info compare by order.
 */
final class OrderComparator implements Comparator {
 /* (non-Javadoc)
  * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
  */
 @Override
 public int compare(Object value0, Object value1) {
  ColumnInfo col0 = (ColumnInfo) value0;
  ColumnInfo col1 = (ColumnInfo) value1;
  return compareColumns(col0, col1);
 }

 /**
  * compare the column order.
  *
  * @param col0
  * @param col1
  * @return
  */
 public int compareColumns(ColumnInfo col0, ColumnInfo col1) {
  return col0.order - col1.order;
 }
}
