package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.model.NUICommonTitleBarInfo;

/**
 * Binds the bar's info: the title text, the left button shown with its listener when it has one,
 * the action button shown with its listener when it has an icon.
 */
public class NuiTopAppBarDataBindingImpl extends NuiTopAppBarDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.leftButton, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.actionButton, 3);
    }

    private long mDirtyFlags = -1;

    public NuiTopAppBarDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private NuiTopAppBarDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.ImageButton) bindings[3],
            (android.widget.ImageButton) bindings[1],
            (android.widget.TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (BR.commonTitleBarInfo == variableId) {
            setCommonTitleBarInfo((NUICommonTitleBarInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCommonTitleBarInfo(@Nullable NUICommonTitleBarInfo commonTitleBarInfo) {
        this.mCommonTitleBarInfo = commonTitleBarInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.commonTitleBarInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) == 0) {
            return;
        }
        NUICommonTitleBarInfo info = mCommonTitleBarInfo;
        title.setText(info != null ? info.getTitle() : null);
        boolean hasLeft = info != null && info.getOnLeftButtonClickListener() != null;
        leftButton.setVisibility(hasLeft ? View.VISIBLE : View.GONE);
        leftButton.setOnClickListener(hasLeft ? info.getOnLeftButtonClickListener() : null);
        boolean hasAction = info != null && info.getActionIcon() != 0;
        if (hasAction) {
            actionButton.setImageResource(info.getActionIcon());
        }
        actionButton.setVisibility(hasAction ? View.VISIBLE : View.GONE);
        actionButton.setOnClickListener(hasAction ? info.getOnActionIconClickListener() : null);
    }
}
