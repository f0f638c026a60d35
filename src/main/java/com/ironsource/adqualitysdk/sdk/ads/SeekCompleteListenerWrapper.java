/*
 * Wraps a MediaPlayer seek-complete listener so SeekHandler sees each seek completion first; then
 * the original listener, if there is one, is called with the same player.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.media.MediaPlayer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SeekCompleteListenerWrapper extends ListenerWrapperBase implements MediaPlayer.OnSeekCompleteListener {
    public static final String TAG = StringFog.decrypt("", "");
    public final SeekHandler seekHandler;

    public SeekCompleteListenerWrapper(MediaPlayer.OnSeekCompleteListener delegate, SeekHandler seekHandler) {
        super(delegate);
        this.seekHandler = seekHandler;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Any Throwable from the handler is reported and swallowed, so the wrapped listener still
        // receives the event.
        try {
            this.seekHandler.handle(this, mediaPlayer);
        } catch (Throwable error) {
            ArgumentReader.report(error, TAG, false, StringFog.decrypt("", ""));
        }
        if (this.delegate != null) {
            ((MediaPlayer.OnSeekCompleteListener) this.delegate).onSeekComplete(mediaPlayer);
        }
    }
}
