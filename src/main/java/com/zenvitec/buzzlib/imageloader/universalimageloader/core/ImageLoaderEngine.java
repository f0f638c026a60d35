package com.zenvitec.buzzlib.imageloader.universalimageloader.core;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The SDK's image loader engine (its copy of Universal Image Loader's engine, which the library
 * keeps package-private): its configuration and the two pools load tasks run on, taskExecutor for
 * remote images and taskExecutorForCachedImages for disk-cached and local ones. The merged
 * runnable (com.fsn.cauly.ads.MultiTaskRunnable, kind 4) picks the pool for each load task (d).
 */
public final class ImageLoaderEngine {
    public final ImageLoaderConfiguration configuration;
    public Executor taskExecutor;
    public Executor taskExecutorForCachedImages;

    public ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Makes a fresh pool in place of one not made yet or shut down. */
    public void initExecutorsIfNeed() {
        if (isStopped(this.taskExecutor)) {
            this.taskExecutor = createTaskExecutor();
        }
        if (isStopped(this.taskExecutorForCachedImages)) {
            this.taskExecutorForCachedImages = createTaskExecutor();
        }
    }

    private static boolean isStopped(Executor executor) {
        return executor == null || (executor instanceof ExecutorService && ((ExecutorService) executor).isShutdown());
    }

    private Executor createTaskExecutor() {
        return DefaultConfigurationFactory.createExecutor(this.configuration.threadPoolSize,
                this.configuration.threadPriority, this.configuration.tasksProcessingType);
    }
}
