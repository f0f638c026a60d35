/*
 * Implements the email-verification binding. It maps the layout's views into slots, records
 * pending work as bits in mDirtyFlags, and in executeBindings copies view-model state into the
 * views. Setting the view model, or a change to its canVerify or error observable, sets bits and
 * requests a rebind; the next pass re-registers observers and updates only the affected views.
 * Typed text flows the other way, from the watcher installed on the first pass to the view model's
 * code text change listener.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;

public class NuiArenaAccountEmailVerificationViewBindingImpl extends NuiArenaAccountEmailVerificationViewBinding implements com.callalin.platform.ui.generated.callback.AfterTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.descriptionTextView, 4);
        sViewsWithIds.put(R.id.codeLayout, 5);
        sViewsWithIds.put(R.id.resendBtn, 6);
        sViewsWithIds.put(R.id.cancelClickableTextView, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback16;

    public NuiArenaAccountEmailVerificationViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NuiArenaAccountEmailVerificationViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable registrations, which onFieldChange dispatches as slot 0
        // for canVerify and slot 1 for error.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[3]
            );
        this.codeEditText.setTag(null);
        this.errorTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.verifyBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.callalin.platform.ui.generated.callback.AfterTextChanged(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial all-ones value, so after
                // construction only flag 3 (0x8) is set. Because both value masks contain that
                // bit, the first pass runs every branch.
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.callalin.platform.ui.auth.migration.arena.viewmodel.NUIArenaAccountEmailVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.callalin.platform.ui.auth.migration.arena.viewmodel.NUIArenaAccountEmailVerificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 lies in both masks 0xd and 0xe, so a new view model refreshes the verify
            // button and the error text on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanVerify((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelError((androidx.databinding.ObservableField<com.callalin.platform.ui.model.NUIError>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanVerify(androidx.databinding.ObservableBoolean ViewModelCanVerify, int fieldId) {
        // Only a whole-object change sets the bit; a notification carrying a specific property id
        // returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(androidx.databinding.ObservableField<com.callalin.platform.ui.model.NUIError> ViewModelError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes that arrive during this pass set
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelCanVerifyGet = false;
        com.callalin.platform.ui.auth.migration.arena.viewmodel.NUIArenaAccountEmailVerificationViewModel viewModel = mViewModel;
        java.lang.String viewModelErrorGetMessage = null;
        androidx.databinding.ObservableBoolean viewModelCanVerify = null;
        com.callalin.platform.ui.model.NUIError viewModelErrorGet = null;
        androidx.databinding.ObservableField<com.callalin.platform.ui.model.NUIError> viewModelError = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers flags 0, 2 and 3. For example, setViewModel alone leaves 0x4, and 0x4 &
            // 0xd is 0x4, so this branch runs; an error change alone leaves 0x2, and 0x2 & 0xd is
            // 0, so it is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.canVerify
                    viewModelCanVerify = viewModel.getCanVerify();
                }
                // Registration is updated even with a null value, so slot 0 follows the current
                // view model's observable.
                updateRegistration(0, viewModelCanVerify);


                if (viewModelCanVerify != null) {
                    // read viewModel.canVerify.get()
                    viewModelCanVerifyGet = viewModelCanVerify.get();
                }
            }
                // 0xe covers flags 1, 2 and 3. A null view model, error field, error or message
                // leaves the message null, and null is then what setErrorMessage receives.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.error
                            viewModelError = viewModel.getError();
                        }
                        updateRegistration(1, viewModelError);


                        if (viewModelError != null) {
                            // read viewModel.error.get()
                            viewModelErrorGet = viewModelError.get();
                        }


                        if (viewModelErrorGet != null) {
                            // read viewModel.error.get().getMessage()
                            viewModelErrorGetMessage = viewModelErrorGet.getMessage();
                        }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only when bit 0x8 is set, which invalidateAll sets, so the watcher is installed
            // on a full rebind and not on every view-model change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback16, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.callalin.platform.ui.auth.migration.arena.NUIArenaAccountMigrationBindingAdapterKt.setErrorMessage(this.errorTextView, viewModelErrorGetMessage, true);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // viewModelCanVerifyGet stays false when the view model or canVerify is null, so the
            // button is disabled in that case.
            this.verifyBtn.setEnabled(viewModelCanVerifyGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // The view model is read when the callback fires, so text typed while none is set is
        // dropped, and a null listener is skipped.
        com.callalin.platform.ui.auth.migration.arena.viewmodel.NUIArenaAccountEmailVerificationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            com.callalin.platform.ui.view.listener.NUITextViewChangeListener viewModelCodeTextChangeListener = viewModel.getCodeTextChangeListener();

            if (viewModelCodeTextChangeListener != null) {
                viewModelCodeTextChangeListener.onTextViewChanged(callbackArg_0);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canVerify
        flag 1 (0x2L): viewModel.error
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
