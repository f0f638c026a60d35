package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;

/**
 * Binds isLandscape (observed) to the orientation of the platform rows' container (binding_1):
 * horizontal in landscape, vertical otherwise.
 */
public class NuiPrimaryPlatformSelectionViewBindingImpl extends NuiPrimaryPlatformSelectionViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alertMessage, 2);
        sViewsWithIds.put(R.id.selectionMessage, 3);
        sViewsWithIds.put(R.id.nexonLayout, 4);
        sViewsWithIds.put(R.id.nexonTextView, 5);
        sViewsWithIds.put(R.id.steamConsolePlatformLayout, 6);
        sViewsWithIds.put(R.id.steamConsoleIconImageView, 7);
        sViewsWithIds.put(R.id.steamConsolePlatformTextView, 8);
        sViewsWithIds.put(R.id.cancelButton, 9);
        sViewsWithIds.put(R.id.confirmButton, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public NuiPrimaryPlatformSelectionViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NuiPrimaryPlatformSelectionViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isLandscape == variableId) {
            setIsLandscape((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLandscape(@Nullable androidx.databinding.ObservableBoolean IsLandscape) {
        updateRegistration(0, IsLandscape);
        this.mIsLandscape = IsLandscape;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLandscape);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsLandscape((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsLandscape(androidx.databinding.ObservableBoolean IsLandscape, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean isLandscape = mIsLandscape;
        boolean isLandscapeGet = false;
        int isLandscapeLinearLayoutHORIZONTALLinearLayoutVERTICAL = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (isLandscape != null) {
                    // read isLandscape.get()
                    isLandscapeGet = isLandscape.get();
                }


                // read isLandscape.get() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL
                isLandscapeLinearLayoutHORIZONTALLinearLayoutVERTICAL = ((isLandscapeGet) ? (android.widget.LinearLayout.HORIZONTAL) : (android.widget.LinearLayout.VERTICAL));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setOrientation(isLandscapeLinearLayoutHORIZONTALLinearLayoutVERTICAL);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLandscape
        flag 1 (0x2L): null
    flag mapping end*/
}
