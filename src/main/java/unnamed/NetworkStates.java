/*
 * Holds a network type enum with display labels and a mutable per-network state record with a
 * thread-safe counter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class NetworkStates {

    public enum NetworkType {

        WIFI("wifi"),
        _2G("2G"),
        _3G("3G"),
        _4G("4G"),
        OTHER("Other");

        /**
         * Matches labels exactly and case-sensitively; unknown labels and null both fall back to
         * OTHER.
         */
        public static NetworkType fromLabel(String label) {
            for (NetworkType type : NetworkType.values()) {
                if (type.label.equals(label)) {
                    return type;
                }
            }
            return OTHER;
        }

        NetworkType(String label) {
            this.label = label;
        }

        public String label;
    }

    public static class NetworkState {
        public NetworkType type;

        public String name;

        /**
         * Defaults to false; nothing in this class sets it.
         */
        public boolean connected;

        public NetworkState(NetworkType type, String name) {
            this.type = type;
            this.name = name;
        }

        /**
         * increment returns the new value, so the first call after construction or reset returns
         * 1.
         */
        private AtomicInteger counter = new AtomicInteger();

        public int increment() {
            return counter.incrementAndGet();
        }

        public void reset() {
            counter.set(0);
        }

        @Override
        public String toString() {
            return "State{" +
                    "type='" + type.label + '\'' +
                    ", name='" + name + '\'' +
                    ", connected=" + connected +
                    '}';
        }
    }
}
