/*
 * Shows the account menu's starting screen for a logged-in game. It sets the title, a description,
 * a login-type icon and one action button from the login type. Guests get a two-part text with the
 * bracketed part in bold. Other users get text naming them, with their display name in bold. In an
 * arena environment a non-guest gets a sign-out button; otherwise the link or change-account
 * button is shown. Close clicks and action clicks go through one shared handler to two listeners
 * the owner sets.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.ez5;
import com.zenvitec.p06;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuOnClickListener;
import kr.co.callalin.toy.android.ui.auth.util.NPLoginUIUtil;

/**
 * 계정변경 메뉴의 초기 뷰(본 게임의 계정메뉴 뷰의 초기 화면) 을 담당하는
 * 클래스이다.
 */
public class NXPAccountMenuInitialView extends NXPLinearLayout implements NXPAccountMenuOnClickListener {
    /**
     * Filled lazily by getLocaleString on first use.
     */
    private NXToyLocaleManager localeManager;
    private View.OnClickListener buttonClickListener;
    private View.OnClickListener closeButtonClickListener;
    private TextView accountMenuDescription;
    private ImageView loginTypeIcon;

    public NXPAccountMenuInitialView(Context context) {
        super(context);
    }

    public NXPAccountMenuInitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bolds s from start through end inclusive, hence end + 1. Nothing is bolded if either index
     * is negative or start is after end. Example: "a [b] c" gives 2 and 4, so 2..5 bolds
     * "[b]".
     */
    private SpannableString createBoldSpannableString(String s, int start, int end) {
        SpannableString spannableString = new SpannableString(s);

        if (start >= 0 && end >= 0 && start <= end) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Looks up a localized string by resource key, fetching the locale manager singleton on the
     * first call.
     */
    private String getLocaleString(int key) {
        if (localeManager == null) {
            localeManager = NXToyLocaleManager.getInstance();
        }

        String description = localeManager.getString(key);

        return description;
    }

    /**
     * The back button is hidden because this is the first screen; only close is wired here, and
     * the action buttons are wired later in setLoginType.
     */
    @Override
    public void initView() {
        loginTypeIcon = findViewById(ez5.account_menu_current_login_type);
        accountMenuDescription = findViewById(ez5.account_menu_desc);

        View backBtn = findViewById(ez5.backBtn);

        if (backBtn != null) {
            backBtn.setVisibility(View.INVISIBLE);
        }

        View closeBtn = findViewById(ez5.closeBtn);

        if (closeBtn != null) {
            closeBtn.setOnClickListener(onSwallowClickListener);
        }
    }

    /**
     * 현재 계정의 로그인 유형과 로그인한 사용자 정보를 가져온다.
     * 로그인 유형에 따른 아이콘 및 문구를 셋팅한다.
     */
    public void setLoginType(int loginType) {
        TextView accountMenuTitle = findViewById(ez5.title);

        if (accountMenuTitle != null) {
            accountMenuTitle.setText(getLocaleString(p06.npres_account_menu_title));
        }

        if (accountMenuDescription != null) {
            SpannableString description;

            // 비회원 인경우
            if (loginType == NPAccount.LoginTypeGuest) {
                String loginTypeString = NPLoginUIUtil.getNameFromLoginType(loginType);
                String descriptionString = String.format(getLocaleString(p06.npres_account_menu_desc), loginTypeString);
                String guestDescription = getLocaleString(p06.npres_account_menu_desc_guset) ;
                String fullText = descriptionString + "\n" + guestDescription;

                // Bolds from the first "[" through the first "]", brackets included; if either is
                // missing, indexOf gives -1 and nothing is bolded.
                description = createBoldSpannableString(fullText, fullText.indexOf("["), fullText.indexOf("]"));
            }
            else {
                // The text is built from the session's own login type, not from the loginType
                // argument, which only picks this branch.
                NXToySession session = NXToySessionManager.getInstance().getSession();
                String userName = session.getDisplayName();

                // A null display name becomes empty so indexOf and length below cannot throw. An
                // empty name gives an end before start, so nothing is bolded.
                if (userName == null) userName = "";

                String displayText = NPLoginUIUtil.getUserNameAsLoginTypeText(NXToyLoginType.convertIntLoginTypeToEnumLoginType(session.getType()), userName);
                // If the name does not occur in the text, start is -1 and nothing is bolded.
                // Example: "Kim" found at 6 gives 6 and 8, so 6 to 9 is bolded.
                int start = displayText.indexOf(userName);
                description = createBoldSpannableString(displayText, start, start + userName.length() - 1);
            }

            accountMenuDescription.setText(description);
        }

        // Only positive resource ids are applied; loginTypeIcon itself is not null-checked, so the
        // layout must contain it.
        int loginTypeIconId = NPLoginUIUtil.loginIconType(loginType);
        if( loginTypeIconId > 0 )
            loginTypeIcon.setImageResource(loginTypeIconId);

        boolean isArenaEnvironment = NXToyCommonPreferenceController.getInstance().isAvailableGbArenaEnvironment();
        Button etcLinkAccountButton = findViewById(ez5.account_menu_etc_link_account_btn);
        Button signOutButton = findViewById(ez5.account_menu_sign_out_btn);
        // Sign-out replaces the link button only when all three conditions hold; if the sign-out
        // view is missing, the link or change button is used instead.
        if (signOutButton != null && isArenaEnvironment && (loginType != NPAccount.LoginTypeGuest)) {
            String loginText = getLocaleString(p06.npres_auth_arena_account_menu_logout_button_text);
            signOutButton.setText(loginText);
            signOutButton.setVisibility(View.VISIBLE);
            signOutButton.setOnClickListener(onSwallowClickListener);
        } else if (etcLinkAccountButton != null) {
            // 비회원 인경우
            if (loginType == NPAccount.LoginTypeGuest) {
                String linkText = getLocaleString(p06.npres_account_menu_link_account_btn);
                etcLinkAccountButton.setText(linkText);
            } else {
                etcLinkAccountButton.setText(getLocaleString(p06.npres_account_menu_change_account_btn));
            }

            // A guest gets link-account text and anyone else gets change-account text, but both
            // share one view id, so the state handles them the same way.
            etcLinkAccountButton.setVisibility(View.VISIBLE);
            etcLinkAccountButton.setOnClickListener(onSwallowClickListener);
        }
    }

    @Override
    public void setCloseButtonClickListener(View.OnClickListener clickListener) {
        this.closeButtonClickListener = clickListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.buttonClickListener = clickListener;
    }

    /**
     * Every view id except close goes to buttonClickListener; both listeners must be set before a
     * click arrives.
     */
    private final NXClickListener onSwallowClickListener = new NXClickListener() {
        @Override
        public void onSwallowClick(View view) {
            if (view.getId() == ez5.closeBtn) {
                closeButtonClickListener.onClick(view);
            } else {
                buttonClickListener.onClick(view);
            }
        }
    };

}
