/*
 * Maps layout resource ids to generated data-binding objects for the friend list fragment layout,
 * and passes other lookups on to the mappers of three other modules. A layout id is first turned
 * into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. Only a positive local id leads to a
 * binding being built; otherwise null is returned, so another mapper in the dependency list can
 * answer. Tag and BR-id string lookups read static key tables kept in separate lookup classes.
 */
package com.callalin.nxplay;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.databinding.FragmentOfficialFriendListLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local id of the one supported layout. It must be positive, because getDataBinder treats 0 as
     * not found, and 0 is what SparseIntArray.get returns for a missing key.
     */
    private static final int LAYOUT_FRAGMENTOFFICIALFRIENDLISTLAYOUT = 1;
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_official_friend_list_layout, LAYOUT_FRAGMENTOFFICIALFRIENDLISTLAYOUT);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added, which let the data binding runtime
        // reach layouts declared in those other modules.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.callalin.npaccount.DataBinderMapperImpl());
        result.add(new com.callalin.platform.ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int localizedId) {
        return (String) DataBinderMapperImpl$InnerBrLookup.sKeys.get(localizedId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id comes back as 0, which fails the check below and ends in null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root view of a binding layout carries a tag that names the layout and its
            // variant, so a missing tag means the view did not come from a binding layout.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_FRAGMENTOFFICIALFRIENDLISTLAYOUT: {
                    // Only the _0 variant tag is accepted; any other tag for this layout throws
                    // below instead of building a binding for the wrong view tree.
                    if ("layout/fragment_official_friend_list_layout_0".equals(tag)) {
                        // Four views are tracked. bindings[0] is the root LinearLayout, and
                        // indices 1 to 3 are the child views passed to the constructor.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null,
                                FragmentOfficialFriendListLayoutBindingImpl.sViewsWithIds);
                        FragmentOfficialFriendListLayoutBindingImpl binding = new FragmentOfficialFriendListLayoutBindingImpl(component,
                                view, (LinearLayout) bindings[1], (RecyclerView) bindings[3], (NXPTextView) bindings[2]);
                        // All bits set marks every binding expression as dirty, so the first
                        // rebind evaluates all of them.
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_official_friend_list_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag maps to 0, the same not-found value returned for an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) DataBinderMapperImpl$InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays end early; for any layout id this overload returns null once its
        // tag check passes.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
