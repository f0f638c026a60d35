package com.zenvitec.glide.load.engine.bitmap_recycle;

/** A key that goes back to its pool once it has served. */
public interface Poolable {
    void offer();
}
