/*
 * Hosts the login selection screen: a title, a description, a login-history button, a close
 * button, a terms link area and a RecyclerView of membership login buttons. One click listener
 * gets clicks from the close and history buttons and from every login button the adapter binds,
 * and it sends each click by view id to the callback the caller registered. The caller sets the
 * membership list and callbacks, then calls updateMembershipUI. The first call creates the adapter
 * and spacing decoration, and later calls only refresh the span count and the data. The setters
 * that touch child views check for null, so they do nothing until initView has looked those views
 * up.
 */
package kr.co.callalin.toy.android.ui.auth.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.R;
import com.callalin.core.toylog.ToyLog;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPConstraintLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.auth.adapter.NXPLoginViewAdapter;
import kr.co.callalin.toy.android.ui.auth.adapter.NXPLoginViewAdapter.GridSpacingItemDecoration;
import kr.co.callalin.toy.android.ui.auth.util.NPLoginUIUtil;

public class NXPLoginSelectView extends NXPConstraintLayout {

    private List<Integer> membershipList;
    private TextView loginTitleTextView;
    private TextView loginDescriptionTextView;
    private View.OnClickListener closeButtonClickListener;
    private View.OnClickListener loginHistoryClickListener;
    private NXPLoginButtonClickListener loginButtonClickListener;
    private ImageButton btnLoginHistory;
    private ImageView loginTitleImageView;

    /**
     * Sends each click on by view id, and a callback left unset makes the matching click do
     * nothing. For login buttons, the Integer tag set by the adapter is passed on as a string.
     */
    private NXClickListener onSwallowClickListener = new NXClickListener() {
        @Override
        public void onSwallowClick(View view) {
            int viewId = view.getId();
            if(viewId == R.id.login_button){
                if(loginButtonClickListener != null){
                    loginButtonClickListener.onClick(String.valueOf(view.getTag()));
                }
                return;
            }
            else if(viewId == R.id.closeBtn){
                if(closeButtonClickListener != null){
                    closeButtonClickListener.onClick(view);
                }
                return;
            }
            else if(viewId == R.id.btnLoginHistory){
                if(loginHistoryClickListener != null){
                    loginHistoryClickListener.onClick(view);
                }
            }
        }
    };

    @Override
    public void initView() {
        // Only the close and history buttons are wired here. The login buttons get this same
        // listener through the adapter created in updateMembershipUI.
        loginTitleImageView = findViewById(R.id.login_title_image);
        loginTitleTextView = findViewById(R.id.tvLoginTitleArea);
        loginDescriptionTextView = findViewById(R.id.tvMessageArea);

        btnLoginHistory = findViewById(R.id.btnLoginHistory);
        btnLoginHistory.setOnClickListener(onSwallowClickListener);

        findViewById(R.id.closeBtn).setOnClickListener(onSwallowClickListener);
    }

    public void setDescriptionText(String description){
        if(loginDescriptionTextView != null){
            loginDescriptionTextView.setText(description);
        }
    }

    public void setLoginHistoryButtonToRight(){
        if(btnLoginHistory == null){
            return;
        }
        ConstraintLayout.LayoutParams loginHistoryBtnLayoutParams = (ConstraintLayout.LayoutParams) btnLoginHistory.getLayoutParams();
        // drop the current horizontal anchor (-1 = unset) and anchor to the parent (0 = parent id)
        loginHistoryBtnLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        loginHistoryBtnLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // Assigning the params again is what makes the changed constraints take effect in the next
        // layout pass.
        btnLoginHistory.setLayoutParams(loginHistoryBtnLayoutParams);
    }

    public void setLoginHistoryButtonVisibility(int visibility){
        if(btnLoginHistory == null){
            return;
        }
        btnLoginHistory.setVisibility(visibility);
    }

    public void setMembershipList(List<Integer> membershipList){
        ToyLog.d("setMembershipList :" + membershipList);
        if(membershipList == null){
            ToyLog.d("membershipList is null");
        }
        // Null becomes an empty list, so the adapter's item count is 0. The list is read only when
        // updateMembershipUI first creates the adapter.
        this.membershipList = (membershipList == null)? new ArrayList<>() : membershipList;
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener){
        this.closeButtonClickListener = listener;
    }

    public void setOnHistoryRequestClickListener(View.OnClickListener listener){
        this.loginHistoryClickListener = listener;
    }

    public void setOnLoginButtonClickListener(NXPLoginButtonClickListener listener){
        this.loginButtonClickListener = listener;
    }

    public void setTermsAndPrivacyPolicy(View.OnClickListener policyClickListener){
        // The listener is stored before show() builds the link spans, and those spans call it when
        // a link is tapped.
        NXPTermsPrivacyPolicyView termsPrivacyPolicyView = findViewById(R.id.login_selector_terms_policy_layout);
        termsPrivacyPolicyView.setButtonClickListener(policyClickListener);
        termsPrivacyPolicyView.show();
    }

    public void setTitleImageVisibility(int visibility){
        if(loginTitleImageView != null){
            loginTitleImageView.setVisibility(visibility);
        }
    }

    public void setTitleText(String title){
        if(loginTitleTextView != null){
            loginTitleTextView.setText(title);
        }
    }

    public void setTitleTextVisibility(int visibility){
        if(loginTitleTextView != null){
            loginTitleTextView.setVisibility(visibility);
        }
    }

    public void updateMembershipUI(Context context){

        RecyclerView membershipViewList = findViewById(R.id.midContainer);

        // The span count is set again on every call, so a call after rotation switches between one
        // column in portrait and two otherwise. This is the same rule GridSpacingItemDecoration
        // uses for its offsets.
        if(membershipViewList.getLayoutManager() instanceof GridLayoutManager){
            int orientation = NPLoginUIUtil.getOrientation(context);
            final int spanCount = (orientation == Configuration.ORIENTATION_PORTRAIT)? GridSpacingItemDecoration.PORTRAIT_SPAN_COUNT : GridSpacingItemDecoration.LANDSCAPE_SPAN_COUNT;
            GridLayoutManager layoutManager = (GridLayoutManager)membershipViewList.getLayoutManager();
            layoutManager.setSpanCount(spanCount);
        }

        // The adapter and decoration are created only once, because adding the decoration on every
        // call would stack the offsets. Later calls only rebind the existing adapter's items.
        if(membershipViewList.getAdapter() == null){
            NXPLoginViewAdapter loginViewAdapter = new NXPLoginViewAdapter(membershipList, onSwallowClickListener);
            GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(context);

            membershipViewList.setAdapter(loginViewAdapter);
            membershipViewList.addItemDecoration(gridSpacingItemDecoration);
        }else{
            membershipViewList.getAdapter().notifyDataSetChanged();
        }
    }

    public NXPLoginSelectView(Context context) {
        super(context);
    }

    public NXPLoginSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPLoginSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gets the clicked button's membership type as a string, for example "3" for type 3.
     */
    public interface NXPLoginButtonClickListener{
        public void onClick(String clickedMembership);
    }
}
