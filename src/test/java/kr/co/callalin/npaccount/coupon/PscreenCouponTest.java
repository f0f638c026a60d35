package kr.co.callalin.npaccount.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.coupon.NUICouponErrorCode;
import com.callalin.platform.ui.web.NUIWebDialogBase;
import com.callalin.toyserver.ToyServerStub;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's coupon calls through NPAccount: redeem on the coupon server, and the redemption page. */
@RunWith(RobolectricTestRunner.class)
public class PscreenCouponTest {
    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<NXToyResult> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1234", 1, "token"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        Games.getInstance().setGameIdentifiers(null, null, null, null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    private NXToyResult redeem(String orderId, String pin) throws InterruptedException {
        result.set(null);
        NPAccount.getInstance(activity).redeemCoupon(activity,
                new NPRedeemCouponInfo(orderId, pin, "Hero", "World 1", 30, "Mage", null), result::set);
        return await(result::get);
    }

    @Test
    public void couponIsRedeemedOnceThenRefused() throws Exception {
        assertEquals(0, redeem("order-1", "PIN-1").errorCode);

        NXToyResult again = redeem("order-1", "PIN-1");
        assertEquals(ToyServerStub.COUPON_ALREADY_REDEEMED, again.errorCode);
        assertEquals("The coupon has already been used.", again.errorText);
        assertTrue(again.errorDetail, again.errorDetail.contains("\"pin\":\"PIN-1\""));
    }

    @Test
    public void signedOutUserIsAskedToLogInBeforeTheParametersAreChecked() throws Exception {
        NXToySessionManager.getInstance().onUpdateUser(null);
        int served = server.requestCount();

        NXToyResult refused = redeem("", "");

        assertEquals(AuthErrorCode.InvalidAuth.value, refused.errorCode);
        assertEquals(served, server.requestCount());
    }

    @Test
    public void blankPinOrUnparsedInfoIsAnInvalidParameter() throws Exception {
        NXToyResult blankPin = redeem("order-2", " ");
        assertEquals(NUICouponErrorCode.InvalidParameter.getRawValue(), blankPin.errorCode);
        assertEquals("invalid pin.", blankPin.errorDetail);

        result.set(null);
        NPAccount.getInstance(activity).redeemCoupon(activity, null, result::set);
        assertEquals("invalid order id.", await(result::get).errorDetail);
    }

    @Test
    public void redemptionPageShowsTheCharacterAndTellsItsClose() throws Exception {
        Games.getInstance().setGameIdentifiers("server-1", "world-9", null, "char-5");
        AtomicReference<NXToyCloseResult> closed = new AtomicReference<>();
        NPAccount.getInstance(activity).showCouponRedemptionWeb(activity,
                new NPWebRedeemCouponInfo("Hero", "World 9", null, "Mage", null, "r1", "Region"), closed::set);

        NUIWebDialogBase dialog = await(() ->
                (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("CouponWeb"));
        assertNotNull("the coupon page is not shown", dialog);
        String url = dialog.getWebInfo().getUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/"));
        assertTrue(url, url.contains("/in-app?"));
        assertTrue(url, url.contains("gcId=char-5") && url.contains("gcName=Hero") && url.contains("worldId=world-9"));
        assertTrue("a missing level is left out: " + url, !url.contains("gcLevel"));
        assertNull(closed.get());

        dialog.onBackPressed();
        assertNotNull(await(closed::get));
    }
}
