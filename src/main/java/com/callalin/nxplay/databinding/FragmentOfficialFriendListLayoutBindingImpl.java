package com.callalin.nxplay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

/**
 * The data-bound form of fragment_official_friend_list_layout that the app's DataBinderMapperImpl
 * builds: the mapper maps the views (sViewsWithIds) and hands them in. The friend tab itself uses
 * the layout's view binding (FragmentOfficialFriendListLayoutBinding); no layout expression binds
 * a view, so executeBindings has nothing to set.
 */
public class FragmentOfficialFriendListLayoutBindingImpl extends ViewDataBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 1);
        sViewsWithIds.put(R.id.txtEmptyOfficialFriendDesc, 2);
        sViewsWithIds.put(R.id.rvOfficialFriend, 3);
    }

    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView rvOfficialFriend;
    @NonNull
    public final NXPTextView txtEmptyOfficialFriendDesc;

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOfficialFriendListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            LinearLayout emptyLayout, RecyclerView rvOfficialFriend, NXPTextView txtEmptyOfficialFriendDesc) {
        super(bindingComponent, root, 0);
        this.emptyLayout = emptyLayout;
        this.rvOfficialFriend = rvOfficialFriend;
        this.txtEmptyOfficialFriendDesc = txtEmptyOfficialFriendDesc;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
