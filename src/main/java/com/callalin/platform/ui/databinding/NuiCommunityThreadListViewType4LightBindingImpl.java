package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;

/** An empty page shows the icon and the notice in place of the list. */
public class NuiCommunityThreadListViewType4LightBindingImpl extends NuiCommunityThreadListViewType4LightBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.emptyThreadIcon, 1);
        sViewsWithIds.put(R.id.emptyThreadText, 2);
        sViewsWithIds.put(R.id.threadListRecyclerview, 3);
    }

    private long mDirtyFlags = -1;

    public NuiCommunityThreadListViewType4LightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private NuiCommunityThreadListViewType4LightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.ImageView) bindings[1],
            (android.widget.TextView) bindings[2],
            (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.isThreadEmpty == variableId) {
            setIsThreadEmpty((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsThreadEmpty(boolean isThreadEmpty) {
        this.mIsThreadEmpty = isThreadEmpty;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isThreadEmpty);
        super.requestRebind();
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        int empty = mIsThreadEmpty ? View.VISIBLE : View.GONE;
        emptyThreadIcon.setVisibility(empty);
        emptyThreadText.setVisibility(empty);
        threadListRecyclerview.setVisibility(mIsThreadEmpty ? View.GONE : View.VISIBLE);
    }
}
