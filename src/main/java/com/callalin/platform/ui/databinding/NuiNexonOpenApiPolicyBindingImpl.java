package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;

/** No variables of its own; the included title bar binds itself. */
public class NuiNexonOpenApiPolicyBindingImpl extends NuiNexonOpenApiPolicyBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"nui_top_app_bar_data"}, new int[] {1}, new int[] {R.layout.nui_top_app_bar_data});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.box, 2);
        sViewsWithIds.put(R.id.label, 3);
        sViewsWithIds.put(R.id.agreeSwitch, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }

    public NuiNexonOpenApiPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NuiNexonOpenApiPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.Switch) bindings[4],
            (android.widget.LinearLayout) bindings[2],
            (android.widget.TextView) bindings[3],
            (android.widget.ProgressBar) bindings[5],
            (NuiTopAppBarDataBinding) bindings[1]);
        setRootTag(root);
    }

    @Override public void invalidateAll() { topAppBar.invalidateAll(); }
    @Override public boolean hasPendingBindings() { return topAppBar.hasPendingBindings(); }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { executeBindingsOn(topAppBar); }
}
