/*
 * A single terms row with a title, a view-terms button and a checkbox, which initView finds by id.
 * The setters pass listeners and state on to those children.
 */
package kr.co.callalin.toy.android.ui.auth.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.R;

import kr.co.callalin.mdev.android.util.NXResourcesUtil;
import kr.co.callalin.mdev.android.view.NXPLinearLayout;

public class NXPTermsItem extends NXPLinearLayout {

    private LinearLayout termsItemLinearLayout;
    private TextView termsTitleTextView;
    private Button viewTermsButton;
    private CheckBox checkBoxButton;

    @Override
    public void initView() {
        termsItemLinearLayout = findViewById(R.id.npterms_item);
        termsTitleTextView = findViewById(R.id.npterms_item_title);
        viewTermsButton = findViewById(R.id.npterms_item_view);
        checkBoxButton = findViewById(R.id.npterms_item_checkbox);
    }

    public void setCheckBoxChecked(boolean check){
        if(checkBoxButton != null){
            checkBoxButton.setChecked(check);
        }
    }

    /**
     * The value is assigned to bottomMargin as it is, in pixels, with no dp conversion here. The
     * cast needs the item layout's parent to be a LinearLayout.
     */
    public void setLayoutMarginBottom(int bottomDpi){
        if(termsItemLinearLayout != null){
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams)termsItemLinearLayout.getLayoutParams());
            layoutParams.bottomMargin = bottomDpi;
            termsItemLinearLayout.setLayoutParams(layoutParams);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener){
        if(checkBoxButton != null){
            checkBoxButton.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    public void setOnTermsViewButtonClickListener(View.OnClickListener clickListener){
        if(viewTermsButton != null){
            viewTermsButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Unlike the other setters, this one has no null checks, so initView must have run first.
     * Disabling greys the title and unchecks the box, which calls any checked-change listener if
     * the box was checked. Enabling restores the black colour but does not check the box again.
     */
    public void setTermsItemEnabled(boolean enabled){
        checkBoxButton.setEnabled(enabled);
        if(enabled){
            termsTitleTextView.setTextColor(NXResourcesUtil.getColorByResId(getContext(), R.color.nxp_color_black_normal));
        }else{
            termsTitleTextView.setTextColor(Color.GRAY);
            setCheckBoxChecked(false);
        }
    }

    public void setTermsTitle(String title){
        if(termsTitleTextView != null){
            termsTitleTextView.setText(title);
        }
    }

    public NXPTermsItem(Context context) {
        super(context);
    }

    public NXPTermsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPTermsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
