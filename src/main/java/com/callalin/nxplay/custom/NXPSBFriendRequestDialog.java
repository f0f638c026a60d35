/*
 * Shows a dialog where the user writes a short friend-request message. The constructor loads the
 * layout, finds the views, wires the listeners and logs a view event. When the send button is
 * pressed, a click event is logged and the listener set through setPositiveButton receives the
 * trimmed message. Both buttons dismiss the dialog. A text watcher keeps a live character count
 * and replaces newlines with spaces. A global-layout observer guesses whether the soft keyboard is
 * showing, moves the dialog box to the top while it is, and centers it again when it hides.
 */
package com.callalin.nxplay.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.util.NXPUIHelper;

public class NXPSBFriendRequestDialog extends NXPDialog  {

	private LinearLayout friendRequestDialog;
	private TextView txtRequestMessageTitle;
	private TextView txtRequestMessageCount;
	private NXPLv2EditText friendRequestMessageEditText;
	private TextView btnCancelDialog;
	private TextView btnFriendRequest;
	private Context mContext;
	private OnConfirmListener mOnConfirmListener= null;
	private ViewGroup overlayLayout;
	
	public NXPSBFriendRequestDialog(Context context) {
		super(context);
		
		mContext = context;
		// The layout must be set before initViews, because findViewById returns views only from
		// the loaded content, and setupListener needs those views to exist.
		setContentView(R.layout.dialog_sbfriend_request_message);
		initViews();
		setupListener();
		
		setEditText();
		// Seeds the counter with the starting text length (0 for an empty field), since the
		// watcher only updates it on later edits.
		txtRequestMessageCount.setText(String.valueOf(friendRequestMessageEditText.getText().length()));
		
		PlayLog pl = new PlayLog(mContext);
		pl.SendA2SViewLog("SocialFAddAlert",null);
	}

	private void initViews(){
		friendRequestMessageEditText=(NXPLv2EditText)findViewById(R.id.friendRequestMessageEditText);
		txtRequestMessageTitle=(TextView)findViewById(R.id.txtRequestMessageTitle);
		txtRequestMessageCount=(TextView)findViewById(R.id.txtRequestMessageCount);
		btnCancelDialog=(TextView)findViewById(R.id.btnCancelDialog);
		btnFriendRequest=(TextView)findViewById(R.id.btnFriendRequest);
		friendRequestDialog=(LinearLayout)findViewById(R.id.friendRequestDialog);
		overlayLayout=(ViewGroup)findViewById(R.id.overlayLayout);
	}
	

	public void setFriendInfo(final String friendName){

		String fixedTitle = String.format(mContext.getString(R.string.friend_request_title), friendName);

		final SpannableStringBuilder builder = new SpannableStringBuilder(fixedTitle);

		//friendName set BOLD style
		final int end = friendName.length();
		// Bolds the first friendName.length() characters of the formatted title. For a name like
		// "Kim" that is characters 0 to 3, whatever the title format puts there.
		builder.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		txtRequestMessageTitle.setText(builder);

	}

	private void setEditText(){

		friendRequestMessageEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		friendRequestMessageEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
		
	}
	

	private void setupListener(){
		btnCancelDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dismiss();
			}
		});
		
		btnFriendRequest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				PlayLog pl = new PlayLog(mContext);
				pl.SendA2SClickLog("SocialFAddAlert","SocialFAddAlert_Send",null);
				
				if(mOnConfirmListener !=null){
					// The message is trimmed before it is handed on. With no listener set,
					// pressing send only logs the click and dismisses the dialog.
					mOnConfirmListener.onConfirm(friendRequestMessageEditText.getText().toString().trim());
				}
				dismiss();
			}
		});
		friendRequestMessageEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the length of the whole current text, not the size of this edit.
				txtRequestMessageCount.setText(String.valueOf(friendRequestMessageEditText.getText().length()));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// keep the message on a single line
				if (s.toString().contains("\n"))
				{
					SpannableStringBuilder spannable = new SpannableStringBuilder(s.toString().replace("\n"," "));
					// Replacing the whole Editable runs this watcher again. On that second pass
					// the text has no newline left, so it stops.
					s.replace(0, s.length(), spannable);
				}
			}
		});
		
		setKeyboardVisibilityListener(new OnKeyboardVisibilityListener() {
			@Override
			public void onVisibilityChanged(boolean visible) {
				if(visible){
					// The cast requires the dialog box's parent to be a LinearLayout, or gravity
					// and topMargin would not apply this way.
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) friendRequestDialog.getLayoutParams();
					lp.gravity = Gravity.TOP;

					try {
						Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
						Point size = new Point();
						display.getSize(size);
						int height = size.y;
						// Display height is in pixels. Below 500 the margin is 15dp, otherwise
						// 60dp. The catch also gives 60dp, including when the context is not an
						// Activity and the cast throws.
						if (height < 500) {
							lp.topMargin = (int) NXPUIHelper.convertDpToPixel(15f, mContext);
						}
						else {
							lp.topMargin = (int) NXPUIHelper.convertDpToPixel(60f, mContext);
						}
					}
					catch(Exception e) {
						lp.topMargin = (int) NXPUIHelper.convertDpToPixel (60f, mContext);
					}

					friendRequestDialog.setLayoutParams(lp);
				} else {

					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) friendRequestDialog.getLayoutParams();
					lp.gravity = Gravity.CENTER;
					lp.topMargin = 0;

					friendRequestDialog.setLayoutParams(lp);
				}
			}
		});
	
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Get notified when the soft keyboard is shown or hidden.
	 *
	 * Usage:
	 *
	 * setKeyboardVisibilityListener(new OnKeyboardVisibilityListener() {
	 *       public void onVisibilityChanged(boolean visible) {
	 *           // visibility of keyboard changed
	 *       }
	 * });
	 */
	private void setKeyboardVisibilityListener(OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
		// Watches the first child of the window's content frame, whose layout passes happen
		// whenever the keyboard resizes the visible area.
		final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private boolean alreadyOpen;
			private final int defaultKeyboardHeightDP = 100;
			// The threshold is 148dp. At a display density of 2.0 that becomes 296px.
			private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
			private final Rect rect = new Rect();

			@Override public void onGlobalLayout() {
				float dp = EstimatedKeyboardDP;
				DisplayMetrics displayMetrics = parentView.getResources().getDisplayMetrics();
				int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
				parentView.getWindowVisibleDisplayFrame(rect);
				// Root height minus the visible frame height. For example, a 1920px root with a
				// 1120px visible frame gives 800px, which is at least 296, so the keyboard counts
				// as shown.
				int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
				boolean isShown = heightDiff >= estimatedKeyboardHeight;

				// Only changes are reported. Because alreadyOpen starts false, the first callback
				// comes when the keyboard first appears.
				if (isShown == alreadyOpen) {
					return;
				}
				alreadyOpen = isShown;
				onKeyboardVisibilityListener.onVisibilityChanged(isShown);
			}
		});
	}

	public interface OnKeyboardVisibilityListener {
		void onVisibilityChanged(boolean visible);
	}
	
	
	
	public interface OnConfirmListener{
		public void onConfirm(String message);
	}
	/**
	 * Without this call the send button only logs the click and dismisses the dialog.
	 */
	public void setPositiveButton(OnConfirmListener listener){
		mOnConfirmListener = listener;
	}
}
