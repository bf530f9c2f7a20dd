/*
 * Request priority levels; the comparator puts later constants first.
 */
package unnamed;

public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
