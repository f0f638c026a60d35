package com.facebook.share.model;

/* Stand-in for the Facebook SDK's ShareContent (see com.facebook.share.widget.ShareDialog). */
public abstract class ShareContent {
}
