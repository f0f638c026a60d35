/*
 * An abstract FrameLayout that calls the subclass's initView once its XML children have been
 * inflated.
 */
package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class NXPFrameLayout extends FrameLayout
{
    public NXPFrameLayout(Context context)
    {
        super(context);
    }

    @Override
    public void onFinishInflate()
    {
        // The super call comes first so that the inflated children exist before initView looks
        // them up.
        super.onFinishInflate();

        initView();
    }

    public NXPFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NXPFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public abstract void initView();
}
