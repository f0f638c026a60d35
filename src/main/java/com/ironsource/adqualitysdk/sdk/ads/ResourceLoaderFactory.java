/*
 * Serves several Glide roles from one class, chosen by classId. In mode 2 the class opens raw
 * resources as AssetFileDescriptor and closes them that way. In other modes it opens and closes
 * raw resources as InputStream. build returns a loader matching the mode. get ignores the mode and
 * returns the connectivity system service.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.DirectResourceLoader$ResourceOpener;
import com.bumptech.glide.load.model.MediaStoreFileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.GlideSuppliers$GlideSupplier;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceLoaderFactory implements ModelLoaderFactory, DirectResourceLoader$ResourceOpener, GlideSuppliers$GlideSupplier {
    /**
     * Must stay consistent across open, close and getDataClass, so that close casts the same type
     * that open returned.
     */
    public final int classId;
    public final Context context;

    public ResourceLoaderFactory(Context context, int classId) {
        this.classId = classId;
        this.context = context;
    }

    /**
     * Modes 2 and 3 pass this object itself as the opener. Mode 4 gets an Integer-to-InputStream
     * loader from the multi-factory instead. Any other mode builds a MediaStoreFileLoader.
     */
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (this.classId) {
            case 2:
                return new AssetUriLoader(this.context, this);
            case 3:
                return new AssetUriLoader(this.context, this);
            case 4:
                ModelLoader loader = multiFactory.build(Integer.class, InputStream.class);
                return new AssetUriLoader(this.context, loader);
            default:
                return new MediaStoreFileLoader(this.context, 1);
        }
    }

    /**
     * Mode 2 expects the AssetFileDescriptor that openRawResourceFd returned. Every other mode
     * expects an InputStream.
     */
    public void close(Object data) throws IOException {
        switch (this.classId) {
            case 2:
                ((AssetFileDescriptor) data).close();
                return;
            default:
                ((InputStream) data).close();
                return;
        }
    }

    public Object get() {
        return this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public Class getDataClass() {
        switch (this.classId) {
            case 2:
                return AssetFileDescriptor.class;
            default:
                return InputStream.class;
        }
    }

    /**
     * Example: with classId 2, resource id R yields openRawResourceFd(R). With classId 4, it
     * yields the openRawResource(R) stream.
     */
    public Object open(Resources resources, int resourceId, Resources.Theme theme) {
        switch (this.classId) {
            case 2:
                return resources.openRawResourceFd(resourceId);
            default:
                return resources.openRawResource(resourceId);
        }
    }
}
