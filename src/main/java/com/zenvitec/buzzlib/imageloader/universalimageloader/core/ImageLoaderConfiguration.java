package com.zenvitec.buzzlib.imageloader.universalimageloader.core;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * The settings of the SDK's image loader engine (its copy of Universal Image Loader, whose own
 * configuration keeps these package-private): the disk cache looked up before a load, and the size,
 * thread priority and order of the pools the engine makes.
 */
public final class ImageLoaderConfiguration {
    public final DiskCache diskCache;
    public final int threadPoolSize;
    public final int threadPriority;
    public final QueueProcessingType tasksProcessingType;

    public ImageLoaderConfiguration(DiskCache diskCache, int threadPoolSize, int threadPriority,
            QueueProcessingType tasksProcessingType) {
        this.diskCache = diskCache;
        this.threadPoolSize = threadPoolSize;
        this.threadPriority = threadPriority;
        this.tasksProcessingType = tasksProcessingType;
    }
}
