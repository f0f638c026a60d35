/*
 * Custom linear layout for the account unregister screen, holding a title, close button, user
 * name, login-type icon and unregister button. initView looks up these child views and hides the
 * back button. The setters then fill the views, each doing nothing when its view was not found, so
 * they have no effect before initView has run.
 */
package com.callalin.platform.ui.auth.account.view;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.util.NUILoginUtil;
import com.callalin.platform.ui.base.NUILinearLayout;

public class NXPNexonUnregisterView extends NUILinearLayout {

    private Button nexonUnregisterButton;

    private ImageButton closeButton;

    private TextView titleTextView;

    private TextView userNameTextView;

    private ImageView loginTypeImageView;

    public NXPNexonUnregisterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {


        super(context, attrs, defStyleAttr);
    }

    public NXPNexonUnregisterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPNexonUnregisterView(Context context) {
        super(context);
    }

    /**
     * Fields stay null until this runs, which is why every setter checks for null.
     */
    @Override
    public void initView() {
        titleTextView = findViewById(R.id.title);

        closeButton = findViewById(R.id.closeBtn);

        View backButton = findViewById(R.id.backBtn);

        if( backButton != null ) {
            // INVISIBLE keeps the back button's space, so the title and close button do not shift
            // the way they would with GONE.
            backButton.setVisibility(INVISIBLE);
        }

        userNameTextView = findViewById(R.id.login_text);

        loginTypeImageView = findViewById(R.id.login_type_icon);

        nexonUnregisterButton = findViewById(R.id.nexon_unregister_button);
    }

    /**
     * NUILoginUtil.loginIconType maps the login type to a drawable id. Only a positive result is
     * applied, so zero or a negative value leaves the current image in place.
     */
    public void setLoginTypeIcon(int loginType) {
        if( loginTypeImageView != null ) {
            int loginTypeIcon = NUILoginUtil.loginIconType(loginType);
            if( loginTypeIcon > 0  ) {
                loginTypeImageView.setImageResource(loginTypeIcon);
            }
        }
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        if( closeButton != null ) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * In the shown code, this is the only place the button is made visible, and it also sets the
     * label and click listener in the same call.
     */
    public void setOnNexonUnregisterButton(String buttonText, View.OnClickListener listener) {
        if( nexonUnregisterButton != null ) {
            nexonUnregisterButton.setVisibility(VISIBLE);
            nexonUnregisterButton.setText(buttonText);
            nexonUnregisterButton.setOnClickListener(listener);
        }
    }

    public void setTitle(String titleText) {
        if( titleTextView != null ) {
            titleTextView.setText(titleText);
        }
    }

    public void setUserNameText(Spannable userNameText) {
        if( userNameTextView != null ) {
            userNameTextView.setText(userNameText);
        }
    }

}
