package kr.co.callalin.npaccount.cart;

import static org.junit.Assert.assertEquals;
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
import com.callalin.platform.ui.web.NUIWebDialogBase;
import com.callalin.toyserver.ToyServerStub;

import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.cart.result.NXPGetCartProductCountResult;
import kr.co.callalin.npaccount.cart.result.NXPInitCartResult;
import kr.co.callalin.npaccount.jnisupport.NPAccountJNISupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-game cart through NPAccount, as a game uses it: open the shop's cart, add products, count them. */
@RunWith(RobolectricTestRunner.class)
public class PcartTest {
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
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

    private static NPCartItem item(String productId, int quantity) {
        NPCartItem item = new NPCartItem();
        item.productId = productId;
        item.quantity = quantity;
        return item;
    }

    @Test
    public void cartCountsTheProductsAdded() throws Exception {
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1234", 1, "token"));
        NPAccount account = NPAccount.getInstance(activity);

        AtomicReference<NXPInitCartResult> opened = new AtomicReference<>();
        account.initCart(activity, "shop7", opened::set);
        String cartId = await(opened::get).result.cartId;
        assertEquals(0, opened.get().errorCode);
        assertTrue(cartId, cartId.startsWith("cart-shop7-"));

        AtomicReference<NXToyResult> added = new AtomicReference<>();
        account.addCartItem(activity, cartId, Arrays.asList(item("sword", 1), item("potion", 3)), added::set);
        assertEquals(0, await(added::get).errorCode);

        AtomicReference<NXPGetCartProductCountResult> counted = new AtomicReference<>();
        account.getCartProductCount(activity, cartId, counted::set);
        assertEquals(0, await(counted::get).errorCode);
        assertEquals(2, counted.get().result.count);
    }

    @Test
    public void engineNamesItsCartByTheGroupIdItOpened() throws Exception {
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1234", 1, "token"));
        Games.getInstance().setGameIdentifiers("gs-1", "world-2", "ch-1", "hero-9");
        NPAccount account = NPAccount.getInstance(activity);
        AtomicReference<NXPInitCartResult> opened = new AtomicReference<>();
        NPAccountJNISupport.initCart(account, activity, "shop-3", opened::set);
        assertEquals(0, await(opened::get).errorCode);

        AtomicReference<NXToyResult> added = new AtomicReference<>();
        NPAccountJNISupport.addCartItem(account, activity, "shop-3", "[{\"productId\":\"sword\",\"quantity\":1}]", added::set);
        assertEquals(0, await(added::get).errorCode);
        added.set(null);
        NPAccountJNISupport.addCartItem(account, activity, "shop-3",
                "[{\"productId\":\"potion\",\"quantity\":2},{\"productId\":\"shield\",\"quantity\":1}]", added::set);
        assertEquals(0, await(added::get).errorCode);
        AtomicReference<NXPGetCartProductCountResult> counted = new AtomicReference<>();
        NPAccountJNISupport.getCartProductCount(account, activity, "shop-3", counted::set);
        assertEquals(3, await(counted::get).result.count);

        NPAccountJNISupport.showCart(account, activity, "shop-3", null);
        NUIWebDialogBase screen = await(() -> (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("ShowCart"));
        String page;
        try (Scanner in = new Scanner(new URL(screen.getWebInfo().getUrl()).openStream()).useDelimiter("\\A")) {
            page = in.next();
        }
        assertTrue(page, page.contains("Cart of hero-9 in world world-2") && page.contains("potion x 2") && page.contains("shield x 1"));
    }

    @Test
    public void signedOutUserHasNoCart() throws Exception {
        AtomicReference<NXPGetCartProductCountResult> counted = new AtomicReference<>();
        NPAccount.getInstance(activity).getCartProductCount(activity, "cart-shop7-1", counted::set);
        assertEquals(AuthErrorCode.InvalidAuth.value, await(counted::get).errorCode);
    }
}
