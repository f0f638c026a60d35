package com.callalin.platform.ui.policy.fundssettlement.legacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The older settlement fund confirmation (root of nxp_settlement_fund_confirm_view: title bar,
 * description, yes and no; NxpSettlementFundConfirmViewBinding binds it). No code of the tree
 * calls more of it.
 */
@Deprecated
public class NXPSettlementFundConfirmView extends LinearLayout {
    public NXPSettlementFundConfirmView(Context context) {
        super(context);
    }

    public NXPSettlementFundConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
