package com.zenvitec.glide;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The relocated Glide name of a request manager: Glide 4.12's own, with the lifecycle it follows
 * open to the callers that register it there.
 */
public class RequestManager extends com.bumptech.glide.RequestManager {
    public final Lifecycle lifecycle;

    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
        this.lifecycle = lifecycle;
    }
}
