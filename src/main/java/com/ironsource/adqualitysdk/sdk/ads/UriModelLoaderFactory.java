package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader;

import org.json.JSONObject;

public abstract class UriModelLoaderFactory implements ModelLoaderFactory {

    // Loader context, or the JSON payload once one has been set
    public Object context;
    public Object modelClass;

    public UriModelLoaderFactory(Context context, Class modelClass) {
        this.context = context;
        this.modelClass = modelClass;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // glide's own factories build the loader over the File and Uri loaders of the model class
        // (its constructor is glide's own)
        if (modelClass == ParcelFileDescriptor.class) {
            return new QMediaStoreUriLoader.FileDescriptorFactory((Context) context).build(multiFactory);
        }
        return new QMediaStoreUriLoader.InputStreamFactory((Context) context).build(multiFactory);
    }

    public synchronized void setPayload(JSONObject payload) {
        this.context = payload;
    }

    public UriModelLoaderFactory() {}

}
