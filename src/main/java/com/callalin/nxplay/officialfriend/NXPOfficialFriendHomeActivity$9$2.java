/*
 * Toggles the extra menu rows of the official friend home header when the more button is tapped,
 * keeping no state of its own: the button's current text decides whether to expand or collapse.
 * The activity is reached through this$1's ﾒ field cast to NXPOfficialFriendHomeActivity, whose
 * moreBtn text, arrow icon and mTextColor tint are updated, and row visibility follows nMenuLine.
 */
package com.callalin.nxplay.officialfriend;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.ironsource.adqualitysdk.sdk.ads.u1d67;
import com.callalin.nxplay.R;

public final class NXPOfficialFriendHomeActivity$9$2 implements View.OnClickListener {
    public final u1d67 this$1;
    /**
     * Rows to show when expanded: 3 shows only the third row, any other value shows both the third
     * and fourth.
     */
    public final int nMenuLine;
    public final View menu_line3_layout;
    public final View menu_line4_layout;

    public NXPOfficialFriendHomeActivity$9$2(u1d67 NXPOfficialFriendHomeActivity_9, int i, View view, View view2) {
        this.this$1 = NXPOfficialFriendHomeActivity_9;
        this.nMenuLine = i;
        this.menu_line3_layout = view;
        this.menu_line4_layout = view2;
    }

    @Override
    public final void onClick(View v) {
        Drawable drawable;
        // Text equal to the more_view string means collapsed, so this expands; any other text,
        // including close, collapses.
        if (((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).moreBtn.getText().equals(((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).getString(R.string.more_view))) {
            ((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).moreBtn.setText(((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).getString(R.string.close));
            drawable = ResourcesCompat.getDrawable(((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).getResources(), R.drawable.set_common_menumore_up, null);
            // The arrow is tinted with the text color by MULTIPLY; casting the long to int keeps
            // its low 32 bits, which setColorFilter reads as the ARGB color.
            drawable.setColorFilter((int) ((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).mTextColor, PorterDuff.Mode.MULTIPLY);
            ((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).moreBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            if (this.nMenuLine == 3) {
                this.menu_line3_layout.setVisibility(View.VISIBLE);
                this.menu_line4_layout.setVisibility(View.GONE);
                return;
            }
            this.menu_line3_layout.setVisibility(View.VISIBLE);
            this.menu_line4_layout.setVisibility(View.VISIBLE);
            return;
        }
        ((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).moreBtn.setText(((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).getString(R.string.more_view));
        drawable = ResourcesCompat.getDrawable(((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).getResources(), R.drawable.set_common_menumore_down, null);
        drawable.setColorFilter((int) ((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).mTextColor, PorterDuff.Mode.MULTIPLY);
        ((NXPOfficialFriendHomeActivity) this.this$1.ﾒ).moreBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Collapsing hides both rows whatever nMenuLine is.
        this.menu_line3_layout.setVisibility(View.GONE);
        this.menu_line4_layout.setVisibility(View.GONE);
    }
}
