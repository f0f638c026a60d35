package com.callalin.platform.ui.policy.fundssettlement.legacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.platform.ui.databinding.NxpSettlementFundItemConfirmViewBinding;

/**
 * The older settlement fund item confirmation (root of nxp_settlement_fund_item_confirm_view):
 * title bar, the item's name and price, the policy's terms (a line each, a click opens its
 * detail) and the purchase button, over its view binding.
 */
@Deprecated
public class NXPSettlementFundItemConfirmView extends LinearLayout {
    private NxpSettlementFundItemConfirmViewBinding binding;

    public NXPSettlementFundItemConfirmView(Context context) {
        super(context);
    }

    public NXPSettlementFundItemConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = NxpSettlementFundItemConfirmViewBinding.bind(this);
    }

    public void setTitle(String text) {
        binding.topContainer.title.setText(text);
    }

    public void setItemNameText(String text) {
        binding.tvItemName.setText(text);
    }

    public void setItemPriceText(String text) {
        binding.tvItemPrice.setText(text);
    }

    public void addTerm(String text, View.OnClickListener listener) {
        TextView term = new TextView(getContext());
        term.setText(text);
        term.setPadding(0, 8, 0, 8);
        term.setOnClickListener(listener);
        binding.tvTermsListLayout.addView(term);
    }

    public void setOnConfirmButton(String text, View.OnClickListener listener) {
        binding.btnConfirm.setText(text);
        binding.btnConfirm.setOnClickListener(listener);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        binding.topContainer.closeBtn.setOnClickListener(listener);
    }
}
