package kr.co.callalin.npaccount.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.callalin.WaitDeadline;
import org.robolectric.RuntimeEnvironment;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.games.Games;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoListResult;
import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoResult;

/** The game meta info calls (NPAccount's, as the JNI support makes them, and NXPGames' list): kept per character by the server, refused without a user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PnpaGamesMetaInfoTest {
    private ToyServerStub server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        Games.getInstance().setGameServerCode("");
        NXToySessionManager.getInstance().onUpdateUser(
                new NXToySession("4321", NXToyLoginType.LoginTypeGuest.value, "token-np"));
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static <T> T await(Consumer<Consumer<T>> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(result::set);
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no result reached the listener", result.get());
        return result.get();
    }

    @Test
    public void metaInfoSetIsReadBackListedAndDeleted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NPAccount account = NPAccount.getInstance(activity);
        NXPGameMetaInfoResult set = await(done -> account.setGameMetaInfo(activity, "w1", "c1",
                Collections.singletonMap("level", "30"), done::accept));
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), set.errorCode);
        assertEquals(NXToyRequestTag.SetGameMetaInfo.getValue(), set.requestTag);

        NXPGameMetaInfoResult got = await(done -> account.getGameMetaInfo(activity, "w1", "c1", done::accept));
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), got.errorCode);
        assertEquals("4321", got.result.npsn);
        assertEquals("30", got.result.meta.get("level"));

        NXPGameMetaInfoListResult list = await(done -> NXPGames.getInstance().getMetaInfoListByNpsns(context, Arrays.asList("4321", "99"), done::accept));
        assertEquals(1, list.result.metaInfoList.size());
        assertEquals("c1", list.result.metaInfoList.get(0).characterId);

        NXToyResult deleted = await(done -> account.deleteGameMetaInfo(activity, "w1", "c1", done::accept));
        assertEquals(NXToyRequestTag.DeleteGameMetaInfo.getValue(), deleted.requestTag);
        NXPGameMetaInfoResult gone = await(done -> account.getGameMetaInfo(activity, "w1", "c1", done::accept));
        assertEquals(4004, gone.errorCode);
        assertEquals(NXToyRequestTag.GetGameMetaInfo.getValue(), gone.requestTag);
    }

    @Test
    public void withoutUserNothingIsSent() throws Exception {
        NXToySessionManager.getInstance().onUpdateUser(null);

        NXPGameMetaInfoResult result = await(done -> NXPGames.getInstance().getMetaInfo(context, "w1", "c1", done::accept));

        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), result.errorCode);
        assertEquals(result.errorText, result.errorDetail);
        assertEquals(0, server.requestCount());
    }
}
