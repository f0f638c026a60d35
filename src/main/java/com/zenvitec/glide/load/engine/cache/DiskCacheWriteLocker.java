package com.zenvitec.glide.load.engine.cache;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Pieces of the disk cache's per-key write locks (the locker's own logic lives with its callers).
 */
public final class DiskCacheWriteLocker {
    private DiskCacheWriteLocker() {
    }

    /** Released write locks kept for reuse; callers keep it at ten at most. */
    public static final class WriteLockPool {
        public final Queue<Object> pool;

        public WriteLockPool(int initialCapacity) {
            pool = new ArrayDeque<>(initialCapacity);
        }
    }
}
