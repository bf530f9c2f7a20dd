/*
 * Process-wide cache of TableInfo per entity class, reached through getInstance and filled lazily
 * on first lookup.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class TableInfoCache {

    /**
     * the table info cache.
     */
    private ConcurrentHashMap<Class<?>, TableInfo<?>> cache = new ConcurrentHashMap<Class<?>, TableInfo<?>>();

    /**
     * create instance.
     */
    private TableInfoCache() {
        // nothing
    }

    /**
     * register the table info.
     *
     * @param klass
     * @param tableInfo
     */
    public void register(Class<?> klass, TableInfo<?> tableInfo) {
        cache.put(klass, tableInfo);
    }

    public TableInfo<?> getTableInfo(Class<?> klass) {
        // The get, build and put are not atomic, so concurrent first lookups may each scan the
        // class and the last put wins; classes for which fromClass returns null are never cached
        // and are rescanned on each call.
        TableInfo<?> tableInfo = cache.get(klass);
        if (tableInfo == null) {
            tableInfo = TableInfo.fromClass(klass);
            if (tableInfo != null) {
                register(klass, tableInfo);
            }
        }
        return tableInfo;
    }

    /**
     * get the instance.
     *
     * @return instance
     */
    public static TableInfoCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * singleton holder.
     */
    static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, on the first getInstance call.
         */
        public static TableInfoCache instance = new TableInfoCache();

        private InstanceHolder() {
            // nothing
        }
    }
}
