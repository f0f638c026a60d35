package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader;

import java.io.File;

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
        ModelLoader fileLoader = multiFactory.build(File.class, (Class) modelClass);
        ModelLoader uriLoader = multiFactory.build(Uri.class, (Class) modelClass);
        return new QMediaStoreUriLoader((Context) context, fileLoader, uriLoader, (Class) modelClass);
    }

    public synchronized void setPayload(JSONObject payload) {
        this.context = payload;
    }

    public UriModelLoaderFactory() {}

}
