package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;

/** Keeps the orientation (observed) for the banner row; the view holder sizes the banners from it. */
public class NuiCommunityMainBannerViewLightBindingImpl extends NuiCommunityMainBannerViewLightBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.leftIndicator, 1);
        sViewsWithIds.put(R.id.mainBannerRecyclerview, 2);
        sViewsWithIds.put(R.id.rightIndicator, 3);
    }

    public NuiCommunityMainBannerViewLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private NuiCommunityMainBannerViewLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
            (android.widget.ImageView) bindings[1],
            (androidx.recyclerview.widget.RecyclerView) bindings[2],
            (android.widget.ImageView) bindings[3]);
        setRootTag(root);
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.orientation == variableId) {
            setOrientation((ObservableInt) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOrientation(@Nullable ObservableInt orientation) {
        updateRegistration(0, orientation);
        this.mOrientation = orientation;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
