package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.ui.auth.provider.kakao.NXPKakao;

import java.util.Map;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.npaccount.listener.NXPGameMetaInfoListener;
import kr.co.callalin.npaccount.listener.NXPKakaoConnectionListener;
import kr.co.callalin.npaccount.sns.result.NXPKakaoConnectionResult;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Implements three callback interfaces of the Kakao manager, but only the one matching the
 * constructor used may be invoked. (The release build merged a rewards SDK's delayed-reward
 * finish listener into this class too; that case is left out here.) Each method casts the shared slots to that constructor's types and would otherwise
 * throw ClassCastException.
 */
public final class NXPKakaoSocialCallback implements NXPKakaoConnectionListener, NPAuthListener, NXToyRequestListener {
    public final Object first;
    public final String second;
    public final String third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Valid only for the Context/Map/NPListener constructor.
     */
    @Override
    public void onResult(int code, String authCode, Bundle bundle) {
        NXPKakaoSocialManager.onKakaoResult((NPListener)first, (Context)fifth, second, third, (Map)fourth, (String)sixth, code, authCode, bundle);
    }

    /**
     * Valid only for the Activity/NXPKakao constructor, which stores the third string in fifth.
     */
    @Override
    public void onComplete(NXToyResult result) {
        NXPKakaoSocialManager.onKakaoRequestComplete((NXPKakao)fourth, (Activity)sixth, (NXPKakaoConnectionListener)first, second, third, (String)fifth, result);
    }

    /**
     * The slot types read here (Map, NXPGameMetaInfoListener, Activity) can only come from the
     * generic Object constructor.
     */
    @Override
    public void onResult(NXPKakaoConnectionResult result) {
        NXPKakaoSocialManager.onKakaoConnectionResult((NXPKakaoConnectionListener)first, second, third, (Map)fourth, (NXPGameMetaInfoListener)fifth, (Activity)sixth, result);
    }

    public NXPKakaoSocialCallback(Context context, String firstText, String secondText, Map map, String thirdText, NPListener listener) {
        this.first = listener;
        this.fifth = context;
        this.second = firstText;
        this.third = secondText;
        this.fourth = map;
        this.sixth = thirdText;
    }

    /**
     * The slots are untyped, so the caller must pass types that match
     * onResult(NXPKakaoConnectionResult).
     */
    public NXPKakaoSocialCallback(Object target, String firstText, String secondText, Object thirdArg, Object fourthArg, Object fifthArg) {
        this.first = target;
        this.second = firstText;
        this.third = secondText;
        this.fourth = thirdArg;
        this.fifth = fourthArg;
        this.sixth = fifthArg;
    }

    public NXPKakaoSocialCallback(Activity activity, NXPKakao kakao, String firstText, String secondText, String thirdText, NXPKakaoConnectionListener connectionListener) {
        this.fourth = kakao;
        this.sixth = activity;
        this.first = connectionListener;
        this.second = firstText;
        this.third = secondText;
        this.fifth = thirdText;
    }
}
