/*
 * Shows the signed-in user's account details and the controls for the login-history setting in a
 * dialog. newInstance packs the values into the arguments, and createView reads them into a data
 * binding. Unless the service runs in the one authentication environment that hides login history,
 * createView also posts a request for the current exposure setting, and the answer sets the
 * switch. One NUIClickListener routes clicks by view id to separate listeners, which open
 * confirmation dialogs whose results set the switch or disable the delete button. Orientation is
 * kept in an observable and updated on configuration changes, so the bound layout follows
 * rotation.
 */
package com.callalin.platform.ui.plate.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXToastUtil;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.history.NXPLoginHistoryAlertType;
import com.callalin.platform.ui.auth.history.NXPLoginHistoryDialog;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.databinding.NxpUserInfoViewBinding;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;

import kr.co.callalin.npaccount.auth.request.NXPGetExposureLoginHistoryRequest;
import kr.co.callalin.npaccount.auth.result.NXPGetExposureLoginHistoryResult;

public class NPUserInfoDialog extends NPDialogBase {
	public static final String TAG = "NPUserInfoDialog";
	protected static final String KEY_TITLE = "title";
	protected static final String KEY_LOGIN_TYPE = "loginType";
	protected static final String KEY_DISPLAY_NAME = "displayName";
	protected static final String KEY_NPA_CODE = "npaCode";

	private NxpUserInfoViewBinding binding = null;
	/**
	 * Clicks are routed by view id, and a click on any id not listed here does nothing.
	 */
	private final NUIClickListener onSwallowClickListener = new NUIClickListener() {
		@Override
		public void onSwallowClick(@NonNull View v) {
			if (v.getId() == R.id.closeBtn) {
				onClickCloseListener.onClick(v);
			} else if (v.getId() == R.id.btnDeleteLoginHistory) {
				onClickLoginHistoryDeleteListener.onClick(v);
			} else if (v.getId() == R.id.switchLoginHistoryExposure) {
				onClickExposureListener.onClick(v);
			} else if (v.getId() == R.id.btHint) {
				onClickHintListener.onClick(v);
			} else if (v.getId() == R.id.tvUserNPACode) {
				onClickNPACodeListener.onClick(v);
			}
		}
	};

	/**
	 * Both are observables given to the binding, so a later set() updates the views without
	 * binding the layout again.
	 */
	private final ObservableInt observableOrientation = new ObservableInt();
	private final ObservableBoolean observableLoginHistoryExposureState = new ObservableBoolean();

	/**
	 * The delete button is disabled only on success; a failed result leaves it enabled, so the
	 * user can try again.
	 */
	private static void onDeleteLoginHistoryResult(View v , NXToyResult nxToyResult) {
		if (nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
			return;
		}
		v.setEnabled(false);
	}

	/**
	 * The click has already flipped the switch on. The result decides its final state: success
	 * keeps it on, and any error turns it back off.
	 */
	private static void onExposureEnableResult(CompoundButton switchLoginHistoryExposure, NXToyResult nxToyResult) {
		if (nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
			switchLoginHistoryExposure.setChecked(false);
			return;
		}
		switchLoginHistoryExposure.setChecked(true);
	}

	/**
	 * The mirror of the enable case: success keeps the switch off, and any error turns it back on.
	 */
	private static void onExposureDisableResult(CompoundButton switchLoginHistoryExposure, NXToyResult nxToyResult) {
		if (nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
			switchLoginHistoryExposure.setChecked(true);
			return;
		}
		switchLoginHistoryExposure.setChecked(false);
	}

	private final View.OnClickListener onClickCloseListener = (View v) -> {
		dismiss();
	};

	private final View.OnClickListener onClickLoginHistoryDeleteListener = (View v) -> {
		NXPLoginHistoryDialog nxpLoginHistoryDialog = NXPLoginHistoryDialog.newInstance(getActivity(), NXPLoginHistoryAlertType.DELETE);
		nxpLoginHistoryDialog.setListener(nxToyResult -> onDeleteLoginHistoryResult(v, nxToyResult));
		nxpLoginHistoryDialog.showDialog(getActivity(), "NPDialogBase");
	};

	private final View.OnClickListener onClickExposureListener = (View v) -> {
		// isChecked reads the state after the click toggled it, so checked means the user asked to
		// turn exposure on.
		CompoundButton switchLoginHistoryExposure = (CompoundButton) v;
		Activity activity = getActivity();
		if (switchLoginHistoryExposure.isChecked()) {
			NXPLoginHistoryDialog turnOnDialog = NXPLoginHistoryDialog.newInstance(activity, NXPLoginHistoryAlertType.TURNON);
			turnOnDialog.setListener(nxToyResult -> onExposureEnableResult(switchLoginHistoryExposure, nxToyResult));
			turnOnDialog.showDialog(getActivity(), "NPDialogBase");
		} else {
			NXPLoginHistoryDialog turnOffDialog = NXPLoginHistoryDialog.newInstance(activity, NXPLoginHistoryAlertType.TURNOFF);
			turnOffDialog.setListener(nxToyResult -> onExposureDisableResult(switchLoginHistoryExposure, nxToyResult));
			turnOffDialog.showDialog(getActivity(), "NPDialogBase");
		}
	};

	private final View.OnClickListener onClickHintListener = (View v) -> {
		NXPLoginHistoryDialog infoDialog = NXPLoginHistoryDialog.newInstance(getActivity(), NXPLoginHistoryAlertType.QUESTION);
		infoDialog.showDialog(getActivity(), "NPDialogBase");
	};

	private final View.OnClickListener onClickNPACodeListener = (View v) -> {
		// Copies the view's displayed text to the clipboard under the label "label", then shows a
		// localized success toast.
		ClipboardManager clipboard = (ClipboardManager) applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("label", ((TextView) v).getText());
		clipboard.setPrimaryClip(clip);
		NXToastUtil.show(applicationContext, NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_text_copy_success_toast), Toast.LENGTH_LONG);
	};

	public static  NPUserInfoDialog newInstance(Activity activity, String title, int loginType, String displayName, String npaCode) {
		NPUserInfoDialog fragment = new NPUserInfoDialog();
		Bundle args = new Bundle();
		// Stores the application's theme id in the arguments under "android:theme", next to the
		// four display values.
		args.putInt("android:theme", activity.getApplicationInfo().theme);
		args.putString(KEY_TITLE, title);
		args.putInt(KEY_LOGIN_TYPE, loginType);
		args.putString(KEY_DISPLAY_NAME, displayName);
		args.putString(KEY_NPA_CODE, npaCode);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
		binding = NxpUserInfoViewBinding.inflate(inflater, container, false);
		// Sets the starting orientation before binding; onConfigurationChanged keeps it current
		// afterwards.
		observableOrientation.set(getResources().getConfiguration().orientation);
		binding.setOrientation(observableOrientation);
		binding.setTitle(getArguments().getString(KEY_TITLE, ""));
		binding.setLoginType(getArguments().getInt(KEY_LOGIN_TYPE));
		binding.setDisplayName(getArguments().getString(KEY_DISPLAY_NAME, ""));
		// The code is wrapped in <u> tags and parsed as HTML, so it is shown underlined.
		binding.setNpaCode(Html.fromHtml("<u>" + getArguments().getString(KEY_NPA_CODE, "") + "</u>"));
		binding.setLoginHistoryExposureState(observableLoginHistoryExposureState);
		binding.setOnClickListener(onSwallowClickListener);

		// In this environment the history controls and the progress indicator are hidden, and no
		// request is sent.
		if (NXPAuthenticationEnvironment.GAMANIA == NXPService.INSTANCE.getAuthenticationEnvironment()) {
			binding.setLoginHistoryVisibility(View.GONE);
			binding.setProgressVisibility(View.GONE);
		} else {
			binding.setLoginHistoryVisibility(View.VISIBLE);
			binding.setProgressVisibility(View.VISIBLE);
			// The progress indicator stays visible until onExposureResult hides it.
			NXPGetExposureLoginHistoryRequest nxToyRequest = new NXPGetExposureLoginHistoryRequest();
			NXToyRequestPostman.getInstance().postRequest(nxToyRequest, nxToyResult -> onExposureResult(nxToyResult));
		}

		return binding.getRoot();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		observableOrientation.set(configuration.orientation);
	}

	/**
	 * The answer can arrive after onDestroyView has set binding to null, so every use of binding
	 * is guarded. The exposure observable is a field, so it can still be set then.
	 */
	private void onExposureResult(NXToyResult nxToyResult) {
		if (binding != null) {
			binding.setProgressVisibility(View.GONE);
		}

		// A null result or any error code shows a failure toast and disables both history
		// controls, so the user cannot act on an unknown state.
		if (nxToyResult == null || nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
			if (binding != null) {
				NXToastUtil.show(applicationContext, NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_request_failed), Toast.LENGTH_LONG);
				binding.switchLoginHistoryExposure.setEnabled(false);
				binding.btnDeleteLoginHistory.setEnabled(false);
			}
			return;
		}

		if (nxToyResult instanceof NXPGetExposureLoginHistoryResult) {
			NXPGetExposureLoginHistoryResult result = (NXPGetExposureLoginHistoryResult) nxToyResult;
			// Any exposure above 0 checks the switch. For example, 1 turns it on and 0 leaves it
			// off.
			observableLoginHistoryExposureState.set(result.result.exposure > 0);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the binding lets a late request result skip the views that are gone.
		binding = null;
	}
}
