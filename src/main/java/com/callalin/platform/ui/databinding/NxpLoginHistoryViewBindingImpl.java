package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.history.NXPLoginHistoryAlertType;

/**
 * Flag bits in mDirtyFlags: 0x1 orientation, 0x2 isEmailInfoShown, 0x4 loginHistoryAlertType,
 * 0x8 onClickListener, 0x10 everything. The back button and the e-mail info show while the e-mail
 * info is shown; the confirm button is hidden for the notice types (QUESTION, LIST). The frame's
 * side padding follows the orientation: 80dp in landscape, the layout's 16dp otherwise.
 */
public class NxpLoginHistoryViewBindingImpl extends NxpLoginHistoryViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.flContent, 6);
        sViewsWithIds.put(R.id.pbProgress, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1;
    public NxpLoginHistoryViewBindingImpl(
        @Nullable androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
            sIncludes, sViewsWithIds));
    }

    private NxpLoginHistoryViewBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        View root,
        Object[] bindings) {
        super(bindingComponent,
            root,
            2,
            (android.widget.Button) bindings[1],
            (android.widget.Button) bindings[3],
            (android.widget.Button) bindings[4],
            (android.widget.FrameLayout) bindings[6],
            (android.widget.ProgressBar) bindings[7],
            (android.widget.TextView) bindings[2],
            (android.widget.TextView) bindings[5]
            );
        this.btBack.setTag(null);
        this.btCancel.setTag(null);
        this.btConfirm.setTag(null);
        this.tvEmailInfo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (BR.orientation == variableId) {
            setOrientation((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.isEmailInfoShown == variableId) {
            setIsEmailInfoShown((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.loginHistoryAlertType == variableId) {
            setLoginHistoryAlertType((NXPLoginHistoryAlertType) variable);
        }
        else if (BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrientation(@Nullable androidx.databinding.ObservableInt Orientation) {
        updateRegistration(0, Orientation);
        this.mOrientation = Orientation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.orientation);
        super.requestRebind();
    }
    public void setIsEmailInfoShown(@Nullable androidx.databinding.ObservableBoolean IsEmailInfoShown) {
        updateRegistration(1, IsEmailInfoShown);
        this.mIsEmailInfoShown = IsEmailInfoShown;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isEmailInfoShown);
        super.requestRebind();
    }
    public void setLoginHistoryAlertType(@Nullable NXPLoginHistoryAlertType LoginHistoryAlertType) {
        this.mLoginHistoryAlertType = LoginHistoryAlertType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loginHistoryAlertType);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
            case 1 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
                    }
                    return true;
                }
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
        androidx.databinding.ObservableInt orientation = mOrientation;
        androidx.databinding.ObservableBoolean isEmailInfoShown = mIsEmailInfoShown;
        NXPLoginHistoryAlertType loginHistoryAlertType = mLoginHistoryAlertType;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        if ((dirtyFlags & 0x11L) != 0) {
                // read orientation.get() == ORIENTATION_LANDSCAPE ? 80dp : 16dp
                boolean isLandscape = orientation != null && orientation.get() == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                int sidePadding = (int) ((isLandscape ? 80 : 16) * this.mboundView0.getResources().getDisplayMetrics().density);
                this.mboundView0.setPadding(sidePadding, this.mboundView0.getPaddingTop(), sidePadding, this.mboundView0.getPaddingBottom());
        }
        if ((dirtyFlags & 0x12L) != 0) {
                // read isEmailInfoShown.get() ? View.VISIBLE : View.GONE
                int emailInfoVisibility = (isEmailInfoShown != null && isEmailInfoShown.get()) ? android.view.View.VISIBLE : android.view.View.GONE;
                this.btBack.setVisibility(emailInfoVisibility);
                this.tvEmailInfo.setVisibility(emailInfoVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
                // read loginHistoryAlertType == QUESTION || loginHistoryAlertType == LIST ? View.GONE : View.VISIBLE
                boolean isNotice = loginHistoryAlertType == NXPLoginHistoryAlertType.QUESTION || loginHistoryAlertType == NXPLoginHistoryAlertType.LIST;
                this.btConfirm.setVisibility(isNotice ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.btBack.setOnClickListener(onClickListener);
            this.btCancel.setOnClickListener(onClickListener);
            this.btConfirm.setOnClickListener(onClickListener);
        }
    }
}
