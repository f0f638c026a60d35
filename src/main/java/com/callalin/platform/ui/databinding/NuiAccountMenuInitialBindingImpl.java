package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;

public class NuiAccountMenuInitialBindingImpl extends NuiAccountMenuInitialBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.accountMenuTopContainer, 1);
        sViewsWithIds.put(R.id.account_menu_etc_link_account_btn, 2);
        sViewsWithIds.put(R.id.account_menu_sign_out_btn, 3);
    }

    @NonNull
    private final com.callalin.platform.ui.auth.accountmenu.view.NUIAccountMenuInitialView mboundView0;

    private long mDirtyFlags = -1;
    public NuiAccountMenuInitialBindingImpl(
        @Nullable androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
            sIncludes, sViewsWithIds));
    }

    private NuiAccountMenuInitialBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        View root,
        Object[] bindings) {
        super(bindingComponent,
            root,
            0,
            NuiTopAppBarBinding.bind((View) bindings[1]),
            (android.widget.Button) bindings[2],
            (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (com.callalin.platform.ui.auth.accountmenu.view.NUIAccountMenuInitialView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
