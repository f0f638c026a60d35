/*
 * A ScrollView that reports, through a Handler message with what = 1, the moment its visible area
 * reaches the bottom of its first child, and that jumps to the bottom whenever its size changes.
 * The check runs after every draw: the first draw only records the visible rectangle, and later
 * draws compare its bottom edge with the one seen before.
 */
package com.callalin.nxplay.playrock.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PageScrollView extends ScrollView {
	Rect visibleRect;
	Handler handler = null;
	public PageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		checkScrollEnd();
	}

	// Sends message 1 to the handler when the visible area newly reaches the bottom of the content
	private void checkScrollEnd() {
		if (visibleRect == null) {
			visibleRect = new Rect();
			this.getLocalVisibleRect(visibleRect);
		}
		else {
			int oldRectBottom = visibleRect.bottom;

			this.getLocalVisibleRect(visibleRect);
			int layoutHeight = this.getMeasuredHeight();
			View calledView = this.getChildAt(0);

			// A previous bottom of 0 or an unmeasured layout skips the check.
			if(oldRectBottom > 0 && layoutHeight > 0)
			{
				if( (oldRectBottom != visibleRect.bottom) &&
						(visibleRect.bottom == calledView.getMeasuredHeight()) ) {
					if(handler != null)
					{
						Message msg = new Message();
						msg.what = 1;
						// handleMessage is called directly rather than posted, so the handler runs
						// synchronously inside onDraw.
						handler.handleMessage(msg);
					}
				}
			}
		}
	}

	private void scrollToBottom() {
		this.fullScroll(View.FOCUS_DOWN);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scrollToBottom();
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}
}
