/*
 * Shows a paged history of opened boxes, fetched 200 entries per page and extended as the user
 * scrolls to the end. requestLotteryHistory sends one page and locks paging until the reply
 * arrives. bindingList then replaces the adapter for page 1 or appends to it for later pages. The
 * page counter is shared by the scroll listener, the error handler and the refresh receiver, which
 * restarts from page 1 when its broadcast arrives. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.callalin.nxplay.myinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPLotteryHistoryListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 뽑기 히스토리 
 *
 */
public class NXPBoxOpenHistoryActivity extends NXPActivity {

	private ListView mListViewHistory;
	private Button mLyMoveToPurchaseBox; //n개 뽑기 구매하기
	
	private View mLyEmpty;
	
	//footer 관련 
	private View mProgressView; 
	private View mViewBottom;

	private RefreshReceiver mRefreshReceiver;
	private NXPBoxOpenHistoryAdapter mHistoryListAdapter;
	/**
	 * Last page requested; the scroll listener increments it before a request, and a failed
	 * request rolls it back.
	 */
	private int page = 1;
	
	/**
	 * True while the last row, footer included, is on screen; updated in onScroll.
	 */
	private boolean lastItemVisibleFlag = false;
	/**
	 * True while a request is in flight. After a reply with no more data it stays true, which
	 * stops paging.
	 */
	private boolean mLockListView = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_boxopen_history_list_layout);
		
		mRefreshReceiver = new RefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.callalin.nxplay.action.use_box_history_refresh");
		// Registered as not exported, so broadcasts sent by other apps do not reach it.
		ContextCompat.registerReceiver(this, mRefreshReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		
		NXPCommonHeaderView headerView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.playlock_box_open_history_title));
		headerView.setVisibilityLine(View.VISIBLE);
		
		
		mListViewHistory = (ListView)findViewById(R.id.listViewHistory);
		mLyMoveToPurchaseBox = (Button) findViewById(R.id.lyMoveToPurchaseBox);
		mLyEmpty = findViewById(R.id.lyEmpty);
		
		LayoutInflater li = LayoutInflater.from(this);
		
		//footer 설정
		View footerView = li.inflate(R.layout.listitem_feed_common_footer, null, false);
		mProgressView = footerView.findViewById(R.id.feedContentLoadProgress);
		mViewBottom = footerView.findViewById(R.id.viewBottom);
		mListViewHistory.addFooterView(footerView); // footerview붙이기
		// The footer progress starts visible and is hidden once a reply reports no more data.
		mProgressView.setVisibility(View.VISIBLE);
	
		
		mListViewHistory.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change while the last row is visible and no request is pending
				// asks for the next page; for example, after page 1 reports more data, reaching
				// the footer requests page 2.
				if(lastItemVisibleFlag && !mLockListView){
					requestLotteryHistory(++page);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount includes the footer, and the zero check keeps a list with no rows
				// from counting as scrolled to the end.
				lastItemVisibleFlag = (totalItemCount) > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
				
			}
		});
		mLyMoveToPurchaseBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle moveData = new Bundle();					
				moveData.putInt("pushType", 1019);
				moveData.putString("maincategory", "2");
				moveData.putString("subcategory", "0");					
				NXPUtil.sendNXPBroadCastWithData(NXPBoxOpenHistoryActivity.this, "com.callalin.nxplay.action.APP_LANDING", "com.callalin.nxplay.app_landing_bundle_key", moveData);
			}
		});

		//뽑기 히스토리 조회 요청
		requestLotteryHistory(1); 
		
		PlayLog log = new PlayLog(this);
		log.SendA2SViewLog("BoxOpenHistory", null);
		
	}

	private void requestLotteryHistory(int aPage) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", aPage);
		params.put("pageSize", 200);
		
		// Locking before the request stops scroll events during loading from requesting the same
		// page twice.
		mLockListView = true;
		//처음 호출 한 경우에만 다이얼로그 출력한다. 
		if(aPage == 1){
			// Only the first page shows the blocking dialog; later pages rely on the footer
			// progress view.
			showLoadingDialog();
		}
		
		new NXRetrofitAPI<NXPLotteryHistoryListResult>(this, NXPLotteryHistoryListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
		.request("/svc/lotteryHistoryShop.nx", params, new NXRetrofitAPI.NXAPIListener<NXPLotteryHistoryListResult>() {
					
					@Override
					public void onError(int msgid, String res_msgid, 
													NXPLotteryHistoryListResult result, Exception e) {
						
						dismissLoadingDialog();
						showErrorAlertMessage(msgid, res_msgid, null, true);
						// Rolling back lets the next scroll retry the failed page; for example, if
						// page 3 fails, page returns to 2 and the next request is page 3 again.
						if (aPage > 1) {
							page = aPage - 1;
						}
						mLockListView = false;
					}
					
					@Override
					public void onComplete(NXPLotteryHistoryListResult result) {
						
						dismissLoadingDialog();
						bindingList(result.getLotteryHistoryList());
						//남은 목록이 있을 경우 다시 요청하도록 한다!!
						if(result.getHasMore()) {
							mLockListView = false;
							mProgressView.setVisibility(View.VISIBLE);
						} else {
							mProgressView.setVisibility(View.GONE);
						}
						
					}
				});
		
	}
	
	/**
	 * 데이터 설정! 
	 * @param dataList
	 */
	private void bindingList(List dataList) {
		
		// Branches on the page field rather than on the requested page; the refresh receiver
		// resets it to 1 first, so a refresh replaces the adapter instead of appending.
		if(page == 1){
			if (dataList != null && dataList.size() > 0) {
				try {
					mHistoryListAdapter = new NXPBoxOpenHistoryAdapter(this, dataList);
					mListViewHistory.setAdapter(mHistoryListAdapter);
					mListViewHistory.setVisibility(View.VISIBLE);
					mLyEmpty.setVisibility(View.GONE);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}else {
				mListViewHistory.setVisibility(View.GONE);
				mLyEmpty.setVisibility(View.VISIBLE);
			}
		}else {
			if(dataList != null && dataList.size() > 0 ) {
				try {
					// Appends to the adapter built for page 1, so it relies on a first page with
					// data having been bound.
					mHistoryListAdapter.addList(dataList);
					mProgressView.setVisibility(View.VISIBLE);

				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		if (mRefreshReceiver != null) {
			unregisterReceiver(mRefreshReceiver);
		}
		super.onDestroy();
	}
	
	
	/**
	 * 뽑기 정보를 변경한 후 재전송될 broadcast를 처리 한다. 
	 *
	 */
	protected class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String strAction = intent.getAction();
			if (strAction.equals("com.callalin.nxplay.action.use_box_history_refresh")) {
				// Reset before the request so bindingList rebuilds the list from scratch.
				page = 1;
				requestLotteryHistory(1);				
			}
		}
	}
		
}
