package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.community.models.NUICommunityThread;

/** Writes the thread's title and the author line. */
public class NuiCommunityThreadItemType4LightBindingImpl extends NuiCommunityThreadItemType4LightBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.threadAuthorText, 1);
        sViewsWithIds.put(R.id.threadTitle, 2);
    }

    private long mDirtyFlags = -1;

    public NuiCommunityThreadItemType4LightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private NuiCommunityThreadItemType4LightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.TextView) bindings[1],
            (android.widget.TextView) bindings[2]);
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
        if (BR.thread == variableId) {
            setThread((NUICommunityThread) variable);
        } else if (BR.threadAuthor == variableId) {
            setThreadAuthor((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setThread(@Nullable NUICommunityThread thread) {
        this.mThread = thread;
        notifyPropertyChanged(BR.thread);
        dirty();
    }

    @Override
    public void setThreadAuthor(@Nullable String threadAuthor) {
        this.mThreadAuthor = threadAuthor;
        notifyPropertyChanged(BR.threadAuthor);
        dirty();
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        threadTitle.setText(mThread != null ? mThread.getTitle() : null);
        threadAuthorText.setText(mThreadAuthor);
    }
}
