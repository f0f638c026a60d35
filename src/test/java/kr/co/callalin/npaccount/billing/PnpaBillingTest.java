package kr.co.callalin.npaccount.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.store.billing.Constants;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyBillingCheckPurchasableItemResult;

/** The legacy billing API as a game calls it through NPAccount: nothing is ever paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PnpaBillingTest {
    private ToyServerStub server;
    private Activity activity;
    private NPAccount account;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.INTERNET, "com.android.vending.BILLING");
        account = NPAccount.getInstance(activity);
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("2002", NPAccount.LoginTypeGuest, "npt-2002"));
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no result reached the listener", value.get());
        return value.get();
    }

    @Test
    public void paymentIsRefusedByTheStoreAndTheQueueGoesOnToTheNextCall() throws Exception {
        NXPPaymentInfo payment = new NXPPaymentInfo();
        payment.productId = "gem.100";
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        AtomicReference<NXToyResult> paid = new AtomicReference<>();
        AtomicReference<NXToyResult> products = new AtomicReference<>();

        account.billingPayment(payment, activity, result -> {
            order.add("payment");
            paid.set(result);
        });
        account.billingRequestProducts(Collections.singletonList("gem.100"), result -> {
            order.add("products");
            products.set(result);
        });

        await(products::get);
        assertEquals(Constants.ErrorCode.BillingVendorServiceUnavailableError.getValue(), paid.get().errorCode);
        assertEquals(NXToyRequestTag.BillingPayment.getValue(), paid.get().requestTag);
        assertEquals(Constants.ErrorCode.BillingVendorServiceUnavailableError.getValue(), products.get().errorCode);
        assertEquals(List.of("payment", "products"), order);
    }

    @Test
    public void signedOutUserCanNeitherPayNorRestore() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        AtomicReference<NXToyResult> paid = new AtomicReference<>();
        AtomicReference<NXToyResult> restored = new AtomicReference<>();

        account.billingPaymentV2(new NXPPaymentInfoV2(), activity, paid::set);
        account.billingRestore(null, false, activity, restored::set);

        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), paid.get().errorCode);
        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), restored.get().errorCode);
        assertEquals(NXToyRequestTag.BillingRestore.getValue(), restored.get().requestTag);
    }

    @Test
    public void purchasableItemIsAskedOfTheStoreServer() throws Exception {
        AtomicReference<NXToyBillingCheckPurchasableItemResult> gem = new AtomicReference<>();
        AtomicReference<NXToyBillingCheckPurchasableItemResult> restricted = new AtomicReference<>();
        AtomicReference<NXToyBillingCheckPurchasableItemResult> blank = new AtomicReference<>();

        account.checkPurchasableItem(" gem.100 ", gem::set);
        account.checkPurchasableItem("restricted.gem", restricted::set);
        account.checkPurchasableItem(" ", blank::set);

        assertTrue(await(gem::get).result.item.isPurchasable);
        assertEquals("gem.100", gem.get().result.item.itemCode);
        assertFalse(await(restricted::get).result.item.isPurchasable);
        assertEquals(Constants.ErrorCode.ParameterInvalidError.getValue(), blank.get().errorCode);
    }
}
