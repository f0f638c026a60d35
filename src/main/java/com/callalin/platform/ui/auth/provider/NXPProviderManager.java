/*
 * Keeps one process-wide registry of auth plugins keyed by provider code, along with typed
 * references for a few of them. initialize must be called first: it stores the application context
 * and runs an InitializationTask on the UI thread. That task probes for optional SDK classes and
 * creates a plugin only when its class loads, then creates the built-in plugins unconditionally.
 * Until the task has run, every lookup returns null. The authentication environment reported by
 * NXPService chooses the OTP provider, both when plugins are wrapped and when one is requested
 * directly.
 */
package com.callalin.platform.ui.auth.provider;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.toylog.ToyLog;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.ui.auth.provider.apple.NXPAppleSignIn;
import com.callalin.platform.ui.auth.provider.arena.NUIArena;
import com.callalin.platform.ui.auth.provider.beanfun.NUIBeanfun;
import com.callalin.platform.ui.auth.provider.facebook.NPFacebook;
import com.callalin.platform.ui.auth.provider.google.NPGoogleGame;
import com.callalin.platform.ui.auth.provider.google.NPGoogleSignIn;
import com.callalin.platform.ui.auth.provider.guest.NXPGuest;
import com.callalin.platform.ui.auth.provider.jp.NXPNexonJapan;
import com.callalin.platform.ui.auth.provider.kakao.NXPKakao;
import com.callalin.platform.ui.auth.provider.kr.NPNexonCom;
import com.callalin.platform.ui.auth.provider.line.NUILineLogin;
import com.callalin.platform.ui.auth.provider.naver.NUINaver;
import com.callalin.platform.ui.auth.provider.naver.NXPNaverChannel;
import com.callalin.platform.ui.auth.provider.nexonplay.NUINexonPlay;
import com.callalin.platform.ui.auth.provider.playnow.NXPPlayNow;
import com.callalin.platform.ui.auth.provider.x.NPTwitter;
import com.callalin.platform.ui.security.otp.NXPArena2FAProvider;
import com.callalin.platform.ui.security.otp.NXPGoogleAuthenticatorOtpProvider;
import com.callalin.platform.ui.security.otp.NXPNexonPlayOtpProvider;
import com.callalin.platform.ui.security.otp.OtpProvider;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.android.sns.NPAuthPlugin;

public class NXPProviderManager {
    /**
     * Null until initialize runs; getDecoratedAuthPlugin hands it to every wrapper it builds.
     */
    private Context applicationContext;

    /**
     * Each of these typed fields stays null when its SDK class is absent or before the
     * initialization task has run; the getters return them as they are.
     */
    private NPFacebook facebookProvider = null;
    private NPTwitter twitterProvider = null;
    private NPGoogleGame googleGameProvider = null;

    private NXPKakao kakaoProvider = null;
    private NPNexonCom krpcNexonAccountProvider = null;

    /**
     * Provider code to plugin; a later put with the same code replaces the earlier entry, so
     * registration order in run decides which plugin a shared code maps to.
     */
    private final SparseArray<NPAuthPlugin> providerMap = new SparseArray<>();

    public static NXPProviderManager getInstance() {
        return Singleton.instance;
    }
    /**
     * Holder idiom: the JVM builds the instance once, when getInstance first touches this class,
     * and class initialization guarantees that single creation across threads.
     */
    public static class Singleton {
        private static final NXPProviderManager instance = new NXPProviderManager();

        private Singleton() {
        }
    }


    @NonNull
    public List<NPAuthPlugin> getAllSNSList() {
        ArrayList<NPAuthPlugin> list = new ArrayList<>();
        if (facebookProvider != null) {
            list.add(this.facebookProvider);
        }
        if (twitterProvider != null) {
            list.add(this.twitterProvider);
        }
        return list;
    }

    @NonNull
    public NPAuthPlugin getDecoratedAuthPlugin(@NonNull NPAuthPlugin p) {
        // KRPC and TPA share one OTP provider, JPPC and ARENA each get their own, and any other
        // environment returns p unwrapped, so its sign-in has no OTP step. Each call builds a new
        // wrapper and a new OTP provider.
        NXPAuthenticationEnvironment env = 
                NXPService.INSTANCE.getAuthenticationEnvironment();

        switch (env) {
            case KRPC:
            case TPA:
                return new NXPDecoratedAuthPlugin(applicationContext, p, new NXPNexonPlayOtpProvider());

            case JPPC:
                return new NXPDecoratedAuthPlugin(applicationContext, p, new NXPGoogleAuthenticatorOtpProvider());
            
            case ARENA:
                return new NXPDecoratedAuthPlugin(applicationContext, p, new NXPArena2FAProvider());

            default:
                return p;
        }
    }

    @Nullable
    public NPFacebook getFacebookProvider() {
        return this.facebookProvider;
    }

    @Nullable
    public NPGoogleGame getGoogleGameProvider() {
        return this.googleGameProvider;
    }

    @Nullable
    public NXPKakao getKakaoProvider() {
        return this.kakaoProvider;
    }

    @Nullable
    public NPNexonCom getKrpcNexonAccountProvider() {
        return this.krpcNexonAccountProvider;
    }

    @NonNull
    public OtpProvider getOtpProvider() {
        // Unlike getDecoratedAuthPlugin, an unlisted environment here still gets the KRPC/TPA
        // provider rather than none.
        switch (NXPService.INSTANCE.getAuthenticationEnvironment()) {
            case TPA:
            case KRPC:
                return new NXPNexonPlayOtpProvider();
            case JPPC:
                return new NXPGoogleAuthenticatorOtpProvider();
            case ARENA:
                return new NXPArena2FAProvider();
            default:
                return new NXPNexonPlayOtpProvider();
        }
    }

    @Nullable
    public NPAuthPlugin getProvider(int providerCode) {
        // Null for an unregistered code, for an SDK that was not found, or before the
        // initialization task has run.
        return this.providerMap.get(providerCode);
    }

    @Nullable
    public NPTwitter getTwitterProvider() {
        return this.twitterProvider;
    }

    public void initialize(@NonNull Activity activity) {
        // The application context outlives the activity, so the singleton can keep it after the
        // activity is gone.
        this.applicationContext = activity.getApplicationContext();

        // runOnUiThread runs the task at once on the UI thread but only posts it from other
        // threads, so in that case the providers may not be registered yet when initialize
        // returns.
        activity.runOnUiThread(new InitializationTask(activity));

    }

    public class InitializationTask implements Runnable {
        private Activity activity;

        public InitializationTask (@NonNull Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The application's class loader is used for the probes, so a class counts as present
            // only if the app itself can load it.
            ClassLoader classLoader = activity.getApplicationContext().getClassLoader();
            try
            {
                // Loading with initialize=false checks that the class exists without running its
                // static initializers. A missing class throws and is logged, which leaves the
                // field null and the map without an entry, and each probe after it still runs.
                Class.forName("com.facebook.FacebookSdk", false, classLoader);
                facebookProvider = new NPFacebook(activity);
                providerMap.put(facebookProvider.getProviderCode(), facebookProvider);
            }
            catch (Exception e)
            {
                ToyLog.d("Facebook sdk not found :" + e);
            }
            try
            {
                Class.forName("twitter4j.Twitter", false, classLoader);
                twitterProvider = new NPTwitter(activity);
                providerMap.put(twitterProvider.getProviderCode(), twitterProvider);
            }
            catch (Exception e)
            {
                ToyLog.d("Twitter sdk not found :" + e);
            }
            try
            {
                Class.forName("com.google.android.gms.games.PlayGamesSdk", false, classLoader);
                googleGameProvider = new NPGoogleGame(activity);
                providerMap.put(googleGameProvider.getProviderCode(), googleGameProvider);
            }
            catch (Exception e)
            {
                ToyLog.d("PlayGamesSdk not found :" + e);
            }
            try
            {
                Class.forName("com.google.android.gms.auth.api.Auth", false, classLoader);
                // Google sign-in is only registered in the map; it has no field or getter.
                NPGoogleSignIn googleSignIn = new NPGoogleSignIn(activity);
                providerMap.put(googleSignIn.getProviderCode(), googleSignIn);
            }
            catch (Exception e)
            {
                ToyLog.d("com.google.android.gms.auth.api.Auth class not found :" + e);
            }
            try
            {
                Class.forName("com.navercorp.nid.NaverIdLoginSDK", false, classLoader);
                NUINaver naver = new NUINaver(activity);
                // The channel plugin is built around the same Naver instance, and each is
                // registered under its own provider code.
                NXPNaverChannel naverChannelLogin = new NXPNaverChannel(activity, naver);
                providerMap.put(naver.getProviderCode(), naver);
                providerMap.put(naverChannelLogin.getProviderCode(), naverChannelLogin);
            }
            catch (Exception e)
            {
                ToyLog.d("Naver sdk not found :" + e);
            }
            try
            {
                Class.forName("com.kakaogame.KGSession", false, classLoader);
                kakaoProvider = new NXPKakao(activity);
                providerMap.put(kakaoProvider.getProviderCode(), kakaoProvider);
            }
            catch (Exception e)
            {
                ToyLog.d("Kakao sdk not found :" + e);
            }

            // The plugins from here on need no SDK probe and are always created after the optional
            // ones, so if a code repeats, these entries win.
            krpcNexonAccountProvider = new NPNexonCom(activity);
            providerMap.put(krpcNexonAccountProvider.getProviderCode(), krpcNexonAccountProvider);

            NUIArena arena = new NUIArena(activity);
            providerMap.put(arena.getProviderCode(), arena);

            NXPAppleSignIn appleSignIn = new NXPAppleSignIn(activity);
            providerMap.put(appleSignIn.getProviderCode(), appleSignIn);

            NXPNexonJapan nexonJapan = new NXPNexonJapan(activity);
            providerMap.put(nexonJapan.getProviderCode(), nexonJapan);

            NXPGuest guest = new NXPGuest(activity);
            providerMap.put(guest.getProviderCode(), guest);

            NXPPlayNow playNow = new NXPPlayNow(activity);
            providerMap.put(playNow.getProviderCode(), playNow);

            NUIBeanfun beanfun = new NUIBeanfun(activity);
            providerMap.put(beanfun.getProviderCode(), beanfun);

            NUILineLogin lineLogin = new NUILineLogin(activity);
            providerMap.put(lineLogin.getProviderCode(), lineLogin);

            NUINexonPlay nexonPlay = new NUINexonPlay(activity);
            providerMap.put(nexonPlay.getProviderCode(), nexonPlay);

            // Drops the task's own reference once every plugin has been built; the plugins already
            // received the activity through their constructors.
            activity = null;
        }
    }
}
