package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A named key; construction fails if the name is found among the registered names.
 */
public class UniqueName<T> {

    private String name;

    private static final ConcurrentMap<String, Boolean> registeredNames = new ConcurrentHashMap<String, Boolean>();

    public static <T> UniqueName<T> of(String name) {

        return new UniqueName(name);
    }

    @Deprecated
    public UniqueName(String name) {
        // Throws IllegalArgumentException for a name already in registeredNames. A null name makes
        // ConcurrentHashMap.containsKey throw NullPointerException.
        if (registeredNames.containsKey(name)) {
            throw new IllegalArgumentException(String.format("'%s' is already in use", name));
        }
        this.name = name;
    }
}
