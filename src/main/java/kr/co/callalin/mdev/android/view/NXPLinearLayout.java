package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * Base view that runs initView once, after XML inflation, like NXPRelativeLayout. Views built in
 * code get no onFinishInflate call, so initView never runs for them on its own.
 */
public abstract class NXPLinearLayout extends LinearLayout
{
    public NXPLinearLayout(Context context)
    {
        super(context);
    }

    public NXPLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NXPLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();

        // Runs after super so the inflated children already exist when subclasses look them up.
        initView();
    }

    protected abstract void initView();
}
