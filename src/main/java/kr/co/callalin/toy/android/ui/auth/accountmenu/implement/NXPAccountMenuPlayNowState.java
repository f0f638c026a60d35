/*
 * Builds the account menu's starting screen for a Play Now session inside the dialog. createView
 * inflates the Play Now view, hides its back button, and sends clicks on the change-account button
 * to a new change state. onConfigurationChanged relays orientation changes to the view so its
 * layout can switch. createView must run before setCloseButtonClickListener, which uses the stored
 * view.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvitec.d06;
import com.zenvitec.ez5;

import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuPlayNowView;

/**
 * 계정 변경메뉴 초기 상태 (플레이 나우)
 */
public class NXPAccountMenuPlayNowState implements NXPAccountMenuState {

    private NXPAccountMenuPlayNowView playNowView;

    @Override
    public View createView(NXPAccountMenuDialog accountMenuDialog) {
        LayoutInflater inflater = (LayoutInflater) accountMenuDialog.getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast holds only while the layout's root element is an NXPAccountMenuPlayNowView;
        // inflating with a null root leaves the view detached until the dialog adds it.
        playNowView = (NXPAccountMenuPlayNowView) inflater.inflate(d06.nxp_account_menu_play_now, null);

        // 플레이 나우 계정메뉴에서는 backBtn 을 감춤 처리.
        View backBtn = playNowView.findViewById(ez5.backBtn);
        backBtn.setVisibility(View.INVISIBLE);

        // The view stores this listener and forwards every non-close button click to it; only the
        // change-account id is acted on here.
        playNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int id = view.getId();

                // 계정변경 버튼
                if (id == ez5.account_menu_playnow_change_account) {
                    accountMenuDialog.changeState(new NXPAccountMenuChangeState());
                }
            }
        });

        return playNowView;
    }

    /**
     * The null check makes calls before createView harmless no-ops.
     */
    public void onConfigurationChanged(Context newConfig) {
        if (playNowView != null) {
            playNowView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed(NXPAccountMenuDialog accountMenuDialog) {
        accountMenuDialog.dismissDialog();
    }

    @Override
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        // Throws if called before createView, since playNowView is still null.
        playNowView.setCloseButtonClickListener(listener);
    }
}
