package com.zenvitec.glide.request.transition;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import com.bumptech.glide.request.transition.Transition;

/**
 * Starts an animation on the target's view when its resource arrives; the resource itself is
 * set by the target.
 */
public class ViewTransition<R> implements Transition<R> {
    private final ViewTransitionAnimationFactory viewTransitionAnimationFactory;

    public ViewTransition(ViewTransitionAnimationFactory viewTransitionAnimationFactory) {
        this.viewTransitionAnimationFactory = viewTransitionAnimationFactory;
    }

    @Override
    public boolean transition(R current, ViewAdapter adapter) {
        View view = adapter.getView();
        if (view != null) {
            view.clearAnimation();
            view.startAnimation(viewTransitionAnimationFactory.build(view.getContext()));
        }
        return false;
    }

    /** Makes the animation of one transition. */
    public interface ViewTransitionAnimationFactory {
        Animation build(Context context);
    }
}
