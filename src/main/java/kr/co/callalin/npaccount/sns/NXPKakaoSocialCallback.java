package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.work.impl.WorkerUpdater$$ExternalSyntheticLambda2;

import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.common.DelayedRewardActivity;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener;
import com.zenvitec.buzzad.browser.BuzzAdBrowser;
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
 * Implements four callback interfaces, but only the one matching the constructor used may be
 * invoked. Each method casts the shared slots to that constructor's types and would otherwise
 * throw ClassCastException.
 */
public final class NXPKakaoSocialCallback implements DelayedRewardActivity.OnFinishListener, NXPKakaoConnectionListener, NPAuthListener, NXToyRequestListener {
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
     * Expects the generic Object constructor: first is a CampaignInteractor, fourth a String
     * value, fifth a View and sixth a RewardEventListener.
     */
    @Override
    public void onFinish(boolean success) {
        CampaignInteractor interactor = (CampaignInteractor)first;
        String value = (String)fourth;
        View view = (View)fifth;
        RewardEventListener rewardEventListener = (RewardEventListener)sixth;
        String key = third;
        // On success, the reward flow continues through a browser listener once second is opened.
        // Otherwise the interactor is called directly with the same key, value, view and listener.
        if (success) {
            BuzzAdBrowser browser = BuzzAdBrowser.getInstance(interactor.a);
            browser.addBrowserEventListener(interactor.e.buildBrowserEventListenerForDelayedReward(rewardEventListener,
                    new WorkerUpdater$$ExternalSyntheticLambda2(interactor, key, value, view, rewardEventListener, 1)));
            browser.open(second);
            return;
        }
        interactor.a(key, value, view, rewardEventListener);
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
     * The slots are untyped, so the caller must pass types that match onFinish or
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
