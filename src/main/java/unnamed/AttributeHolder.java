/*
 * Lazily attaches a map of typed attribute slots to each object, matching keys by reference
 * because the map is an IdentityHashMap, not by equals. The map is created on first access and
 * installed with a compare-and-set, so threads racing on first use all end up sharing one map.
 * Every later lookup or insert locks on that map. Callers get back a mutable Holder slot, not a
 * value, and read or set it through that slot.
 */
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class AttributeHolder {

	private static final AtomicReferenceFieldUpdater<AttributeHolder, Map> mapUpdater =
			AtomicReferenceFieldUpdater.newUpdater(AttributeHolder.class, Map.class, "b");
	// 字段名由mapUpdater按名称查找
	private volatile Map<UniqueName<?>, Holder<?>> b;

	/**
	 * Returns the existing slot for key or inserts an empty one, so every call leaves an entry
	 * behind; a new slot holds null until something sets it.
	 */
	public <T> Holder<T> getAttribute(UniqueName<T> key) {
		Map attributes = this.b;
		if (attributes == null) {
			attributes = new IdentityHashMap<UniqueName<?>, Holder<?>>(2);
			// When another thread installed its map first, ours is discarded and theirs is read
			// back, so each holder keeps exactly one map.
			if (!mapUpdater.compareAndSet(this, null, attributes)) {
				attributes = this.b;
			}
		}

		synchronized (attributes) {
			Holder<T> holder = (Holder<T>) attributes.get(key);
			if (holder == null) {
				holder = new AttributeValue<T>(attributes, key);
				attributes.put(key, holder);
			}
			return holder;
		}
	}


	/**
	 * Creates neither the map nor a slot, so this is the way to test for a key without adding one.
	 */
	public boolean contains(UniqueName key) {
		Map attributes = b;
		if (attributes == null) {
			return false;
		}
		synchronized (attributes) {
			return attributes.containsKey(key);
		}
	}


	public boolean getBoolean(UniqueName<Boolean> key) {
		return getBoolean(key, false);
	}

	public int getInt(UniqueName<Integer> key) {
		// Checking contains first avoids inserting an empty slot for a missing key; a missing key
		// or a null value both give 0.
		Integer value = contains(key) ? getAttribute(key).get() : null;
		return value != null ? value : 0;
	}

	/**
	 * Unlike getInt, this inserts an empty slot for a missing key; a null value gives def.
	 */
	public boolean getBoolean(UniqueName<Boolean> key, boolean def) {
		Holder<Boolean> holder = getAttribute(key);
		return holder.get() != null ? holder.get() : def;
	}

	@SuppressWarnings("serial")
	class AttributeValue<T> extends AtomicReference<T> implements Holder<T> {
		private final UniqueName<T> key;
		private final Map<UniqueName<?>, Holder<?>> map;

		AttributeValue(Map<UniqueName<?>, Holder<?>> map, UniqueName<T> key) {
			this.key = key;
			this.map = map;
		}
	}
}
