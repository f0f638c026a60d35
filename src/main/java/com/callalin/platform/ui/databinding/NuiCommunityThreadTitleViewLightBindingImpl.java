/*
 * Binds the light thread-title layout to two variables, an observable current page and a plain
 * last-page number, and writes the page counter texts and the page controller's visibility from
 * them. The setters and the observable's change callback only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the lock and touches only the
 * views whose inputs changed. Bit 0x1 stands for the current page, 0x2 for the last page, and 0x4
 * forces both groups to refresh.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;

public class NuiCommunityThreadTitleViewLightBindingImpl extends NuiCommunityThreadTitleViewLightBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout ids of views that carry no expressions to their slots in the bindings
        // array, from slot 4 to slot 9; slots 0 to 3 are the root and the three views with bound
        // values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back_board, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.page_controller_layout, 6);
        sViewsWithIds.put(R.id.previous_button, 7);
        sViewsWithIds.put(R.id.next_button, 8);
        sViewsWithIds.put(R.id.btnGoBoard, 9);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears the flags.
     */
    private long mDirtyFlags = -1;
    public NuiCommunityThreadTitleViewLightBindingImpl(
        @Nullable androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The 10 is the size of the bindings array, one slot for each indexed view from 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
            sIncludes, sViewsWithIds));
    }

    private NuiCommunityThreadTitleViewLightBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        View root,
        Object[] bindings) {
        // The 1 tells the base class that one observable is watched; it is registered later under
        // local field id 0 in setCurrentPage.
        super(bindingComponent,
            root,
            1,
            (android.widget.ImageButton) bindings[4],
            (android.widget.Button) bindings[9],
            (android.widget.TextView) bindings[3],
            (android.widget.ImageButton) bindings[8],
            (android.widget.LinearLayout) bindings[6],
            (android.widget.FrameLayout) bindings[1],
            (android.widget.TextView) bindings[2],
            (android.widget.ImageButton) bindings[7],
            (android.widget.TextView) bindings[5]
            );
        this.lastPageText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pageLayout.setTag(null);
        this.pageText.setTag(null);
        setRootTag(root);
        // Forces the first pass to fill every bound view, whatever the variables hold.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks that executeBindings tests (0x5 and 0x6), so the
                // next pass recomputes the current page and the last page alike.
                mDirtyFlags = 0x4L;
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

    /**
     * Returns false for an id this layout does not declare, so the caller can tell the variable
     * was not applied.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.currentPage == variableId) {
            setCurrentPage((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.lastPage == variableId) {
            setLastPage((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCurrentPage(@Nullable androidx.databinding.ObservableInt CurrentPage) {
        // Moves the change listener from the old observable to the new one under local id 0, so
        // later set() calls on it arrive in onFieldChange.
        updateRegistration(0, CurrentPage);
        this.mCurrentPage = CurrentPage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.currentPage);
        super.requestRebind();
    }
    public void setLastPage(int LastPage) {
        this.mLastPage = LastPage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lastPage);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentPage((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrentPage(androidx.databinding.ObservableInt CurrentPage, int fieldId) {
        // A change reported for the whole object marks the current page dirty and returns true so
        // a rebind follows; changes to any other field id are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a flag set by another thread
            // during this pass is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt currentPage = mCurrentPage;
        int currentPageGet = 0;
        int lastPage = mLastPage;
        java.lang.String lastPageJavaLangStringSlashLastPage = null;
        java.lang.String currentPageJavaLangString = null;
        java.lang.String lastPageInt = null;
        int pageLayoutVISIBLEPageLayoutINVISIBLE = 0;
        boolean lastPageInt0JavaLangIntegerInt0 = false;

        // Runs for 0x1 or 0x4. A call to setLastPage alone sets only 0x2, and 0x2 & 0x5 is 0, so
        // the current page is not read again.
        if ((dirtyFlags & 0x5L) != 0) {



                // With no observable set, currentPageGet stays 0 and the page text shows "0".
                if (currentPage != null) {
                    // read currentPage.get()
                    currentPageGet = currentPage.get();
                }


                // read String.valueOf(currentPage.get())
                currentPageJavaLangString = String.valueOf(currentPageGet);
        }
        // For example, lastPage 12 gives the text "/12" and VISIBLE. lastPage 0 gives "/0" and
        // INVISIBLE, which hides the page controller but keeps its space in the layout.
        if ((dirtyFlags & 0x6L) != 0) {



                // read String.valueOf(lastPage)
                lastPageInt = String.valueOf(lastPage);
                // read "/"+String.valueOf(lastPage)
                lastPageJavaLangStringSlashLastPage = "/" + lastPageInt;
                // read lastPage == 0
                lastPageInt0JavaLangIntegerInt0 = (lastPage) == (0);
            if((dirtyFlags & 0x6L) != 0) {
                if(lastPageInt0JavaLangIntegerInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read lastPage == 0 ? View.INVISIBLE : View.VISIBLE
                pageLayoutVISIBLEPageLayoutINVISIBLE = ((lastPageInt0JavaLangIntegerInt0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Each view is written only when its own group of bits is dirty, so an unchanged text is
        // not set again.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastPageText, lastPageJavaLangStringSlashLastPage);
            this.pageLayout.setVisibility(pageLayoutVISIBLEPageLayoutINVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pageText, currentPageJavaLangString);
        }
    }
}
