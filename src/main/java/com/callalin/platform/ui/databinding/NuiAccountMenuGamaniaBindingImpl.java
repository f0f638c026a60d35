package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;

public class NuiAccountMenuGamaniaBindingImpl extends NuiAccountMenuGamaniaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.account_menu_change_account_btn, 2);
    }

    @NonNull
    private final com.callalin.platform.ui.auth.accountmenu.view.NUIAccountMenuGamaniaView mboundView0;

    private long mDirtyFlags = -1;
    public NuiAccountMenuGamaniaBindingImpl(
        @Nullable androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
            sIncludes, sViewsWithIds));
    }

    private NuiAccountMenuGamaniaBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        View root,
        Object[] bindings) {
        super(bindingComponent,
            root,
            2,
            (android.widget.Button) bindings[2],
            (android.widget.Button) bindings[1]
            );
        this.accountMenuLinkBeanfunAccountBtn.setTag(null);
        this.mboundView0 = (com.callalin.platform.ui.auth.accountmenu.view.NUIAccountMenuGamaniaView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalin.platform.ui.auth.accountmenu.viewmodel.NUIAccountMenuGamaniaViewModel) variable);
        }
        else         {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.callalin.platform.ui.auth.accountmenu.viewmodel.NUIAccountMenuGamaniaViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0: viewModel.loginType, 1: viewModel.isBindBeanfunAccount; either changes the button.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callalin.platform.ui.auth.accountmenu.viewmodel.NUIAccountMenuGamaniaViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.loginType.get() == Guest && !viewModel.isBindBeanfunAccount.get() ? View.VISIBLE : View.GONE
            updateRegistration(0, viewModel == null ? null : viewModel.getLoginType());
            updateRegistration(1, viewModel == null ? null : viewModel.isBindBeanfunAccount());
            boolean guestNotBound = viewModel != null && viewModel.getLoginType().get() == com.callalin.core.requestpostman.constants.NXToyLoginType.LoginTypeGuest.getValue()
                    && !viewModel.isBindBeanfunAccount().get();
            this.accountMenuLinkBeanfunAccountBtn.setVisibility(guestNotBound ? View.VISIBLE : View.GONE);
        }
    }
}
