package com.zenvitec.glide.load.data;

/**
 * The relocated Glide name of a data rewinder: Glide 4.12's own interface (rewindAndGet, cleanup).
 */
public interface DataRewinder<T> extends com.bumptech.glide.load.data.DataRewinder<T> {
}
