/*
 * Hosts the account menu dialog and delegates its content, back key and close button to one
 * swappable NXPAccountMenuState. newInstance picks the first state from the current session and
 * authentication environment, records that choice in the fragment arguments and attaches the
 * caller's listener. activityCreated installs the state's view, and changeState swaps in another
 * state's view later, so states can navigate between each other. Closing reports a user-cancel
 * result to the listener before dismissing. States reach the listener through getToyResultListener
 * and read the membership list and initial state from the arguments.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import java.util.ArrayList;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.NXPAuthenticationEnvironment;
import kr.co.callalin.npaccount.services.NXPService;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.auth.accountmenu.implement.NUIAccountMenuGamaniaState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.implement.NXPAccountMenuChangeState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.implement.NXPAccountMenuInitialState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.implement.NXPAccountMenuPlayNowState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.listener.NPListener;

public class NXPAccountMenuDialog extends NPDialogBase {

	public static final String KEY_INITIAL_STATE = "initialState";
	public static final String KEY_MEMBERSHIP = "membershipList";
	public static final String TAG = "NXPAccountMenuDialog";

	private NXPAccountMenuState accountMenuState;

	private NPListener listener;

	public enum AccountMenuInitialState {
		GENERAL_STATE("general"),
		PLAYNOW_STATE("playnow"),
		GAMANIA_STATE("gamania");

		private final String state;

		AccountMenuInitialState(String state) {
			this.state = state;
		}

		public String getValue(){
			return this.state;
		}

		/**
		 * Matches the stored string without regard to case; null or any unknown text falls back to
		 * GENERAL_STATE, so a missing argument still yields the general menu.
		 */
		public static AccountMenuInitialState fromString(String input) {
			for (AccountMenuInitialState value : AccountMenuInitialState.values()) {
				if (value.state.equalsIgnoreCase(input)) {
					return value;
				}
			}
			return GENERAL_STATE;
		}
	}

	public static NXPAccountMenuDialog newInstance(Activity activity, final ArrayList<Integer> membershipList, NPListener listener) {
		final NXPAccountMenuDialog nxpAccountMenuDialog = new NXPAccountMenuDialog();
		nxpAccountMenuDialog.listener = listener;

		// A PlayNow session wins over the GAMANIA environment; GENERAL_STATE is used only when
		// neither applies.
		AccountMenuInitialState initialState = AccountMenuInitialState.GENERAL_STATE;
		if(NXToyLoginType.LoginTypePlayNow.value == NXToySessionManager.getInstance().getSession().getType()) {
			initialState = AccountMenuInitialState.PLAYNOW_STATE;
		} else if (NXPAuthenticationEnvironment.GAMANIA == NXPService.getInstance().getAuthenticationEnvironment()) {
			initialState = AccountMenuInitialState.GAMANIA_STATE;
		}

		Bundle arguments = new Bundle();
		arguments.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
		arguments.putIntegerArrayList(KEY_MEMBERSHIP, membershipList);
		// Stored as its string value so later states, such as the change state, can read it back
		// and return to the matching menu on back.
		arguments.putString(KEY_INITIAL_STATE, initialState.getValue());

		nxpAccountMenuDialog.setArguments(arguments);

		// The state object is kept in a field, not in the arguments, so it exists only on an
		// instance built by this factory.
		switch (initialState) {
			case GENERAL_STATE:
				nxpAccountMenuDialog.accountMenuState = new NXPAccountMenuInitialState();
				break;
			case PLAYNOW_STATE:
				nxpAccountMenuDialog.accountMenuState = new NXPAccountMenuPlayNowState();
				break;
			case GAMANIA_STATE:
				nxpAccountMenuDialog.accountMenuState = new NUIAccountMenuGamaniaState();
				break;
		}

		return nxpAccountMenuDialog;
	}

	/**
	 * The old state is held until the new view is in place, then torn down only if it was the
	 * Gamania state, whose view needs explicit cleanup.
	 */
	public void changeState(NXPAccountMenuState newState) {
		NXPAccountMenuState oldState = this.accountMenuState;
		this.accountMenuState = newState;

		// The close listener must be rebound after each createView because every state inflates a
		// fresh view.
		getDialog().setContentView(this.accountMenuState.createView(this));
		this.accountMenuState.setCloseButtonClickListener(this::onCloseButton);
		
		// 상태 변경 시 이전 상태가 Gamania 상태이면 뷰를 정리
		if (oldState instanceof NUIAccountMenuGamaniaState) {
			((NUIAccountMenuGamaniaState) oldState).onDestroyView();
		}
	}

	private void onCloseButton(View view) {
		// The same listener may be attached to several views, so only the close button's id
		// dismisses.
		if (view.getId() == R.id.closeBtn) {
			dismissDialog();
		}
	}

	/**
	 * Closing counts as a cancellation: the listener gets USER_CANCEL with the localized cancel
	 * text and the ShowAccountMenu tag before the dialog goes away.
	 */
	public void dismissDialog() {
		final NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(applicationContext);

		listener.onResult(new NXToyResult(
				NXToyErrorCode.USER_CANCEL.getCode(),
				localeManager.getString(R.string.npres_cancel),
				"",
				NXToyRequestTag.ShowAccountMenu.getValue()
		));

		dismiss();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only the change and PlayNow states reflow their layout on rotation or resize; other
		// states ignore configuration changes.
		if (this.accountMenuState instanceof NXPAccountMenuChangeState) {
			((NXPAccountMenuChangeState)this.accountMenuState).onConfigurationChanged(getActivity());
		}

		if (this.accountMenuState instanceof NXPAccountMenuPlayNowState) {
			((NXPAccountMenuPlayNowState)this.accountMenuState).onConfigurationChanged(getActivity());
		}
	}

	@Override
	public void activityCreated() {
		// First install of the state chosen in newInstance; later swaps go through changeState.
		getDialog().setContentView(this.accountMenuState.createView(this));
		this.accountMenuState.setCloseButtonClickListener(this::onCloseButton);
	}

	@Override
	public View createView() {
		return getView();
	}

	/**
	 * States use this to report their final result to the same listener that dismissDialog uses.
	 */
	public NPListener getToyResultListener() {
		return listener;
	}

	@Override
	public void onBackPressed() {
		// The back key is handled by the current state, which may switch to another state instead
		// of closing.
		this.accountMenuState.onBackPressed(this);
	}
}
