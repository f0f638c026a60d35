package com.callalin.nxplay.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's short sounds: the chat send sound and the notification sound that the user picks by
 * name in the alarm settings (a raw resource of that name). One pool for the whole app; a sound
 * plays once it has loaded.
 */
public final class NXPSound {

    private static NXPSound sInstance;

    public final Context mContext;
    public final SoundPool sound_pool;
    private final Map<Integer, Integer> mSampleIds = new HashMap<>();

    private NXPSound(Context context) {
        mContext = context.getApplicationContext();
        sound_pool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        sound_pool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            if (status == 0) {
                pool.play(sampleId, 1f, 1f, 1, 0, 1f);
            } else {
                synchronized (this) {
                    mSampleIds.values().remove(sampleId);
                }
            }
        });
    }

    public static synchronized NXPSound getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NXPSound(context);
        }
        return sInstance;
    }

    /** Plays the raw resource of that name; an unknown name plays nothing. */
    public synchronized void playSound(String soundName) {
        int resId = mContext.getResources().getIdentifier(soundName, "raw", mContext.getPackageName());
        if (resId != 0) {
            Integer sampleId = mSampleIds.get(resId);
            if (sampleId == null) {
                mSampleIds.put(resId, sound_pool.load(mContext, resId, 1));
            } else {
                sound_pool.play(sampleId, 1f, 1f, 1, 0, 1f);
            }
        }
    }
}
