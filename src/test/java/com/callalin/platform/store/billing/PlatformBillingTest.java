package com.callalin.platform.store.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.platform.store.NexonStore;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/** The legacy store SDK (NexonStore, Billing) against the Toy server stand-in, with no store billing library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PlatformBillingTest {
    private ToyServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no callback", value.get());
        return value.get();
    }

    @Test
    public void initializeWithoutStoreBillingFailsAndStaysUninitialized() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, "com.android.vending.BILLING");
        AtomicReference<Object> outcome = new AtomicReference<>();
        NexonStore.initialize("client-1", app, new NexonStore.InitializeCallback() {
            @Override
            public void onUpdateStoreInfo(int deliveryVersion) {
            }

            @Override
            public void onInitialized(NexonStore.Error error) {
                outcome.set(error == null ? "ok" : error);
            }
        });

        NexonStore.Error error = (NexonStore.Error) await(outcome::get);
        assertEquals(Constants.ErrorCode.BillingVendorServiceUnavailableError.getValue(), error.code);
        assertFalse(NexonStore.isInitialized());
        // No store type: enter posts nothing.
        assertEquals(0, server.requestCount());
    }

    @Test
    public void requestProductsAnswersNoProducts() throws Exception {
        AtomicReference<Error> error = new AtomicReference<>();
        AtomicReference<List<Product>> products = new AtomicReference<>();
        Billing.requestProducts(Arrays.asList("gem.100", " gem.100 ", " "), (list, e) -> {
            products.set(list);
            error.set(e);
        });

        await(products::get);
        assertTrue(products.get().isEmpty());
        assertEquals(Constants.ErrorCode.BillingVendorServiceUnavailableError.getValue(), error.get().getCode());
    }

    @Test
    public void paymentIsNotMadeAndEmptyOrderIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentProduct product = new PaymentProduct();
        product.productId = "gem.100";

        AtomicReference<Transaction> paid = new AtomicReference<>();
        Billing.requestPayment(new PaymentInfo(Collections.singletonList(product), "user-1"), activity, paid::set);
        Transaction transaction = await(paid::get);
        assertEquals(Transaction.State.Failed, transaction.getState());
        assertEquals(Constants.ErrorCode.BillingVendorServiceUnavailableError.getValue(), transaction.getError().getCode());

        AtomicReference<Transaction> empty = new AtomicReference<>();
        Billing.requestPayment(new PaymentInfo(Collections.emptyList(), "user-1"), activity, empty::set);
        assertEquals(Constants.ErrorCode.BillingParameterInvalidError.getValue(), await(empty::get).getError().getCode());
    }

    @Test
    public void checkPurchasableItemAsksTheStoreServer() throws Exception {
        AtomicReference<StoreItem> item = new AtomicReference<>();
        Billing.checkPurchasableItem("game-1", "KR", "gem.100", (storeItem, error) -> item.set(storeItem));
        assertTrue(await(item::get).isPurchasable());
        assertEquals("gem.100", item.get().getItemCode());

        AtomicReference<StoreItem> restricted = new AtomicReference<>();
        Billing.checkPurchasableItem("game-1", "KR", "restricted.gem", (storeItem, error) -> restricted.set(storeItem));
        assertFalse(await(restricted::get).isPurchasable());
    }

    @Test
    public void finishOfAnUnpaidStampFailsAtTheServer() throws Exception {
        AtomicReference<Transaction> finished = new AtomicReference<>();
        Billing.finish("stamp-token-1", finished::set);
        Transaction transaction = await(finished::get);
        assertEquals(24100, transaction.getError().getCode());

        AtomicReference<Transaction> noToken = new AtomicReference<>();
        Billing.finish("", noToken::set);
        assertEquals(Constants.ErrorCode.BillingParameterInvalidError.getValue(), await(noToken::get).getError().getCode());
    }

    @Test
    public void restoreFindsNothingPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<List<Transaction>> restored = new AtomicReference<>();
        Billing.restore(activity, new RestoreInfo("user-1"), false, restored::set);
        assertTrue(await(restored::get).isEmpty());
    }
}
