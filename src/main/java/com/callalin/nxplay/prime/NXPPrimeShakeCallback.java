/*
 * Shows the Prime card screen when the device is shaken while the main screen is in front. It is
 * registered as activity lifecycle callbacks: the accelerometer listener is turned on when the
 * main activity starts and turned off when the card screen starts or no activity is started.
 * setIsPrimeAccount fills the membership fields asynchronously. onSensorChanged reads those fields
 * and fires only for a member with a grade and a welcome status of 1 or 2.
 */
package com.callalin.nxplay.prime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener2;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.entity.NXPPrimeInitResult;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.network.NXRetrofitAPI;

public class NXPPrimeShakeCallback implements Application.ActivityLifecycleCallbacks, SensorEventListener2 {
    private final SensorManager mSensorManager;
    private final Sensor mAccelerometer;

    private Context mContext;

    /**
     * Counts started activities minus stopped ones; reaching zero means no activity is visible.
     */
    private int mActivityRunningCount = 0;
    /**
     * Time before which further shakes are ignored; zero until the first shake.
     */
    private long mShakeTime;

    /* 사용자가 Prime 회원인지.
        true : Prime 회원
        false : 미회원
    */
    private boolean mIsPrimeMember;

    /* Prime 회원정보 등급. */
    private String mPrimeGrade;
    /* 신규고객 혜택(Welcome) 응모 상태.
        1, 2 일 때만 흔들기로 Prime 카드 화면을 호출한다.
        -1 : 정보 없음
    */
    private int mWelcomeApplyStatus = -1;

    public NXPPrimeShakeCallback(Context context) {
        mContext = context;

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    //Prime 여부 정보 셋팅
    public void setIsPrimeAccount(boolean isPrimeAccount) {
        mIsPrimeMember = isPrimeAccount;

        if (mIsPrimeMember) {
            // The result arrives later. Until then onSensorChanged uses the values held before
            // this call, so on a first call the null grade keeps shakes ignored.
            NXPPrimeInfoManager.getInstance().getPrimeInfo(mContext, null, false, new NXRetrofitAPI.NXAPIListener<NXPPrimeInitResult>() {

                @Override
                public void onError(int errorCode, String errorMessage, NXPPrimeInitResult aNXPAPIResult, Exception exception) {
                    if (mContext instanceof NXPActivity) {
                        ((NXPActivity) mContext).showErrorAlertMessage(errorCode, errorMessage, null, false);
                    }

                    // A failed lookup clears all three fields so shakes do nothing.
                    mIsPrimeMember = false;
                    mPrimeGrade = null;
                    mWelcomeApplyStatus = -1;
                }

                @Override
                public void onComplete(NXPPrimeInitResult result) {
                    mIsPrimeMember = result.mIsPrimeMember;
                    mPrimeGrade = result.mPrimeInfoGrade;
                    mWelcomeApplyStatus = result.mWelcomeApplyStatus;
                }
            });
        } else {
            mPrimeGrade = null;
            mWelcomeApplyStatus = -1;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++mActivityRunningCount;

        if (activity instanceof NXPMainActivity) {
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        } else if (activity instanceof NXPPrimeCardActivity) {
            // The card screen is already up, so listening stops to keep shakes from launching it
            // again.
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --mActivityRunningCount;

        // Listening stops when the app has no started activity. It starts again after the card
        // screen stops if another activity is still started.
        if (mActivityRunningCount <= 0) {
            mSensorManager.unregisterListener(this);
        } else if (activity instanceof NXPPrimeCardActivity) {
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (!mIsPrimeMember || mPrimeGrade == null) {
                return;
            }

            {
                if (mWelcomeApplyStatus == 1 || mWelcomeApplyStatus == 2) {
                    // The listener is registered only for the accelerometer; this check ignores
                    // events from any other sensor.
                    if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                        return;
                    }

                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];

                    // Dividing by gravity gives each axis in g. At rest the total is about 1 g.
                    float gX = x / SensorManager.GRAVITY_EARTH;
                    float gY = y / SensorManager.GRAVITY_EARTH;
                    float gZ = z / SensorManager.GRAVITY_EARTH;

                    // Example: x=19.6, y=0, z=9.8 gives about 2.0, 0 and 1.0 g, so the magnitude
                    // is about 2.24, above the threshold of 2.
                    float gForce = (float) Math.sqrt(Float.valueOf(gX * gX + gY * gY + gZ * gZ).doubleValue());
                    if (gForce > 2) {//2.0 을 초과하는 중력가속도가 감지되면 Prime 카드 화면을 호출한다.
                        long now = System.currentTimeMillis();

                        // 짧은 시간에 여러 번 호출되는 것을 방지
                        if (mShakeTime > now) {
                            return;
                        }
                        // Blocks further launches for 500 ms. For example, a shake at t=1000 sets
                        // 1500, and events before then return at the check above.
                        mShakeTime = now + 500;

                        // Stops the stream before launching. It is registered again when the main
                        // activity starts or the card screen stops.
                        mSensorManager.unregisterListener(this);

                        startActivityPrimeCard();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startActivityPrimeCard() {
        Intent intent = new Intent(mContext, NXPPrimeCardActivity.class);
        // Tells the card screen it was opened by a shake.
        intent.putExtra("key_extra_is_shake_mode", true);
        // NEW_TASK is required by Android when the context is not an Activity. CLEAR_TOP removes
        // activities above an existing card screen in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onFlushCompleted(Sensor sensor) {

    }
}
