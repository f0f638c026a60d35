package com.callalin.nxplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.toyserver.ToyServerStub;
import com.zenvitec.lib.endpoint.ServerUrlSettings;
import com.zenvitec.server.RewardServer;
import com.zenvitec.server.ZenvitecStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): opens the program as Android would under Robolectric, the
 * manifest's Application first, then its launcher activity or the activity named by
 * -Dactivity=class.Name; prints the screen's texts and writes a PNG of it (-Dshot.file).
 * The servers the screens call answer from their stand-ins on 127.0.0.1: the app API
 * (nxplay.api.baseUrl), the account platform (toy.server.url) and the rewards server
 * (ServerUrlSettings). -Dsignedin=true opens the screen as a signed-in user (a stored session).
 * Not a test: surefire runs it only when asked for by name (-Dtest=ProgramStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    private static ToyServerStub toyServer;
    private static ZenvitecStubServer rewardsServer;

    @BeforeClass
    public static void startServers() throws Exception {
        toyServer = new ToyServerStub().start();
        System.setProperty("toy.server.url", toyServer.baseUrl());
        rewardsServer = new ZenvitecStubServer();
        new RewardServer(rewardsServer);
        System.setProperty(ServerUrlSettings.BASE_URL_PROPERTY, rewardsServer.baseUrl());
    }

    @AfterClass
    public static void stopServers() {
        if (toyServer != null) toyServer.stop();
        if (rewardsServer != null) rewardsServer.close();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        NXPApiStubServer api = new NXPApiStubServer(
                NXPNativeUtil.getCacheUDID(app).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", api.baseUrl());
        ServerUrlSettings.setBaseUrl(rewardsServer.baseUrl());
        if (Boolean.getBoolean("signedin")) {
            NXPPrefCtl pref = NXPPrefCtl.getInstance(app);
            pref.getPref().edit().putString("ACCESSTOKEN", "token").putBoolean("nexonPlayServiceTermAgree", true)
                    .putInt("OPTIMIZE_VERSION", 1).commit();
            pref.setNexonComID("comid");
            pref.setNexonSN("12345");
        }
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new IllegalStateException("the manifest declares no launcher activity");
        } else {
            intent = new Intent().setClassName(app, name);
        }
        String clsName = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(clsName).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(clsName + " is declared but not in the build yet (pending.txt);"
                    + " name a built activity with -Dactivity=class.Name", e);
        }
        // As on a device, a screen that finishes in onCreate (e.g. the main screen without a
        // session) is not started or resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        System.out.println("screen: " + cls.getName());
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        printTexts(root);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("shot.file", "target/shot.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("picture: " + out.getAbsolutePath());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) System.out.println("it opens next: " + next.getComponent());
        api.stop();
    }

    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println("text: " + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
