/*
 * Hover section that pairs a PopIconView with a PopMessageView and swaps the icon to match the pop
 * state. As an OnPopEventListener it receives PopState changes from HoverViewInteractor, picks the
 * matching icon resource from the theme, sets it on the icon view, and records both the resource
 * and the state for later reads.
 */
package com.zenvitec.buzzad.benefit.pop.pophovercontent;

import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;
import com.zenvitec.HoverSection;

public class PopHoverContent extends HoverSection implements HoverViewInteractor.OnPopEventListener {
    protected final BuzzAdPopTheme theme;
    protected HoverViewInteractor.PopState popState;
    /**
     * Null until the first onPopStateChanged call, as is popState.
     */
    protected Integer currentIconRes;

    public PopHoverContent(PopIconView iconView, BuzzAdPopTheme theme,
            PopMessageView messageView) {
        // The icon view goes in the first holder; getPopIconView casts that holder's view back to
        // PopIconView, so the cast holds only if that holder keeps this view.
        super(new HoverSection.ViewHolder(iconView), new HoverSection.ViewHolder(messageView));
        this.theme = theme;
    }

    @Override
    public void onPopStateChanged(HoverViewInteractor.PopState popState) {
        PopIconView popIconView = getPopIconView();
        switch (popState) {
            case REMOVE_PREVIEW:
                popIconView.setIcon(theme.getRemovePreviewIconResId());
                currentIconRes = theme.getRemovePreviewIconResId();
                break;
            case REWARD_READY:
                popIconView.setIcon(theme.getRewardReadyIconResId());
                currentIconRes = theme.getRewardReadyIconResId();
                break;
            case IDLE:
            // Any state without its own case falls back to the default theme icon, the same as
            // IDLE.
            default:
                popIconView.setIcon(theme.getIconResId());
                currentIconRes = theme.getIconResId();
        }
        // The state is stored only after the icon has been set, so getPopState and
        // getCurrentIconRes agree after each call.
        this.popState = popState;
    }

    public Integer getCurrentIconRes() {
        return currentIconRes;
    }

    public PopIconView getPopIconView() {
        return (PopIconView) getIconView().getView();
    }

    public HoverViewInteractor.PopState getPopState() {
        return popState;
    }
}
