package com.ironsource.adqualitysdk.sdk.ads;

import com.zenvitec.buzzad.benefit.presentation.media.BuzzMediaViewInternal;
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus;
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener;
import com.zenvitec.buzzad.benefit.presentation.video.data.model.VideoError;

/**
 * Merged short-name listener (release build): the owner in ﾒ and the case in $r8$classId.
 * Case 12: the media view's video events go on to the listener set on the media view, if any.
 */
public final class u283 implements VideoEventListener {

    public final int $r8$classId;
    public final Object ﾒ;

    public u283(Object owner, int classId) {
        this.$r8$classId = classId;
        this.ﾒ = owner;
    }

    private VideoEventListener listener() {
        return ((BuzzMediaViewInternal) this.ﾒ).videoEventListener;
    }

    @Override
    public void onVideoStarted() {
        VideoEventListener listener = listener();
        if (listener != null) {
            listener.onVideoStarted();
        }
    }

    @Override
    public void onResume() {
        VideoEventListener listener = listener();
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        VideoEventListener listener = listener();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onReplay() {
        VideoEventListener listener = listener();
        if (listener != null) {
            listener.onReplay();
        }
    }

    @Override
    public void onLanding() {
        VideoEventListener listener = listener();
        if (listener != null) {
            listener.onLanding();
        }
    }

    @Override
    public void onVideoEnded() {
        VideoEventListener listener = listener();
        if (listener != null) {
            listener.onVideoEnded();
        }
    }

    @Override
    public void onError(VideoErrorStatus videoErrorStatus, String message) {
        VideoEventListener listener = listener();
        if (listener != null) {
            listener.onError(videoErrorStatus, message);
        }
    }

    @Override
    public void onVideoError(VideoError videoError) {
        VideoEventListener listener = listener();
        if (listener != null) {
            listener.onVideoError(videoError);
        }
    }
}
