package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base view that runs initView once, after XML inflation, like NXPRelativeLayout. Views built in
 * code get no onFinishInflate call, so initView never runs for them on its own.
 */
public abstract class NXPConstraintLayout extends ConstraintLayout
{
    public NXPConstraintLayout(Context context)
    {
        super(context);
    }

    public NXPConstraintLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NXPConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr)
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
