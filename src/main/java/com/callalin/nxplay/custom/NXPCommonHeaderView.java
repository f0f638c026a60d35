package com.callalin.nxplay.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

/**
 * The screens' title bar: a back button, the title and a line under them. The back button calls
 * the hosting screen's OnCommonHeaderBackPressed (the back key's handling unless the screen overrides
 * it). Its tag (setBackButtonTag) names the screen or fragment it belongs to.
 */
public class NXPCommonHeaderView extends LinearLayout {

    public View backLayout;
    public TextView titleTextView;
    public View lineView;

    public NXPCommonHeaderView(Context context) {
        super(context);
        init(context);
    }

    public NXPCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NXPCommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_common_header, this, true);
        backLayout = findViewById(R.id.headerBackLayout);
        titleTextView = findViewById(R.id.headerTitle);
        lineView = findViewById(R.id.headerLine);
        backLayout.setOnClickListener(v -> {
            Context ctx = getContext();
            if (ctx instanceof NXPActivity) {
                ((NXPActivity) ctx).OnCommonHeaderBackPressed(v);
            } else if (ctx instanceof Activity) {
                ((Activity) ctx).onBackPressed();
            }
        });
    }

    public void setText(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setText(int titleId) {
        titleTextView.setText(titleId);
    }

    public void setBackButtonTag(String tag) {
        backLayout.setTag(tag);
    }

    public void setVisibilityBackLayout(int visibility) {
        backLayout.setVisibility(visibility);
    }

    public void setVisibilityLine(int visibility) {
        lineView.setVisibility(visibility);
    }

    /** Left margin of the title, in dp. */
    public void setLeftMaginTextView(int marginDp) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams();
        params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, getResources().getDisplayMetrics());
        titleTextView.setLayoutParams(params);
    }
}
