package com.callalin.platform.ui.policy.fundssettlement.legacy;

import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.await;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.ui.R;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older settlement fund item confirmation over its view binding: the item shows, closing reports a user cancel. */
@RunWith(RobolectricTestRunner.class)
public class PpolicySettlementItemConfirmLegacyTest {
    @Test
    public void closingReportsAUserCancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NPFundsSettlementItemConfirmDialog dialog = NPFundsSettlementItemConfirmDialog.newInstance(activity, "Gem pack", "100");
        AtomicReference<NXToyResult> closed = new AtomicReference<>();
        dialog.setResultListener(new NPFundsSettlementItemConfirmDialog.NPSettlementFundItemConfirmListener() {
            @Override public void onConfirm(NXToyResult result) { }
            @Override public void onClose(NXToyResult result) { closed.set(result); }
        });
        dialog.show(activity.getFragmentManager(), NPFundsSettlementItemConfirmDialog.TAG);

        View root = showing(activity, NPFundsSettlementItemConfirmDialog.TAG, "Gem pack");
        assertNotNull("the item is shown", root);
        root.findViewById(R.id.closeBtn).performClick();
        assertEquals(NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.getCode(), await(closed::get).errorCode);
    }
}
