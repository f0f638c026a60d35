package com.callalin.platform.ui.policy.fundssettlement.legacy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.callalin.platform.ui.policy.fundssettlement.view.NUISettlementFundAgeCheckView;

/**
 * The older settlement fund age check (root of nxp_settlement_fund_view): the same view as
 * NUISettlementFundAgeCheckView (title, close, description, the birth month to pick, confirm).
 */
@Deprecated
public class NXPSettlementFundView extends NUISettlementFundAgeCheckView {
    public NXPSettlementFundView(Context context) {
        super(context);
    }

    public NXPSettlementFundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
