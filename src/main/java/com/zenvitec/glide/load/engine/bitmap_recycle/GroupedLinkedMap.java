package com.zenvitec.glide.load.engine.bitmap_recycle;

import java.util.List;

/**
 * The entries of a map that groups values by key in least-recently-used order (the map's own
 * logic lives with its callers).
 */
public class GroupedLinkedMap {
    /** One key's values, linked into a ring of entries; a new entry is a ring of itself. */
    public static class LinkedEntry<K, V> {
        public final K key;
        public List<V> values;
        public LinkedEntry<K, V> next;
        public LinkedEntry<K, V> prev;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(K key) {
            next = prev = this;
            this.key = key;
        }
    }
}
