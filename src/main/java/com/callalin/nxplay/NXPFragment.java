package com.callalin.nxplay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.util.NXPPrefCtl;

/**
 * Base of the app's fragments: the app preferences, and the loading dialog and error alerts of
 * the screen that hosts the fragment (NXPActivity's when it is one, the fragment's own otherwise).
 */
public class NXPFragment extends Fragment {

    public LoadingDialog mNXPLoadingDialog = null;

    /** The hosting screen and the app preferences, from onAttach on. */
    public FragmentActivity mActivity;
    public NXPPrefCtl mNXPPrefCtl;

    /** The same preferences under the name the safety center pages read. */
    public NXPPrefCtl pref;

    /** The same preferences and the hosting screen under the names the point charge pages read. */
    public NXPPrefCtl preferences;
    public Context context;

    /** The user's stored values (the preferences) under the name the recommended friends page reads. */
    public NXPPrefCtl userInfo;

    /** The hosting screen and the preferences under the names the coupon book page reads. */
    public FragmentActivity baseActivity;
    public NXPPrefCtl prefManager;

    /** Told once the fragment's view is made (the safety center refreshes its first tab then). */
    public interface OnReadyListener {
        void onReady();
    }

    private OnReadyListener onReadyListener;

    public OnReadyListener getOnReadyListener() {
        return onReadyListener;
    }

    public void setOnReadyListener(OnReadyListener listener) {
        onReadyListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
        mNXPPrefCtl = NXPPrefCtl.getInstance(context);
        pref = mNXPPrefCtl;
        preferences = mNXPPrefCtl;
        this.context = context;
        baseActivity = mActivity;
        prefManager = mNXPPrefCtl;
        userInfo = mNXPPrefCtl;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (onReadyListener != null) {
            onReadyListener.onReady();
        }
    }

    public NXPPrefCtl getNXPPrefCtl() {
        return NXPPrefCtl.getInstance(requireContext());
    }

    /** Goes back to the page under this one (the pages that open others on the back stack). */
    public void popBackStack(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Puts a new page of the given class (with these arguments) over this one, in the same
     * container, on the back stack: back (or closeFragment) returns here.
     */
    public void openFragment(Context context, FragmentManager fragmentManager, Class<? extends Fragment> pageClass, Bundle arguments) {
        if (fragmentManager == null) {
            return;
        }
        Fragment page = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), pageClass.getName());
        page.setArguments(arguments);
        fragmentManager.beginTransaction().replace(getId(), page).addToBackStack(pageClass.getSimpleName()).commit();
    }

    /** The point charge pages' name for openFragment. */
    public void showFragment(Context context, FragmentManager fragmentManager, Class<? extends Fragment> pageClass, Bundle arguments) {
        openFragment(context, fragmentManager, pageClass, arguments);
    }

    /** Closes this page: back to the page under it, or the screen closes when it is the first page. */
    public void closeFragment(FragmentManager fragmentManager) {
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** A page the system made again from a saved state is not rebuilt: it closes. */
    public void handleRecreated(String tag) {
        closeFragment(getFragmentManager());
    }

    /**
     * The older main screen's bottom tab bar and floating button, shown or hidden as a page
     * scrolls; no screen of this build hosts pages under a tab bar, so there is nothing to move.
     */
    public void showTabBar() {
    }

    public void hideTabBar() {
    }

    public void showFloatingView() {
    }

    public void hideFloatingView() {
    }

    /** The host's back key for this page: true when the page used it (it closed a menu of its own). */
    public boolean onBackPressed() {
        return false;
    }

    /** The coupon page's name for closeFragment. */
    public void finishFragment(FragmentManager fragmentManager) {
        closeFragment(fragmentManager);
    }

    public void showLoadingDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof NXPActivity) {
            ((NXPActivity) activity).showLoadingDialog();
            return;
        }
        if (mNXPLoadingDialog == null) {
            mNXPLoadingDialog = LoadingDialog.getDialog(activity, false, 1);
        }
        if (!mNXPLoadingDialog.isShowing()) {
            mNXPLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        Activity activity = getActivity();
        if (activity instanceof NXPActivity) {
            ((NXPActivity) activity).dismissLoadingDialog();
        }
        if (mNXPLoadingDialog != null && mNXPLoadingDialog.isShowing()) {
            mNXPLoadingDialog.dismiss();
        }
    }

    public void showErrorAlertMessage(int errorCode, String errorMessage, Object result, boolean finishOnConfirm) {
        Activity activity = getActivity();
        if (activity instanceof NXPActivity) {
            ((NXPActivity) activity).showErrorAlertMessage(errorCode, errorMessage, result, finishOnConfirm);
        }
    }

    // The my-info, point-charge, reserve-product and safety center pages call the same error alert
    // by these names.
    public void handleApiError(int errorCode, String errorMessage, Object result, boolean finishOnConfirm) {
        showErrorAlertMessage(errorCode, errorMessage, result, finishOnConfirm);
    }

    public void handleAPIError(int errorCode, String errorMessage, Object result, boolean finishOnConfirm) {
        showErrorAlertMessage(errorCode, errorMessage, result, finishOnConfirm);
    }

    public void handleError(int errorCode, String errorMessage, Object result, boolean finishOnConfirm) {
        showErrorAlertMessage(errorCode, errorMessage, result, finishOnConfirm);
    }

    public void showApiError(int errorCode, String errorMessage, Object result, boolean finishOnConfirm) {
        showErrorAlertMessage(errorCode, errorMessage, result, finishOnConfirm);
    }

    public void showErrorToastMessage(int errorCode, String errorMessage) {
        Activity activity = getActivity();
        if (activity instanceof NXPActivity) {
            ((NXPActivity) activity).showErrorToastMessage(errorCode, errorMessage);
        }
    }

    @Override
    public void onDestroy() {
        if (mNXPLoadingDialog != null && mNXPLoadingDialog.isShowing()) {
            mNXPLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
