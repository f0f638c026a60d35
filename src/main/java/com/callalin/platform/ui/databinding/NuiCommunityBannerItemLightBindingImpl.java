package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.community.NUIBannerType;
import com.callalin.platform.ui.community.models.NUICommunityBanner;

/**
 * The banner's title, or the "no event" notice when there is no banner; a main banner takes the
 * main banner width (observed, local field 1), a sub banner its grid cell.
 */
public class NuiCommunityBannerItemLightBindingImpl extends NuiCommunityBannerItemLightBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bannerTitle, 1);
        sViewsWithIds.put(R.id.errorText, 2);
    }

    private long mDirtyFlags = -1;

    public NuiCommunityBannerItemLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private NuiCommunityBannerItemLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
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

    @Override
    public void invalidateAll() {
        dirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.banner == variableId) {
            setBanner((NUICommunityBanner) variable);
        } else if (BR.orientation == variableId) {
            setOrientation((ObservableInt) variable);
        } else if (BR.type == variableId) {
            setType((NUIBannerType) variable);
        } else if (BR.mainBannerWidth == variableId) {
            setMainBannerWidth((ObservableInt) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBanner(@Nullable NUICommunityBanner banner) {
        this.mBanner = banner;
        notifyPropertyChanged(BR.banner);
        dirty();
    }

    @Override
    public void setOrientation(@Nullable ObservableInt orientation) {
        updateRegistration(0, orientation);
        this.mOrientation = orientation;
        dirty();
    }

    @Override
    public void setType(@Nullable NUIBannerType type) {
        this.mType = type;
        dirty();
    }

    @Override
    public void setMainBannerWidth(@Nullable ObservableInt mainBannerWidth) {
        updateRegistration(1, mainBannerWidth);
        this.mMainBannerWidth = mainBannerWidth;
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
        NUICommunityBanner banner = mBanner;
        bannerTitle.setText(banner != null ? banner.getTitle() : null);
        bannerTitle.setVisibility(banner != null ? View.VISIBLE : View.GONE);
        errorText.setVisibility(banner == null ? View.VISIBLE : View.GONE);
        if (mType == NUIBannerType.MAIN_BANNER && mMainBannerWidth != null && mMainBannerWidth.get() > 0) {
            ViewGroup.LayoutParams params = getRoot().getLayoutParams();
            if (params != null && params.width != mMainBannerWidth.get()) {
                params.width = mMainBannerWidth.get();
                getRoot().setLayoutParams(params);
            }
        }
    }
}
