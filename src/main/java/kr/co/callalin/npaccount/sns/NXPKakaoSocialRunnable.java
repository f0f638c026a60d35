/*
 * Packs one of three deferred actions into a Runnable. Each constructor fixes kind to 0, 1 or 2
 * and stores its arguments in shared untyped slots. run switches on kind and casts the slots back
 * to the types that constructor stored. Kind 0 starts a Kakao login through NXPKakaoSocialManager.
 * Kind 1 requests game meta info and kind 2 opens a banner, both through NPAccountJNISupport.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;

import com.callalin.platform.ui.auth.provider.kakao.NXPKakao;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.jnisupport.NPAccountJNISupport;
import kr.co.callalin.npaccount.listener.NPBannerClickListener;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.npaccount.listener.NXPGameMetaInfoListener;
import kr.co.callalin.toy.listener.NPListener;

public final class NXPKakaoSocialRunnable implements Runnable {
    /**
     * Selects the branch in run; it is set only by the constructors, so its value is always 0, 1
     * or 2.
     */
    public final int kind;
    public final Object first;
    public final Activity second;
    public final Object third;
    public final Object fourth;
    public final String fifth;
    public final Object sixth;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                NXPKakaoSocialManager.runKakaoLogin((NXPKakaoSocialManager)first, second, (NPAuthListener)third, (NXPKakao)fourth, fifth, (String)sixth);
                return;
            }
            case 1: {
                NPAccountJNISupport.getGameMetaInfo(fifth, (NPAccount)first, second, (String)sixth, (String)third, (NXPGameMetaInfoListener)fourth);
                return;
            }
            // Any kind other than 0 and 1 lands here, which given the constructors means kind 2
            // from the banner constructor.
            default: NPAccountJNISupport.openBanner(fifth, (NPAccount)first, second, (NPBannerClickListener)third, (NPCloseListener)fourth, (NPListener)sixth);
        }
    }

    public NXPKakaoSocialRunnable(NXPKakaoSocialManager manager, Activity activity, NPAuthListener authListener, NXPKakao kakao, String firstText, String secondText) {
        this.kind = 0;
        this.first = manager;
        this.second = activity;
        this.third = authListener;
        this.fourth = kakao;
        this.fifth = firstText;
        this.sixth = secondText;
    }

    /**
     * The slot order differs from the parameter order: the first text goes to fifth, the second to
     * sixth and the third to third, matching how case 1 unpacks them.
     */
    public NXPKakaoSocialRunnable(String firstText, NPAccount account, Activity activity, String secondText, String thirdText, NXPGameMetaInfoListener gameMetaInfoListener) {
        this.kind = 1;
        this.fifth = firstText;
        this.first = account;
        this.second = activity;
        this.sixth = secondText;
        this.third = thirdText;
        this.fourth = gameMetaInfoListener;
    }

    public NXPKakaoSocialRunnable(String firstText, NPAccount account, Activity activity, NPBannerClickListener bannerClickListener, NPCloseListener closeListener, NPListener listener) {
        this.kind = 2;
        this.fifth = firstText;
        this.first = account;
        this.second = activity;
        this.third = bannerClickListener;
        this.fourth = closeListener;
        this.sixth = listener;
    }
}
