package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The @IndexedField fields of a model class (its superclasses included), ordered by index and
 * cached per class.
 */
public class ClassMetadata {

    private static final Map<Class<?>, MetadataInfo> cache = new ConcurrentHashMap<Class<?>, MetadataInfo>();

    public static MetadataInfo getMetadata(Class<?> type) {
        MetadataInfo info = cache.get(type);
        if (info == null) {
            info = new MetadataInfo(type);
            cache.put(type, info);
        }
        return info;
    }

    public static class MetadataInfo {
        public final List<FieldInfo> fields;

        MetadataInfo(Class<?> type) {
            List<FieldInfo> list = new ArrayList<FieldInfo>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    IndexedField indexed = field.getAnnotation(IndexedField.class);
                    if (indexed != null) {
                        field.setAccessible(true);
                        list.add(new FieldInfo(indexed.index(), field));
                    }
                }
            }
            Collections.sort(list, new Comparator<FieldInfo>() {
                @Override
                public int compare(FieldInfo a, FieldInfo b) {
                    return a.index - b.index;
                }
            });
            fields = Collections.unmodifiableList(list);
        }
    }
}
