package com.zenvitec;

import android.view.View;

/** What the hover view shows (HoverView.setHoverContent): its tab icon and the message beside it, each in a holder. */
public class HoverSection {
    private final ViewHolder iconView;
    private final ViewHolder messageView;

    public HoverSection(ViewHolder iconView, ViewHolder messageView) {
        this.iconView = iconView;
        this.messageView = messageView;
    }

    public ViewHolder getIconView() {
        return iconView;
    }

    public ViewHolder getMessageView() {
        return messageView;
    }

    /** Holds one view of the section; the message's may be null (no preview). */
    public static class ViewHolder {
        private final View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }
}
