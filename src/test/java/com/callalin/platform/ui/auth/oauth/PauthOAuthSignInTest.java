package com.callalin.platform.ui.auth.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.ui.auth.provider.NXPProviderManager;
import com.callalin.platform.ui.auth.provider.kr.view.NPGetNexonSNDialog;
import com.callalin.toyserver.ToyOAuthIssuerStub;

import net.openid.appauth.AuthorizationManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import kr.co.callalin.npaccount.NPAccount;

/**
 * The Nexon SN look-up's web sign-in through each OAuth provider (Facebook, Google): discovery at
 * the issuer, the browser step, and the issuer stand-in's answer of a user who doesn't sign in,
 * which the dialog shows as the provider's error; closing it then answers the user's cancel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauthOAuthSignInTest {
    private ToyOAuthIssuerStub issuer;
    private Activity activity;
    private ApplicationInfo appInfo;
    private Bundle savedMetaData;

    @Before
    public void setUp() throws Exception {
        issuer = new ToyOAuthIssuerStub().start();
        System.setProperty(NXPOAuthProvider.ISSUER_URL_PROPERTY, issuer.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        appInfo = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        savedMetaData = appInfo.metaData;
        Bundle metaData = savedMetaData == null ? new Bundle() : new Bundle(savedMetaData);
        metaData.putString("com.facebook.sdk.ApplicationId", "fb-app-1");
        metaData.putString("GOOGLE_OAUTH_CLIENT_ID", "google-client-1");
        metaData.putString("GOOGLE_OAUTH_REDIRECT_URL", "com.example.game");
        appInfo.metaData = metaData;
        NXPApplicationConfigManager.getInstance().initialize(NXPApplicationManager.getInstance());
        installBrowser();
        NXPProviderManager.getInstance().initialize(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        appInfo.metaData = savedMetaData;
        NXPApplicationConfigManager.getInstance().initialize(NXPApplicationManager.getInstance());
        System.clearProperty(NXPOAuthProvider.ISSUER_URL_PROPERTY);
        issuer.stop();
    }

    /** A browser the device has, for AppAuth's browser step. */
    private void installBrowser() {
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.example.browser";
        browser.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        shadowOf(activity.getPackageManager()).installPackage(browser);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = browser.packageName;
        info.activityInfo.name = "Browser";
        info.filter = new IntentFilter(Intent.ACTION_VIEW);
        info.filter.addCategory(Intent.CATEGORY_BROWSABLE);
        info.filter.addDataScheme("http");
        info.filter.addDataScheme("https");
        Intent browse = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browse, info);
    }

    @Test
    public void eachProvidersRefusalIsShownAndClosingAnswersTheCancel() throws Exception {
        for (NXToyLoginType type : new NXToyLoginType[] {NXToyLoginType.LoginTypeFaceBook, NXToyLoginType.LoginTypeGoogle}) {
            AtomicInteger failure = new AtomicInteger();
            NPGetNexonSNDialog dialog = NPGetNexonSNDialog.newInstance(activity, null, null, false,
                    NXToyLoginType.LoginTypeNotLogined.getValue());
            dialog.setResultListener(new NPGetNexonSNDialog.NXPGetNexonSNListener() {
                @Override
                public void onSuccess(kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult result,
                                      com.callalin.platform.auth.model.NXPProviderAuthenticationInfo info) {
                    throw new AssertionError("no sign-in was made");
                }

                @Override
                public void onFailure(int errorCode, String errorText) {
                    failure.set(errorCode);
                }
            });
            dialog.showDialog(activity, NPGetNexonSNDialog.TAG);
            activity.getFragmentManager().executePendingTransactions();
            dialog.onClick(String.valueOf(type.getValue()));

            // Discovery at the issuer, then the browser step for a result.
            ShadowActivity.IntentForResult auth = null;
            for (long end = System.currentTimeMillis() + WaitDeadline.MILLIS; auth == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                auth = shadowOf(activity).getNextStartedActivityForResult();
            }
            assertNotNull(type + ": the browser step did not start", auth);
            ActivityController<AuthorizationManagementActivity> browserStep =
                    Robolectric.buildActivity(AuthorizationManagementActivity.class, auth.intent).setup();
            Uri page = shadowOf(browserStep.get()).getNextStartedActivity().getData();
            HttpURLConnection connection = (HttpURLConnection) new URL(page.toString()).openConnection();
            connection.setInstanceFollowRedirects(false);
            String redirect = connection.getHeaderField("Location");
            browserStep.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(activity, Uri.parse(redirect)))
                    .pause().resume();
            ShadowActivity step = shadowOf(browserStep.get());
            // The game hands the result to the SDK.
            NPAccount.getInstance(activity).onActivityResult(activity, auth.requestCode, step.getResultCode(), step.getResultIntent(), null);
            shadowOf(Looper.getMainLooper()).idle();

            Dialog alert = ShadowDialog.getLatestDialog();
            assertTrue(type + ": the refusal is shown", texts(alert.getWindow().getDecorView()).contains("The user did not sign in."));
            if (type == NXToyLoginType.LoginTypeFaceBook) {
                shot(alert.getWindow().getDecorView());
            }
            alert.dismiss();
            assertEquals("the dialog stays for another try", 0, failure.get());
            dialog.onBackPressed();
            assertEquals(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), failure.get());
            activity.getFragmentManager().executePendingTransactions();
        }
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void shot(View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", "oauth-refusal.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
