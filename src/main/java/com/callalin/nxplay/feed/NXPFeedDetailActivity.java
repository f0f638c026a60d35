/*
 * Shows one feed post with its comments. onCreate reads the object id and load position from the
 * extras, inflates a list header for the post's title, date and profile and a footer for more
 * comments, wires the comment writer, and calls requestFeedDataBind, whose reply goes to
 * NXPFeedDetailActivity$2. requestCommentList fetches comments page by page into mCommentList.
 * Once no page is left or a page fails, it calls initDataBind, which builds the adapter, fills the
 * header and shows the comment writer only when the post allows comments. addComment posts a new
 * comment, and setCommentScrollPosition schedules scrolls after binding.
 */
package com.callalin.nxplay.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fsn.cauly.Y.e$b$EnumUnboxingLocalUtility;
import com.fsn.cauly.Y.j0;
import com.fsn.cauly.Y.u1;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPActivity$3;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.coupon.CouponEditorActionListener;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.feed.adapter.NXPFeedDetailBaseAdapter;
import com.callalin.nxplay.feed.adapter.CommentLongClickListener;
import com.callalin.nxplay.feed.model.NXPFeedCommentEntity;
import com.callalin.nxplay.feed.model.NXPFeedContentEntity;
import com.callalin.nxplay.join.LoginTextWatcher;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NXPFeedDetailActivity extends NXPActivity {
	/** Read by the shared dialog listener before it deletes a comment; no state is kept in it. */
	public static int $r8$clinit;

	
	public LayoutInflater mLayoutInflater;
	/**
	 * Paging cursor for requestCommentList: it is sent with each page request and replaced by the
	 * objectCutID that each page returns.
	 */
	public String mCommentObjectCutID = "";
	public NXPFeedDetailBaseAdapter mDetailAdapter;
	public View mViewCommentWriteHolder, mViewContentHeader, mViewContentFooter, mViewProfileLink, mViewCommentMoreLayout, mRootContainerView;
	/**
	 * May be null until initDataBind swaps in an empty list; requestCommentList adds to it
	 * directly, so it must hold a list before that call.
	 */
	public List mCommentList;  
	/**
	 * Must be set before initDataBind, which reads it without a null check.
	 */
	public NXPFeedContentEntity mContentEntity;
	public ListView mDetailListView;
	public EditText mCommentWriteText;
	public Button mCommentWriteButton;
	public SwipeRefreshLayout mSwipeRefreshLayout;
	public TextView mFeedTitle, mFeedDatetime, mFeedPlayName;
	public ImageView mFeedPlayImage;
	public String mCurrentObjectID;
	/**
	 * Compared, ignoring case, against viewcomment and writecomment in
	 * setCommentScrollPosition(0); any other value, including the empty default, schedules no
	 * scroll.
	 */
	public String mPositionType = "";
	/**
	 * Set by requestFeedDataBind; when true, initDataBind skips the first-load scroll.
	 */
	public boolean mIsRefreshed = false;

	public final CouponEditorActionListener onEditorActionListener = new CouponEditorActionListener(this, 2);
	public final QrDecodeCallback onRemoveItemListener = new QrDecodeCallback(this, 8);
	/**
	 * One instance serves the write button, the more-comments footer and the close button.
	 */
	public final NXPFeedDetailActivity$4 mOnClickListener = new NXPFeedDetailActivity$4(this, 1);
	public final LoginTextWatcher mTextWatcher = new LoginTextWatcher(this, 6);

	// Posts the typed comment, or warns when it is longer than 100 characters.
	public static void addComment(NXPFeedDetailActivity activity) {
		String comment = activity.mCommentWriteText.getText().toString();
		// The limit is inclusive: a 100-character comment is posted, while a 101-character one
		// only raises the alert and nothing is sent.
		if (comment.length() > 100) {
			NXPAlertDialog dialog = new NXPAlertDialog(activity);
			dialog.setMessage(activity.getResources().getString(R.string.feed_content_comment_length_over));
			dialog.setCancelable(false);
			dialog.setPositiveButton(activity.getResources().getString(R.string.confirm_btn),
					new NXPActivity$3(activity, comment, dialog, 1));
			dialog.show();
			return;
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("feedObjectID", activity.mCurrentObjectID);
		data.put("feedComment", comment);
		activity.showLoadingDialog();
		// Unlike the read requests in this class, posting uses CRYPTTYPE.UDID; the reply goes to
		// NXPFeedDetailActivity$8.
		NXRetrofitAPI apiTask = new NXRetrofitAPI(activity, NXPFeedCommentEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
		apiTask.request("/svc/setFeedComment.nx", data, new NXPFeedDetailActivity$8(activity));
	}

	// Builds the list adapter from the loaded feed and fills the header views.
	public static void initDataBind(NXPFeedDetailActivity activity) {
		List commentList = activity.mCommentList;
		// A null list becomes an empty one, so the adapter always receives a list.
		activity.mCommentList = commentList == null ? new ArrayList() : commentList;
		NXPFeedContentEntity contentEntity = activity.mContentEntity;
		List adapterCommentList = activity.mCommentList;

		NXPFeedDetailBaseAdapter adapter = new NXPFeedDetailBaseAdapter();
		// The counts start at zero, and initInnerCount runs only after the content, the comment
		// list and the comment flag are assigned.
		adapter.mContentItemCount = 0;
		adapter.mCommentItemCount = 0;
		adapter.mCommentHeaderItemCount = 0;
		adapter.isAvailableComment = false;
		adapter.onLongClickListener = new CommentLongClickListener(adapter);
		adapter.onClickListener = new u1(adapter, 13);
		adapter.mContext = activity;
		adapter.mInflater = LayoutInflater.from(activity);
		adapter.mCurrentNexonSN = NXPPrefCtl.getInstance(activity).getNexonSN();
		adapter.isAvailableComment = contentEntity.availableComment;
		adapter.mContentDataContainer = contentEntity;
		adapter.mCommentDataContainer = adapterCommentList;
		adapter.initInnerCount();
		activity.mDetailAdapter = adapter;
		adapter.mOnRemoveItemListener = activity.onRemoveItemListener;
		activity.mDetailListView.setAdapter(adapter);

		activity.mFeedTitle.setText(activity.mContentEntity.subject);
		activity.mFeedDatetime.setText(activity.mContentEntity.getContentDate());
		activity.mFeedPlayName.setText(activity.mContentEntity.getPlayName());
		// The default picture is set first and stays when the profile URL is empty.
		activity.mFeedPlayImage.setImageResource(R.drawable.profile72_de);
		if (!TextUtils.isEmpty(activity.mContentEntity.profileImageUrl)) {
			NXPImageUtils.displayCircleImageFromUrl(activity, activity.mContentEntity.profileImageUrl,
					activity.mFeedPlayImage);
		}
		activity.mViewProfileLink.setOnClickListener(new NXPFeedDetailActivity$4(activity, 0));

		// When comments are allowed, the writer is shown and the method returns early; otherwise
		// the writer is hidden, swipe refresh is disabled and the list's padding is cleared.
		if (activity.mContentEntity.availableComment) {
			activity.mViewCommentWriteHolder.setVisibility(View.VISIBLE);
			activity.mCommentWriteText.clearFocus();
			activity.mViewCommentWriteHolder.post(new NXPFeedDetailActivity$5(activity, 0));
			// On a refresh (mIsRefreshed), no initial scroll is scheduled.
			if (!activity.mIsRefreshed) {
				activity.setCommentScrollPosition(0);
			}
			// A failing broadcast is only logged, so binding still completes.
			try {
				activity.sendFeedUpdateBroadCast(activity.mCurrentObjectID,
						Integer.toString(activity.mContentEntity.commentCount));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		activity.mViewCommentWriteHolder.setVisibility(View.GONE);
		activity.mSwipeRefreshLayout.setEnabled(false);
		activity.mDetailListView.setPadding(0, 0, 0, 0);
	}

	// Shows or hides the "more comments" footer of the list.
	public static void setCommentMoreLayout(NXPFeedDetailActivity activity, boolean show) {
		// Footers are checked by count, so repeated calls never add the footer twice or remove one
		// that is absent.
		if (show) {
			if (activity.mDetailListView.getFooterViewsCount() == 0) {
				activity.mDetailListView.addFooterView(activity.mViewContentFooter);
			}
		} else if (activity.mDetailListView.getFooterViewsCount() > 0) {
			activity.mDetailListView.removeFooterView(activity.mViewContentFooter);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_feed_content_detail_layout);

		mLayoutInflater = LayoutInflater.from(this);
		String objectID = getIntent().getExtras().getString("objectid");
		// A missing or empty objectid becomes an empty string, and so does a missing or empty
		// loadposition below.
		mCurrentObjectID = TextUtils.isEmpty(objectID) ? "" : getIntent().getExtras().getString("objectid");
		String positionValue = getIntent().getExtras().getString("loadposition");
		mPositionType = TextUtils.isEmpty(positionValue) ? "" : getIntent().getExtras().getString("loadposition");
		
		// An optional official_friend_name replaces the screen title.
		if( getIntent().hasExtra("official_friend_name") ) {
			String metaTitle = getIntent().getStringExtra("official_friend_name");
			
			TextView feedTitle = (TextView)findViewById(R.id.titleText);
			feedTitle.setText(metaTitle);
		}
		
		mRootContainerView = this.findViewById(R.id.rootContainerView);
		
		mViewCommentWriteHolder = this.findViewById(R.id.commentWriteHolder);
		mViewCommentWriteHolder.setVisibility(View.GONE);
		mCommentWriteText = (EditText) findViewById(R.id.commentWriteText);
		mCommentWriteButton = (Button) findViewById(R.id.commentWriteButton);
		mCommentWriteButton.setOnClickListener(mOnClickListener);
		mCommentWriteText.addTextChangedListener(mTextWatcher);
		mCommentWriteText.setOnEditorActionListener(onEditorActionListener);
		
		mViewContentHeader = mLayoutInflater.inflate(R.layout.listitem_feed_detail_header_type_content, null, false);
		mFeedTitle = (TextView)mViewContentHeader.findViewById(R.id.feedTitle);
		mFeedDatetime = (TextView)mViewContentHeader.findViewById(R.id.feedDatetime);
		mFeedPlayImage = (ImageView)mViewContentHeader.findViewById(R.id.feedPlayNameIcon);
		mFeedPlayName = (TextView)mViewContentHeader.findViewById(R.id.feedPlayName);
		mViewProfileLink = mViewContentHeader.findViewById(R.id.viewProfileLink);

		mViewContentFooter = mLayoutInflater.inflate(R.layout.listitem_feed_detail_footer_type_content, null, false);
		mViewCommentMoreLayout = mViewContentFooter.findViewById(R.id.commentMore);
		mViewCommentMoreLayout.setOnClickListener(mOnClickListener);
		 
		//########################### LIST VIEW ########################################//
		mDetailListView = (ListView)findViewById(R.id.detailListView); 
		// Added as a non-selectable header before initDataBind sets the adapter.
		mDetailListView.addHeaderView(mViewContentHeader, null, false);
		mDetailListView.setOnItemLongClickListener(null);
		
		mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
		mSwipeRefreshLayout.setEnabled(false);
		mSwipeRefreshLayout.setOnRefreshListener(new NXPFeedDetailActivity$1(this));
		
		findViewById(R.id.buttonCloseView).setOnClickListener(mOnClickListener);
		// This is the first load, so a loading dialog is shown.
		requestFeedDataBind(false);
		
		HashMap<String, String> feedData = new HashMap<String, String>();
		feedData.put("FeedID", mCurrentObjectID);
		
		//A2S 로그 전송
		PlayLog a2sLog = new PlayLog(this);
		a2sLog.SendA2SViewLog("FeedDetail", null, feedData);
	}
	
	@Override
	public final void onDestroy() {
		// Listener removal and view cleanup are wrapped so that a failure there still reaches
		// super.onDestroy().
		try {
			mDetailListView.setOnTouchListener(null);
			mCommentWriteText.removeTextChangedListener(mTextWatcher);
			mCommentWriteText.setOnEditorActionListener(null);
			mCommentWriteButton.setOnClickListener(null);
			j0.recursiveRecycle(mRootContainerView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	/**
	 * Stores the refresh flag for initDataBind; only a non-refresh load shows the loading dialog.
	 */
	public final void requestFeedDataBind(boolean isRefresh) {
		mIsRefreshed = isRefresh;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("feedObjectID", mCurrentObjectID);
		if (!isRefresh) {
			showLoadingDialog();
		}
		NXRetrofitAPI apiTask = new NXRetrofitAPI(this, NXPFeedContentEntity.class, NXRetrofitAPI.CRYPTTYPE.NONE);
		apiTask.request("/svc/getFeedInfo.nx", data, new NXPFeedDetailActivity$2(this, isRefresh));
	}

	/** The post's comments after mCommentObjectCutID, page by page; the list is bound after the last. */
	public final void requestCommentList() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("feedObjectID", mCurrentObjectID);
		data.put("objectCutID", mCommentObjectCutID);
		NXRetrofitAPI apiTask = new NXRetrofitAPI(this, NXPAPI.ResultSetResult.class, NXRetrofitAPI.CRYPTTYPE.NONE);
		apiTask.request(NXPath.MSERVER_GET_FEED_COMMENT_NEW_LIST_PATH, data, new NXRetrofitAPI.NXAPIListener<NXPAPI.ResultSetResult>() {
			@Override
			public void onComplete(NXPAPI.ResultSetResult answer) {
				NXPAPIResultSet result = answer.resultSet;
				// A null commentList counts as an empty page.
				for (int i = 0; result.commentList != null && i < result.commentList.size(); i++) {
					mCommentList.add(new NXPFeedCommentEntity(result.commentList.get(i)));
				}
				mCommentObjectCutID = result.objectCutID;
				// Pages are fetched one after another, each appended to mCommentList, until
				// hasMore is false; an error ends the chain and binds whatever was collected so
				// far.
				if (result.hasMore) {
					requestCommentList();
				} else {
					initDataBind(NXPFeedDetailActivity.this);
				}
			}

			@Override
			public void onError(int errorCode, String errorText, NXPAPI.ResultSetResult result, Exception exception) {
				initDataBind(NXPFeedDetailActivity.this);
			}
		});
	}

	public final void sendFeedUpdateBroadCast(String feedIndex, String commentCount) {
		// Broadcasts the post's object id and comment count under the FEED_COMMENT_UPDATE action.
		NXPUtil.sendNXPBroadCastWithData(this, "com.callalin.nxplay.official.friend.home.FEED_COMMENT_UPDATE",
				e$b$EnumUnboxingLocalUtility.m("objectID", feedIndex, "commentCount", commentCount));
	}
	
	public final void setCommentScrollPosition(int type){

		// Every branch posts its runnable with a 200 ms delay. Type 0 acts only once the adapter
		// exists and chooses by mPositionType, so a value such as ViewComment still matches
		// viewcomment. Types other than 0, 1 and 2 do nothing.
		switch(type) {
		case 0:
			if(mDetailAdapter != null) {
				if(mPositionType.equalsIgnoreCase("viewcomment")) {
					mDetailListView.postDelayed(new NXPFeedDetailActivity$5(this, 1), 200L);
				} else if(mPositionType.equalsIgnoreCase("writecomment")) {
					mDetailListView.postDelayed(new NXPFeedDetailActivity$5(this, 2), 200L);
				}
			}
			
			break;
		case 1:
			mDetailListView.postDelayed(new NXPFeedDetailActivity$5(this, 3), 200L);
			break;
		
		case 2:
			mDetailListView.postDelayed(new NXPFeedDetailActivity$5(this, 4), 200L);
			break;
		}
	}
}
