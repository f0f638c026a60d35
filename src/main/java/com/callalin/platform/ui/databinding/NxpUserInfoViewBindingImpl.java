package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;

/**
 * Binds the texts, the one click listener of the close, delete, switch, hint and NPA code views,
 * the login history's and the progress's visibility, and the switch's state (observed: local
 * field 0 is the exposure state, 1 the orientation).
 */
public class NxpUserInfoViewBindingImpl extends NxpUserInfoViewBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btHint, 1);
        sViewsWithIds.put(R.id.btnDeleteLoginHistory, 2);
        sViewsWithIds.put(R.id.closeBtn, 3);
        sViewsWithIds.put(R.id.layoutLoginHistory, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.switchLoginHistoryExposure, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.tvUserNPACode, 8);
        sViewsWithIds.put(R.id.tvUserName, 9);
    }

    private long mDirtyFlags = -1;

    public NxpUserInfoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private NxpUserInfoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
            (android.widget.ImageButton) bindings[1],
            (android.widget.Button) bindings[2],
            (android.widget.ImageButton) bindings[3],
            (android.widget.LinearLayout) bindings[4],
            (android.widget.ProgressBar) bindings[5],
            (android.widget.CompoundButton) bindings[6],
            (android.widget.TextView) bindings[7],
            (android.widget.TextView) bindings[8],
            (android.widget.TextView) bindings[9]);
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

    private void dirty() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.orientation == variableId) {
            setOrientation((ObservableInt) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.loginType == variableId) {
            setLoginType((Integer) variable);
        } else if (BR.displayName == variableId) {
            setDisplayName((String) variable);
        } else if (BR.npaCode == variableId) {
            setNpaCode((CharSequence) variable);
        } else if (BR.loginHistoryExposureState == variableId) {
            setLoginHistoryExposureState((ObservableBoolean) variable);
        } else if (BR.onClickListener == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else if (BR.loginHistoryVisibility == variableId) {
            setLoginHistoryVisibility((Integer) variable);
        } else if (BR.progressVisibility == variableId) {
            setProgressVisibility((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setOrientation(@Nullable ObservableInt orientation) {
        updateRegistration(1, orientation);
        this.mOrientation = orientation;
        dirty();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        dirty();
    }

    @Override
    public void setLoginType(int loginType) {
        this.mLoginType = loginType;
        dirty();
    }

    @Override
    public void setDisplayName(@Nullable String displayName) {
        this.mDisplayName = displayName;
        dirty();
    }

    @Override
    public void setNpaCode(@Nullable CharSequence npaCode) {
        this.mNpaCode = npaCode;
        dirty();
    }

    @Override
    public void setLoginHistoryExposureState(@Nullable ObservableBoolean loginHistoryExposureState) {
        updateRegistration(0, loginHistoryExposureState);
        this.mLoginHistoryExposureState = loginHistoryExposureState;
        dirty();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        dirty();
    }

    @Override
    public void setLoginHistoryVisibility(int loginHistoryVisibility) {
        this.mLoginHistoryVisibility = loginHistoryVisibility;
        dirty();
    }

    @Override
    public void setProgressVisibility(int progressVisibility) {
        this.mProgressVisibility = progressVisibility;
        dirty();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        tvTitle.setText(mTitle);
        tvUserName.setText(mDisplayName);
        tvUserNPACode.setText(mNpaCode);
        layoutLoginHistory.setVisibility(mLoginHistoryVisibility);
        progress.setVisibility(mProgressVisibility);
        switchLoginHistoryExposure.setChecked(mLoginHistoryExposureState != null && mLoginHistoryExposureState.get());
        View.OnClickListener listener = mOnClickListener;
        closeBtn.setOnClickListener(listener);
        btnDeleteLoginHistory.setOnClickListener(listener);
        switchLoginHistoryExposure.setOnClickListener(listener);
        btHint.setOnClickListener(listener);
        tvUserNPACode.setOnClickListener(listener);
    }
}
