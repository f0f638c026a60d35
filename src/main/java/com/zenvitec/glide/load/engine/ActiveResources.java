package com.zenvitec.glide.load.engine;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The resources in use, held weakly by key. A resource that nobody holds any more shows up on
 * resourceReferenceQueue; the cleanup loop of its callers hands each to cleanupActiveReference
 * until isShutdown.
 */
public final class ActiveResources {
    public final Map<Object, ResourceWeakReference> activeEngineResources = new HashMap<>();
    public final ReferenceQueue<Object> resourceReferenceQueue = new ReferenceQueue<>();
    public volatile boolean isShutdown;

    public synchronized void activate(Object key, Object resource) {
        ResourceWeakReference removed =
                activeEngineResources.put(key, new ResourceWeakReference(key, resource, resourceReferenceQueue));
        if (removed != null) {
            removed.clear();
        }
    }

    public synchronized void deactivate(Object key) {
        ResourceWeakReference removed = activeEngineResources.remove(key);
        if (removed != null) {
            removed.clear();
        }
    }

    public synchronized Object get(Object key) {
        ResourceWeakReference reference = activeEngineResources.get(key);
        if (reference == null) {
            return null;
        }
        Object resource = reference.get();
        if (resource == null) {
            cleanupActiveReference(reference);
        }
        return resource;
    }

    /** Drops the key of a collected resource, unless the key has been given another since. */
    public synchronized void cleanupActiveReference(ResourceWeakReference reference) {
        if (activeEngineResources.get(reference.key) == reference) {
            activeEngineResources.remove(reference.key);
        }
    }

    public void shutdown() {
        isShutdown = true;
    }

    public static final class ResourceWeakReference extends WeakReference<Object> {
        public final Object key;

        public ResourceWeakReference(Object key, Object resource, ReferenceQueue<? super Object> queue) {
            super(resource, queue);
            this.key = key;
        }
    }
}
