package com.callalin.platform.store.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.platform.store.vendor.VendorHolder;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;
import com.zenvitec.Ids;

import kr.co.callalin.toy.android.ui.store.NXPStoreMultiQuantityPaymentCautionDialog;
import kr.co.callalin.toy.android.ui.store.NXPStoreMultiQuantitySelectionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * The legacy store's quantity check finds the toy store UI by name (NXPStoreUI) and shows its
 * dialogs; the test sets a vendor that allows multi-quantity payment (the build's vendor never
 * does) and the store type the quantity check branches on. Nothing is paid: the order stops at the
 * dialog's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PstoreQuantityCheckUITest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object vendor = Proxy.newProxyInstance(VendorInterface.class.getClassLoader(), new Class<?>[]{VendorInterface.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class
                        ? method.getName().equals("isAvailableMultiQuantityPayment") : null);
        setVendor(vendor);
    }

    @After
    public void tearDown() throws Exception {
        setVendor(null);
        setStoreType(null);
    }

    private static void setVendor(Object vendor) throws Exception {
        Field field = VendorHolder.class.getDeclaredField("vendor");
        field.setAccessible(true);
        field.set(null, vendor);
    }

    private static void setStoreType(String type) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString("com.callalin.platform.store.type", type);
        NXPApplicationConfigManager.getInstance().initialize(NXPApplicationManager.getInstance());
    }

    private BillingOrder startQuantityCheck(PaymentProduct product) {
        Transaction transaction = new Transaction(Transaction.State.ProductInfoChecked).addPaymentProduct(product);
        BillingOrder order = new BillingOrder(transaction);
        order.setActivity(activity);
        order.setOrderState(new OrderQuantityCheckState());
        shadowOf(Looper.getMainLooper()).idle();
        return order;
    }

    private DialogFragment shownDialog(String tag) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", dialog);
        return dialog;
    }

    @Test
    public void oneStoreSelectionCancelFailsTheOrderAsUserCancel() {
        setStoreType("one");
        PaymentProduct product = new PaymentProduct();
        product.multiQuantityEnabled = true;
        product.availableQuantity = 3;
        BillingOrder order = startQuantityCheck(product);

        DialogFragment dialog = shownDialog(NXPStoreMultiQuantitySelectionDialog.TAG);
        TextView valueText = dialog.getView().findViewById(Ids.valueText);
        assertEquals("1", valueText.getText().toString());
        dialog.getView().findViewById(Ids.cancelButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Constants.ErrorCode.BillingVendorPurchaseUserCancel.getValue(), order.getTransaction().getError().getCode());
        assertEquals("Did not select quantity.", order.getTransaction().getError().getDescription());
        assertEquals(1, product.quantity);
    }

    @Test
    public void oneStoreSelectionTakesTheSteppedQuantityUpToTheAvailableOne() {
        setStoreType("one");
        PaymentProduct product = new PaymentProduct();
        product.multiQuantityEnabled = true;
        product.availableQuantity = 2;
        BillingOrder order = startQuantityCheck(product);

        DialogFragment dialog = shownDialog(NXPStoreMultiQuantitySelectionDialog.TAG);
        dialog.getView().findViewById(Ids.increaseButton).performClick();
        dialog.getView().findViewById(Ids.increaseButton).performClick();
        dialog.getView().findViewById(Ids.purchaseButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, product.quantity);
        // The order goes on to issue, which refuses: the store was never initialized.
        assertEquals(Constants.ErrorCode.BillingIabNotInitializedError.getValue(), order.getTransaction().getError().getCode());
    }

    @Test
    public void googleCautionIsShownOnlyForRestrictedProducts() {
        setStoreType("google");
        PaymentProduct product = new PaymentProduct();
        product.multiQuantityEnabled = true;
        product.restricted = true;
        product.availableQuantity = 5;
        product.quantity = 4;
        BillingOrder order = startQuantityCheck(product);

        DialogFragment dialog = shownDialog(NXPStoreMultiQuantityPaymentCautionDialog.TAG);
        assertEquals(1, product.quantity);
        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Constants.ErrorCode.BillingVendorPurchaseUserCancel.getValue(), order.getTransaction().getError().getCode());
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
