/*
 * A compound menu button: this RelativeLayout inflates its own layout holding a button, a count
 * badge and a "new" badge, and its setters pass values on to those child views. Both constructors
 * run initViews, so the child fields are set before any setter can be called. hasVisibleBadge
 * reads back the visibility that the two badge setters chose.
 */
package com.callalin.nxplay.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalin.nxplay.R;

public class MoreMenuButton extends RelativeLayout {

	private Button menuButton = null;
	private TextView countText = null;
	private ImageView newImage = null;

	public MoreMenuButton(Context context) {
		this(context, null);
	}

	public MoreMenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.btn_more_menu, this);

		menuButton = (Button)findViewById(R.id.btn_menu);
		countText = (TextView)findViewById(R.id.txt_count);
		countText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Klavika-Medium.otf"));
		newImage = (ImageView)findViewById(R.id.img_new);
	}

	public void setButtonSelector(int resid) {
		menuButton.setBackgroundResource(resid);
	}

	public void setButtonTag(int tag) {
		menuButton.setTag(tag);
	}

	public void setButtonOnClickListener(OnClickListener listener) {
		menuButton.setOnClickListener(listener);
	}

	public void setVisibleNewBadge(boolean visible) {
		if (visible) {
			newImage.setVisibility(View.VISIBLE);
		} else {
			newImage.setVisibility(View.GONE);
		}
	}

	/**
	 * The count shows only when it is positive, with the default locale's grouping separator, so
	 * 12345 becomes "12,345" in an English locale. Zero or a negative count hides the badge with
	 * GONE, so it takes no layout space.
	 */
	public void setCountBadge(int count) {
		if (count > 0) {
			countText.setVisibility(View.VISIBLE);
			countText.setText(String.format("%,d", count));
		} else {
			countText.setVisibility(View.GONE);
		}
	}

	public int getNewBadgeVisibility() {
		return newImage.getVisibility();
	}

	public int getCountBadgeVisibility() {
		return countText.getVisibility();
	}

	/**
	 * Any visibility other than VISIBLE, including INVISIBLE, counts as hidden for both badges.
	 */
	public boolean hasVisibleBadge() {
		return (this.getNewBadgeVisibility() == View.VISIBLE) || (this.getCountBadgeVisibility() == View.VISIBLE);
	}


}
