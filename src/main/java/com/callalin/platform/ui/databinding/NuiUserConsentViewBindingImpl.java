package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.response.NXPGetConsentPopupResponse;
import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;

/** Writes the popup's title, contents and cancel text, and the buttons' click listener. */
public class NuiUserConsentViewBindingImpl extends NuiUserConsentViewBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_negative, 1);
        sViewsWithIds.put(R.id.btn_positive, 2);
        sViewsWithIds.put(R.id.scrollViewContents, 3);
        sViewsWithIds.put(R.id.tvContents, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
    }

    private long mDirtyFlags = -1;

    public NuiUserConsentViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private NuiUserConsentViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.Button) bindings[1],
            (android.widget.Button) bindings[2],
            (android.widget.ScrollView) bindings[3],
            (android.widget.TextView) bindings[4],
            (android.widget.TextView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }

    private void dirty() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override public void invalidateAll() { dirty(); }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.consentPopupResultSet == variableId) {
            setConsentPopupResultSet((NXPGetConsentPopupResponse.ResultSet) variable);
        } else if (BR.onClickListener == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override public void setConsentPopupResultSet(@Nullable NXPGetConsentPopupResponse.ResultSet resultSet) { this.mConsentPopupResultSet = resultSet; dirty(); }
    @Override public void setOnClickListener(@Nullable View.OnClickListener onClickListener) { this.mOnClickListener = onClickListener; dirty(); }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        NXPGetConsentPopupResponse.ResultSet resultSet = mConsentPopupResultSet;
        boolean hasInfo = resultSet != null && resultSet.getContents_info() != null;
        tvTitle.setText(hasInfo ? resultSet.getContents_info().getTitle() : null);
        tvContents.setText(hasInfo ? resultSet.getContents_info().getContents() : null);
        btnNegative.setText(hasInfo ? resultSet.getContents_info().getCancel_button_name() : null);
        btnNegative.setOnClickListener(mOnClickListener);
        btnPositive.setOnClickListener(mOnClickListener);
    }
}
