/*
 * Draws the account change menu: a title, a description chosen by login type, a login-history
 * button, terms and privacy links, and a grid of membership buttons held in a RecyclerView. Each
 * button is wired to one shared click handler. By view id, that handler routes close,
 * login-history and all other clicks, including grid items, to three listeners the owner sets. The
 * owner should set the listeners and the membership list before calling updateMembershipUI, which
 * builds the grid adapter on its first call and refreshes it afterwards. Layout tweaks such as
 * moving the history button or hiding the title image are separate setters that skip missing
 * views.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.ez5;
import com.zenvitec.p06;
import com.callalin.core.toylog.ToyLog;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPConstraintLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuOnClickListener;
import kr.co.callalin.toy.android.ui.auth.adapter.NXPLoginViewAdapter;
import kr.co.callalin.toy.android.ui.auth.util.NPLoginUIUtil;
import kr.co.callalin.toy.android.ui.auth.view.NXPTermsPrivacyPolicyView;

public class NXPAccountMenuChangeView extends NXPConstraintLayout implements NXPAccountMenuOnClickListener {
    private android.view.View.OnClickListener buttonClickListener;
    private ImageButton btnLoginHistory;
    private View.OnClickListener loginHistoryClickListener;
    private List<Integer> membershipList;
    private TextView accountMenuLinkAccountDesc;
    private View.OnClickListener closeButtonClickListener;
    private ImageView loginTitleImageView;
    /**
     * Shared by the back, close and history buttons and passed to the grid adapter. Each listener
     * must be set before a click reaches its branch; otherwise the call throws.
     */
    private NXClickListener onSwallowClickListener = new NXClickListener() {

        @Override
        public void onSwallowClick(View view) {
            int id = view.getId();

            if (id == ez5.closeBtn) {
                closeButtonClickListener.onClick(view);
            } else if (id == ez5.btnLoginHistory ) {
                loginHistoryClickListener.onClick(view);
            } else {
                // Back-button and membership-item clicks land here, so the owner tells them apart
                // by view id.
                buttonClickListener.onClick(view);
            }
        }
    };

    public NXPAccountMenuChangeView(Context context) {
        super(context);
    }

    public NXPAccountMenuChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every lookup is null-checked, so a layout missing a back, close or history button still
     * initializes; the title image and description views are cached for later setters.
     */
    @Override
    public void initView() {
        loginTitleImageView = findViewById(ez5.account_menu_selector_title_image);
        accountMenuLinkAccountDesc = findViewById(ez5.account_menu_link_account_desc);

        View backBtn = findViewById(ez5.backBtn);
        if (backBtn != null) {
            backBtn.setOnClickListener(onSwallowClickListener);
        }

        View closeBtn = findViewById(ez5.closeBtn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(onSwallowClickListener);
        }

        btnLoginHistory = (ImageButton) findViewById(ez5.btnLoginHistory);
        if (btnLoginHistory != null) {
            btnLoginHistory.setOnClickListener(onSwallowClickListener);
        }
    }

    /**
     * Only a guest gets the guest text; Game Center and every other type get the common text. The
     * description view is not null-checked, so initView must have found it.
     */
    public void setAccountDescription(int loginType) {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getContext());

        TextView titleTextView = findViewById(ez5.title);
        if (titleTextView != null) {
            titleTextView.setText(localeManager.getString(p06.npres_account_menu_title));
        }
        String linkAccountDesc = null;

        if (loginType == NPAccount.LoginTypeGameCenter) {
            linkAccountDesc = localeManager.getString(p06.npres_account_menu_link_account_common);
        } else if (loginType == NPAccount.LoginTypeGuest) {
            linkAccountDesc = localeManager.getString(p06.npres_account_menu_link_account_guest);
        } else {
            linkAccountDesc = localeManager.getString(p06.npres_account_menu_link_account_common);
        }
        accountMenuLinkAccountDesc.setText(linkAccountDesc);
    }

    /**
     * Clearing the start constraint and pinning the end to the parent's end moves the button from
     * the left edge to the right.
     */
    public void setLoginHistoryButtonToRight() {
        if (btnLoginHistory == null ) return;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) btnLoginHistory.getLayoutParams();
        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        btnLoginHistory.setLayoutParams(layoutParams);
    }

    public void setLoginHistoryButtonVisibility(int visibility) {
        if (btnLoginHistory == null ) return;

        btnLoginHistory.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.buttonClickListener = clickListener;
    }

    @Override
    public void setCloseButtonClickListener(View.OnClickListener clickListener) {
        this.closeButtonClickListener = clickListener;
    }

    public void setLoginHistoryClickListener(View.OnClickListener clickListener) {
        this.loginHistoryClickListener = clickListener;
    }

    public void setMembershipList(List<Integer> pMembershipList) {
        ToyLog.d("setMembershipList :" + pMembershipList);

        if( pMembershipList == null )
            ToyLog.d("membershipList is null");

        // A null list becomes an empty one, so the adapter built later always gets a list.
        this.membershipList = pMembershipList == null ? new ArrayList<Integer>() : pMembershipList;
    }

    /**
     * The terms layout and its link text view must exist in the layout, since neither lookup is
     * null-checked. Both plain and link text are forced to black before the view is shown.
     */
    public void setTermsAndPrivacyPolicy(View.OnClickListener listener) {
        NXPTermsPrivacyPolicyView termsPrivacyPolicyView = findViewById(ez5.account_menu_change_terms_policy_layout);

        TextView termsPrivacyPolicyView_tvTermsAndPrivacyPolicyView = (TextView)termsPrivacyPolicyView.findViewById(ez5.tvTermsAndPrivacyPolicyLink);
        termsPrivacyPolicyView_tvTermsAndPrivacyPolicyView.setTextColor(Color.BLACK);
        termsPrivacyPolicyView_tvTermsAndPrivacyPolicyView.setLinkTextColor(Color.BLACK);

        termsPrivacyPolicyView.setButtonClickListener(listener);
        termsPrivacyPolicyView.show();
    }

    public void setTitleImageVisibility(int visibility) {
        if (loginTitleImageView == null ) return;

        loginTitleImageView.setVisibility(visibility);
    }

    /**
     * Call setMembershipList first; otherwise the adapter is built with a null list.
     */
    public void updateMembershipUI(Context context) {
        RecyclerView memberShipContainer = findViewById(ez5.midContainer);
        int landSpanCount = 2;
        int portSpanCount = 1;

        // Span count applies only to a grid manager: 1 column in portrait, 2 in any other
        // orientation, so rotation re-runs this to relayout.
        if (memberShipContainer.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = landSpanCount;
            if (NPLoginUIUtil.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                spanCount = portSpanCount;
            }

            GridLayoutManager layoutManager = (GridLayoutManager) memberShipContainer.getLayoutManager();
            layoutManager.setSpanCount(spanCount);
        }

        // Adapter and spacing decoration are added only on the first call, so repeated calls do
        // not stack spacing; later calls only refresh the existing adapter.
        if (memberShipContainer.getAdapter() == null) {
            NXPLoginViewAdapter nxpMembershipViewAdapter = new NXPLoginViewAdapter(membershipList, onSwallowClickListener);
            NXPLoginViewAdapter.GridSpacingItemDecoration decor = new NXPLoginViewAdapter.GridSpacingItemDecoration(context);

            memberShipContainer.setAdapter(nxpMembershipViewAdapter);
            memberShipContainer.addItemDecoration(decor);
        } else {
            memberShipContainer.getAdapter().notifyDataSetChanged();
        }
    }
}
