/*
 * An abstract RelativeLayout that calls the subclass's initView once the layout's XML children
 * have been inflated.
 */
package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class NXPRelativeLayout extends RelativeLayout
{
    public NXPRelativeLayout(Context context)
    {
        super(context);
    }

    @Override
    public void onFinishInflate()
    {
        // The super call must come first, so that the children exist when initView runs and looks
        // them up.
        super.onFinishInflate();

        initView();
    }

    public NXPRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NXPRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public abstract void initView();
}
