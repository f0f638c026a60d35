/*
 * A grid tile that shows a title text, an icon and a background container, all looked up by id in
 * initView. Every setter checks its child view for null, so a call made before the views are
 * found, or on a layout without that id, is ignored.
 */
package kr.co.callalin.toy.android.ui.baseplate.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

/**
 * BasePlate를 구성하는 각각의 아이템들 입니다.
 */
public class NXPBasePlateItem extends NXPLinearLayout {

    private TextView baseplateTitle;
    private View containerView;
    private ImageView baseplateIcon;

    public NXPBasePlateItem(Context context) {
        super(context);
    }

    public NXPBasePlateItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPBasePlateItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        baseplateTitle = findViewById(R.id.baseplate_item_title);
        baseplateIcon = findViewById(R.id.baseplate_icon);
        containerView = findViewById(R.id.baseplate_item);
    }

    public void setTitle(String title) {
        if (baseplateTitle != null) {
            baseplateTitle.setText(title);
        }
    }

    /**
     * Sends the background to the inner container view rather than this layout, so the grid's
     * border drawables land on the tile's container.
     */
    @Override
    public void setBackgroundResource(int resource) {
        if (containerView != null) {
            containerView.setBackgroundResource(resource);
        }
    }

    public void setIcon(Drawable drawable) {
        if (baseplateIcon != null) {
            // Sets the icon view's background, not its image content, so the drawable fills the
            // view's bounds.
            baseplateIcon.setBackground(drawable);
        }
    }

    public void setIconResource(@DrawableRes int drawable) {
        if (baseplateIcon != null) {
            baseplateIcon.setBackgroundResource(drawable);
        }
    }
}
