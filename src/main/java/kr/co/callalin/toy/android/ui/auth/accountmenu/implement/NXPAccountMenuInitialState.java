/*
 * Builds the account menu's starting screen inside the dialog and reacts to its buttons.
 * createView inflates the initial view, hides its back button, passes in the current session's
 * login type, and stores the dialog and its result listener in fields. A click on the link or
 * change button swaps the dialog to a new change state. A sign-out click calls the auth manager's
 * logout; its callback forwards the result to the stored listener and then dismisses the dialog.
 * createView must run before setCloseButtonClickListener or any click, because those use the
 * fields it sets.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvitec.d06;
import com.zenvitec.ez5;
import com.callalin.core.session.NXToySessionManager;

import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuInitialView;
import kr.co.callalin.toy.listener.NPListener;

/**
 * 계정 변경메뉴의 초기 상태
 * <p>
 * 계정 변경 터치시 {@link NXPAccountMenuChangeState} 상태로 반영
 */
public class NXPAccountMenuInitialState implements NXPAccountMenuState {
    /**
     * Set only by createView; null until it runs.
     */
    private NXPAccountMenuInitialView initialView;
    private NXPAccountMenuDialog accountMenuDialog;
    private NPListener listener;

    @Override
    public View createView(final NXPAccountMenuDialog accountMenuDialog) {
        final Activity activity = accountMenuDialog.getActivity();
        Context context = activity.getApplicationContext();
        this.accountMenuDialog = accountMenuDialog;
        this.listener = accountMenuDialog.getToyResultListener();

        // The application context's inflater is used with a null root, so the inflated view has no
        // parent until the dialog attaches it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast holds only while the layout's root element is an NXPAccountMenuInitialView.
        initialView = (NXPAccountMenuInitialView) inflater.inflate(d06.nxp_account_menu_inital, null);

        View backBtn = initialView.findViewById(ez5.backBtn);

        // 계정메뉴에서는 backBtn 을 감춤 처리.
        backBtn.setVisibility(View.INVISIBLE);

        int loginType = NXToySessionManager.getInstance().getSession().getType();
        initialView.setLoginType(loginType);
        // The view overrides setOnClickListener to store this listener and forwards non-close
        // button clicks to it, so one handler sorts buttons by id.
        initialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int id = view.getId();

                if (id == ez5.account_menu_etc_link_account_btn) {
                    // A fresh change state is built on every click, so no change-menu state
                    // carries over between visits.
                    accountMenuDialog.changeState(new NXPAccountMenuChangeState());
                } else if (id == ez5.account_menu_sign_out_btn) {
                    signOut(activity);
                }
            }
        });

        return initialView;
    }

    private void signOut(Activity activity) {
        // The callback uses the listener and dialog captured by createView, so the result reaches
        // the game before the menu closes.
        NXToyAuthManager.getInstance().logout(activity, result -> {
            listener.onResult(result);
            accountMenuDialog.dismiss();
        });
    }

    @Override
    public void onBackPressed(NXPAccountMenuDialog accountMenuDialog) {
        // Back closes the whole dialog; the starting screen has no earlier state to return to.
        accountMenuDialog.dismissDialog();
    }

    @Override
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        initialView.setCloseButtonClickListener(listener);
    }
}
