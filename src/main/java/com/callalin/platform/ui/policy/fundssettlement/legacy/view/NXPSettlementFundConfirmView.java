package com.callalin.platform.ui.policy.fundssettlement.legacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.callalin.platform.ui.databinding.NxpSettlementFundConfirmViewBinding;

/**
 * The older settlement fund confirmation (root of nxp_settlement_fund_confirm_view): title bar
 * with back and close, description, yes and no, over its view binding.
 */
@Deprecated
public class NXPSettlementFundConfirmView extends LinearLayout {
    private NxpSettlementFundConfirmViewBinding binding;

    public NXPSettlementFundConfirmView(Context context) {
        super(context);
    }

    public NXPSettlementFundConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = NxpSettlementFundConfirmViewBinding.bind(this);
    }

    public void setTitle(String text) {
        binding.topContainer.title.setText(text);
    }

    public void setDescriptionText(String text) {
        binding.tvDesc.setText(text);
    }

    public void setYesButton(String text, View.OnClickListener listener) {
        binding.btnYes.setText(text);
        binding.btnYes.setOnClickListener(listener);
    }

    public void setNoButton(String text, View.OnClickListener listener) {
        binding.btnNo.setText(text);
        binding.btnNo.setOnClickListener(listener);
    }

    public void setOnBackButtonClickListener(View.OnClickListener listener) {
        binding.topContainer.backBtn.setOnClickListener(listener);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        binding.topContainer.closeBtn.setOnClickListener(listener);
    }
}
