package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.board.NUIUserConsentListDialog;

/** Writes the consent's texts, the switch's state and enabling, the link's title and the clicks of switch and link. */
public class NuiUserConsentListViewItemBindingImpl extends NuiUserConsentListViewItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.subTitleView, 1);
        sViewsWithIds.put(R.id.switchUserAgreement, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.tvExternalLink, 4);
    }

    private long mDirtyFlags = -1;

    public NuiUserConsentListViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NuiUserConsentListViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.TextView) bindings[1],
            (android.widget.CompoundButton) bindings[2],
            (android.widget.TextView) bindings[3],
            (android.widget.TextView) bindings[4]);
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
        if (BR.userConsentInfo == variableId) {
            setUserConsentInfo((NUIUserConsentListDialog.UserConsentInfo) variable);
        } else if (BR.isSwitchEnabled == variableId) {
            setIsSwitchEnabled((Boolean) variable);
        } else if (BR.isUserAgreement == variableId) {
            setIsUserAgreement((Boolean) variable);
        } else if (BR.linkTitle == variableId) {
            setLinkTitle((CharSequence) variable);
        } else if (BR.onClickListener == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override public void setUserConsentInfo(@Nullable NUIUserConsentListDialog.UserConsentInfo userConsentInfo) { this.mUserConsentInfo = userConsentInfo; dirty(); }
    @Override public void setIsSwitchEnabled(boolean isSwitchEnabled) { this.mIsSwitchEnabled = isSwitchEnabled; dirty(); }
    @Override public void setIsUserAgreement(boolean isUserAgreement) { this.mIsUserAgreement = isUserAgreement; dirty(); }
    @Override public void setLinkTitle(@Nullable CharSequence linkTitle) { this.mLinkTitle = linkTitle; dirty(); }
    @Override public void setOnClickListener(@Nullable View.OnClickListener onClickListener) { this.mOnClickListener = onClickListener; dirty(); }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        NUIUserConsentListDialog.UserConsentInfo info = mUserConsentInfo;
        subTitleView.setText(info != null ? info.getSubtitle() : null);
        tvDescription.setText(info != null ? info.getDescription() : null);
        switchUserAgreement.setEnabled(mIsSwitchEnabled);
        switchUserAgreement.setChecked(mIsUserAgreement);
        tvExternalLink.setText(mLinkTitle);
        switchUserAgreement.setOnClickListener(mOnClickListener);
        tvExternalLink.setOnClickListener(mOnClickListener);
    }
}
