/*
 * Shows a search screen over the user's friends. Typing filters a list loaded from the local
 * database, plus official accounts fetched afterwards, into the RecyclerView. From a result the
 * user can add an official account as a friend or open a friend profile. onCreate registers a
 * receiver, then runs initViews, initData and setupListener in that order. Every text change
 * rebuilds mSearchFriendArray from mFriendArray through makeSearchFriendList. Add, block and
 * unblock broadcasts patch the config of the matching shown item in place.
 */
package com.callalin.nxplay.sbfriend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPAPIAddFriendInfo;
import com.callalin.nxplay.entity.NXPAddFriendsResult;
import com.callalin.nxplay.entity.NXPBlockUnblockResult;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPIDuplicate;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.sbutil.NXPSBFriendDBUtils;
import com.callalin.nxplay.sbutil.SoundSearcher;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 친구 검색 화면
 *
 */
public class NXPSearchSBFriendActivity extends NXPActivity {
	
	/**
	 * Request code shared by startActivityForResult in sbFriendOnClick and the check in
	 * onActivityResult.
	 */
	private static int OPEN_PROFILE = 100;
	
	private EditText searchEditText;
	private Button addNickNameBtn;
	private RecyclerView mSearchFriendListView;

	private NXPSearchSBFriendAdapter mSearchFriendAdapter;
	
	/**
	 * Full list that searches run over: database rows first, then official accounts appended by
	 * getOfficialFriendList. makeSearchFriendList casts each element to NXPOfficialFriendInfo, so
	 * anything added here must be that type.
	 */
	private List mFriendArray;
	/**
	 * Matches currently shown by the adapter, rebuilt on each search. The position values passed
	 * to the item callbacks index into this list.
	 */
	private List mSearchFriendArray;
	/**
	 * Trimmed text of the search box, updated on every text change and read again when the
	 * official accounts arrive.
	 */
	private String searchKeyword;
	
	private View initLayout;
	private View resultLayout;
	private View dummyLayout;
	
	private TextView resultText1;
	private TextView resultText2;
	
	private View serachLayout;
	private ImageView searchIcon;
	private ImageView searchClearBtn;

	private InputMethodManager imm;

	private SearchSBFriendReceiver mSearchSBFriendReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_search_sbfriend_layout);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// BroadCast Receive 등록
		mSearchSBFriendReceiver = new SearchSBFriendReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.callalin.nxplay.official.friend.ADD");//친구 추가
		intentFilter.addAction("com.callalin.nxplay.official.friend.BLOCK"); //차단
		intentFilter.addAction("com.callalin.nxplay.official.friend.UNBLOCK"); //차단 해제

		// Not exported, so broadcasts from other apps are not delivered; onDestroy unregisters it.
		ContextCompat.registerReceiver(this, mSearchSBFriendReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		
		// initData must run before setupListener, because the adapter is built with
		// mSearchFriendArray, which initData creates; in the other order the adapter would receive
		// null.
		initViews();
		initData();
		setupListener();
		
	}

	private void initViews(){

		initLayout = findViewById(R.id.initLayout);
		resultLayout = findViewById(R.id.resultLayout);
		resultText1 = findViewById(R.id.resultText1);
		resultText2 = findViewById(R.id.resultText2);
		addNickNameBtn = findViewById(R.id.addNickNameBtn);

		mSearchFriendListView = findViewById(R.id.searchFriendListView);
		
		searchEditText = findViewById(R.id.searchEditText);
		serachLayout = findViewById(R.id.serachLayout);
		
		searchClearBtn = findViewById(R.id.searchClearBtn);
		searchIcon = findViewById(R.id.searchIcon);
		
		dummyLayout = findViewById(R.id.dummyLayout);

		// Puts focus in the search box so typing goes there from the start.
		searchEditText.requestFocus();
	}

	private void setupListener(){
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(NXPSearchSBFriendActivity.this);
		mSearchFriendListView.setLayoutManager(layoutManager);
		
		mSearchFriendAdapter = new NXPSearchSBFriendAdapter(NXPSearchSBFriendActivity.this, mSearchFriendArray);
		mSearchFriendAdapter.setItemViewOnClickListener(mItemViewOnClickListener);
		
		mSearchFriendListView.setAdapter(mSearchFriendAdapter);

		searchEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				
				// Trimming makes whitespace-only input count as empty, so "  " takes the else
				// branch and resets the screen.
				searchKeyword = text.toString().trim();
				
				if(searchKeyword.length() > 0) {
					
					//X 표시 버튼 보여줌
					searchClearBtn.setVisibility(View.VISIBLE);

					initLayout.setVisibility(View.GONE);
					resultLayout.setVisibility(View.GONE);
					mSearchFriendListView.setVisibility(View.VISIBLE);
					
					// The search runs on every keystroke, so results update live; the IME search
					// action only picks which view to show.
					makeSearchFriendList(searchKeyword);
					
					//검색중 아이콘 변경
					searchIcon.setBackgroundResource(R.drawable.icon_search_enabled);
					
				}else{
					
					//X 표시 버튼 감춤
					searchClearBtn.setVisibility(View.GONE);
					
					// Clearing and notifying removes the previous matches once the box is empty,
					// so old results do not reappear when the list is shown again.
					mSearchFriendArray.clear();

					mSearchFriendAdapter.setFriendList(mSearchFriendArray);
					mSearchFriendAdapter.notifyDataSetChanged();
					
					initLayout.setVisibility(View.VISIBLE);
					resultLayout.setVisibility(View.GONE);
					
					mSearchFriendListView.setVisibility(View.GONE);
					
					searchIcon.setBackgroundResource(R.drawable.icon_search);

				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable editable) {}
		});

		searchClearBtn.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// setText("") also fires onTextChanged with empty text, whose branch hides this
				// button and restores the search icon; the lines below reset the list and layouts
				// as well.
				searchEditText.setText("");

				mSearchFriendArray.clear();
				mSearchFriendAdapter.setFriendList(mSearchFriendArray);
				mSearchFriendAdapter.notifyDataSetChanged();

				initLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);

				mSearchFriendListView.setVisibility(View.GONE);

			}
		});
		
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// Only the search action is handled, but true is returned for every action, so the
				// editor never runs its default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					
					imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
					
					final String searchNickname = searchEditText.getText().toString().trim();

					// An empty query consumes the action without changing any view.
					if(searchNickname.equals("")) {
						return true;
					}

					// The matches were already computed by the text watcher; this only decides
					// between the list and the "no result" layout.
					if(mSearchFriendArray.size() > 0) {
						
						mSearchFriendListView.setVisibility(View.VISIBLE);
						resultLayout.setVisibility(View.GONE);
						
					}else {

						mSearchFriendListView.setVisibility(View.GONE);
						resultLayout.setVisibility(View.VISIBLE);

						resultText1.setText(String.format(getString(R.string.search_friend_result_msg1), searchNickname));
						String resultMessage2 = String.format(getString(R.string.search_friend_result_msg2), searchNickname);

						SpannableStringBuilder tmp = new SpannableStringBuilder(resultMessage2);
						// Bolds from index 0 through searchNickname.length() + 2 of the formatted
						// message; for "abc" the span covers indexes 0 to 4 (end 5).
						tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, searchNickname.length() + 2, 0);

						resultText2.setText(tmp);

						// The listener is rebound on each search so it captures the current
						// nickname, which is passed to the manage screen as "searchNickName".
						addNickNameBtn.setOnClickListener( new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								Intent sbFriendManageIntent = new Intent();
								sbFriendManageIntent.setClass(NXPSearchSBFriendActivity.this, NXPSBFriendManageActivity.class);
								sbFriendManageIntent.putExtra("searchNickName", searchNickname);
								// CLEAR_TOP: if that activity is already in the task, the
								// activities above it are finished instead of stacking a new copy.
								sbFriendManageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(sbFriendManageIntent);
				
							}
						});
						
					}
				}
				return true;
			}
		});
		
		serachLayout.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				searchEditText.requestFocus();
				// The keyboard is shown 200 ms after the focus request rather than in the same
				// call.
				searchEditText.postDelayed(new Runnable() {
					@Override
					public void run() {
						imm.showSoftInput(searchEditText, 0);
					}
				}, 200);
			}
		});

		// Taps on the empty, result and dummy areas only hide the keyboard.
		initLayout.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			}
		});
		
		resultLayout.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

			}
		});
		
		dummyLayout.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
				
			}
		});
		
		mSearchFriendListView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
				// Returning false lets the RecyclerView still handle the touch, so scrolling and
				// item clicks keep working.
				return false;
			}
		});
		
	}

	
	private void initData(){
		
		// The dialog is dismissed in both callbacks of getOfficialFriendList.
		showLoadingDialog();
		
		//친구 검색하기 위한 리스트
		mFriendArray = NXPSBFriendDBUtils.querySearchSBFriendList(NXPSearchSBFriendActivity.this);
		//UI 에 보여줄 리스트
		mSearchFriendArray = new ArrayList();
		
		// Official accounts arrive later through a callback and are appended to mFriendArray
		// there.
		getOfficialFriendList();
	}

	//공식계정의 친구 차단 정보를 구한다.
	private void getOfficialFriendList(){

		NXPOfficialFriendUtil.getOfficialFriendInfoList(this, new NXPOfficialFriendUtil.NXPOfficialFriendCacheUtilListener() {
			@Override
			public void onError(int code, String message, Exception e) {
				// On error, mFriendArray keeps only the database rows and searching still works on
				// them.
				dismissLoadingDialog();
				showErrorAlertMessage(code, message, null, false);
			}

			@Override
			public void onComplete(Object result) {
				// Routes the untyped result to the List overload; a result that is not a List
				// would throw ClassCastException.
				onComplete((List) result);
			}

			public void onComplete(List friendList) {

				if (friendList != null) {
					if (friendList.size() > 0) {
						// Only the fetched official accounts are sorted before being appended, so
						// they follow the database rows, and the database order is kept.
						Collections.sort(friendList, OfficialFriendNickNameComparer);
						mFriendArray.addAll(friendList);
						// If the user typed while the fetch was running, the search is run again
						// so the new accounts show up.
						if (!TextUtils.isEmpty(searchKeyword)) {
							makeSearchFriendList(searchKeyword);
						}
					}
				}
				dismissLoadingDialog();
			}
		});

	}

	Comparator<NXPOfficialFriendInfo> OfficialFriendNickNameComparer = new Comparator<NXPOfficialFriendInfo>() {
		@Override
		public int compare(NXPOfficialFriendInfo player1, NXPOfficialFriendInfo player2) {
			// String.compareTo is case-sensitive and compares UTF-16 code units, so "Bob" sorts
			// before "alice".
			return player1.getNickName().compareTo(player2.getNickName());
		}
	};

	/**
	 * 친구 검색하기 위한 리스트를 만들기
	 * 
	 *
	 * @param searchStr
	 * 			검색어 
	 */
	private void makeSearchFriendList(String searchStr) {
		
		// Matches keep the order of mFriendArray, and the same item objects are shared with it, so
		// the isListFirst writes below also change the items in mFriendArray.
		mSearchFriendArray.clear();

		// Two groups, items with nexonSN > 0 and the rest; only the first match of each group gets
		// isListFirst. For matches A(sn 5), B(sn 0), C(sn 7): A true, B true, C false.
		boolean isSBFriend = true;
		boolean isNoSBFriend = true;

		for(int i=0; i<mFriendArray.size(); i++){
			NXPOfficialFriendInfo dbItem = (NXPOfficialFriendInfo) mFriendArray.get(i);
			// Both sides are lowercased first, so matching ignores case.
			boolean match = SoundSearcher.matchString(dbItem.getNickName().toLowerCase(), searchStr.toLowerCase());

			if(match){
				if(dbItem.getNexonSN() > 0 ) {
					if(isSBFriend){
						dbItem.isListFirst = true;
						isSBFriend = false;
					}else{
						dbItem.isListFirst = false;
					}
				} else {
					if(isNoSBFriend){
						dbItem.isListFirst = true;
						isNoSBFriend = false;
					}else{
						dbItem.isListFirst = false;
					}
				}

				mSearchFriendArray.add(dbItem);
			}
		}

		// Runs on every search, even when nothing matched, so the adapter shows an empty list.
		mSearchFriendAdapter.setFriendList(mSearchFriendArray);
		mSearchFriendAdapter.notifyDataSetChanged();
	}

	/**
	 * Callbacks the adapter fires for the two item actions.
	 */
	private NXPSearchSBFriendAdapter.ItemViewOnClickListener mItemViewOnClickListener
			= new NXPSearchSBFriendAdapter.ItemViewOnClickListener() {

		@Override
		public void addOfficialFriend(final int position, final NXPOfficialFriendInfo item) {
			// Any exception while building or showing the dialog is only printed.
			try {
				NXPAlertDialog alertDialog = new NXPAlertDialog(NXPSearchSBFriendActivity.this);
				alertDialog.setTitle(item.getNickName());
				alertDialog.setMessage(getString(R.string.official_friend_add_alert_message));

				alertDialog.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
				alertDialog.setPositiveButton(getString(R.string.official_friend_add_btn), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();

						// Bit 1 of config is read as blocked and bit 0 as friend. Friend and
						// blocked calls unblock; not a friend calls add; friend and not blocked
						// does nothing after the dialog closes.
						boolean isBlock = NXPOfficialFriendUtil.checkConfigValue(item.getConfig(), 1);
						boolean isFriend = NXPOfficialFriendUtil.checkConfigValue(item.getConfig(), 0);

						if (isFriend) {

							if (isBlock) {
								//차단 해제
								showLoadingDialog();
								// Unblocks on the server by playID; the local config and list
								// change only in onComplete.
								NXPAPIDuplicate.unblockFriend(NXPSearchSBFriendActivity.this, item.getPlayID(), new NXRetrofitAPI.NXAPIListener() {

									@Override
									public void onComplete(NXPAPIResult result) {
										onComplete((NXPBlockUnblockResult) result);
									}

									@Override
									public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception e) {
										onError(errorCode, errorMessage, (NXPBlockUnblockResult) result, e);
									}

									public void onComplete(NXPBlockUnblockResult result) {
										dismissLoadingDialog();

										// Sets the friend bit and clears the block bit, then saves
										// that config with the server's add date.
										int unBlockConfigValue = NXPOfficialFriendUtil.setConfigBitPosition(item.getConfig(), 0, true);
										int officialFriendConfig = NXPOfficialFriendUtil.setConfigBitPosition(unBlockConfigValue, 1, false);
										NXPOfficialFriendUtil.updateOfficialFriendConfig(NXPSearchSBFriendActivity.this,
												item.getPlayID(), officialFriendConfig, result.getAddDate());

										((NXPOfficialFriendInfo) mSearchFriendArray.get(position)).setConfig(officialFriendConfig);
										// The item at position was changed in place; resetting and
										// notifying redraws its row.
										mSearchFriendAdapter.setFriendList(mSearchFriendArray);
										mSearchFriendAdapter.notifyDataSetChanged();

										Toast.makeText(NXPSearchSBFriendActivity.this, String.format(
												NXPSearchSBFriendActivity.this.getString(R.string.official_friend_add_complete),
												NXPUtil.getDateTimeToFormatGMTZero(result.getAddDate(),"yyyy.MM.dd"), item.getNickName()), Toast.LENGTH_SHORT).show();

										// Tells other screens listening for this action that the
										// official friend feed changed.
										NXPUtil.sendNXPBroadCast(NXPSearchSBFriendActivity.this,
												"com.callalin.nxplay.official.friend.home.FEED_UPDATE");

									}

									public void onError(int errorCode, String errorMessage, NXPBlockUnblockResult playerInfo, Exception e) {
										dismissLoadingDialog();
										showErrorAlertMessage(errorCode, errorMessage, null, false);
									}
								});

							}

						} else {
							//신규 추가
							showLoadingDialog();
							// The add API takes a list of playIDs; a single account is sent here.
							ArrayList<String> playIDList = new ArrayList<String>();
							playIDList.add(item.getPlayID());

							NXPAPIDuplicate.addFriendByPlayID(NXPSearchSBFriendActivity.this, playIDList, new NXRetrofitAPI.NXAPIListener() {
								@Override
								public void onComplete(NXPAPIResult result) {
									onComplete((NXPAddFriendsResult) result);
								}

								@Override
								public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception e) {
									onError(errorCode, errorMessage, (NXPAddFriendsResult) result, e);
								}

								public void onComplete(NXPAddFriendsResult playerInfo) {
									dismissLoadingDialog();

									// Same bit change as the unblock path: friend set, block
									// cleared.
									int config = NXPOfficialFriendUtil.setConfigBitPosition(item.getConfig(), 0, true);
									int officialFriendConfig = NXPOfficialFriendUtil.setConfigBitPosition(config, 1, false);
									// The add date comes from the first entry of the add result,
									// because one playID was sent.
									NXPOfficialFriendUtil.updateOfficialFriendConfig(NXPSearchSBFriendActivity.this,
											item.getPlayID(), officialFriendConfig,
											((NXPAPIAddFriendInfo) playerInfo.getAddFriendsResult().get(0)).addDate);

									((NXPOfficialFriendInfo) mSearchFriendArray.get(position)).setConfig(officialFriendConfig);
									mSearchFriendAdapter.setFriendList(mSearchFriendArray);
									mSearchFriendAdapter.notifyDataSetChanged();

									Toast.makeText(NXPSearchSBFriendActivity.this, String.format(
											NXPSearchSBFriendActivity.this.getString(R.string.official_friend_add_complete),
											NXPUtil.getDateTimeToFormatGMTZero(((NXPAPIAddFriendInfo) playerInfo.getAddFriendsResult().get(0)).addDate, "yyyy.MM.dd")
											, item.getNickName()), Toast.LENGTH_SHORT).show();

									// Same feed-update broadcast as after an unblock.
									NXPUtil.sendNXPBroadCast(NXPSearchSBFriendActivity.this,
											"com.callalin.nxplay.official.friend.home.FEED_UPDATE");

								}

								public void onError(int errorCode, String errorMessage, NXPAddFriendsResult playerInfo, Exception e) {
									dismissLoadingDialog();
									showErrorAlertMessage(errorCode, errorMessage, null, false);
								}
							});
						}
					}
				});


				alertDialog.show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void sbFriendOnClick(int position, NXPOfficialFriendInfo item) {

			Intent sbFriendProfileIntent = new Intent();
			sbFriendProfileIntent.setClass(NXPSearchSBFriendActivity.this, NXPFriendProfileActivity.class);
			sbFriendProfileIntent.putExtra("friend_nexonsn", item.getNexonSN());
			sbFriendProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(sbFriendProfileIntent, OPEN_PROFILE);

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == OPEN_PROFILE) {
			if(resultCode == Activity.RESULT_OK){
				// initData replaces both lists with new objects, and makeSearchFriendList then
				// hands the new result list to the adapter. The official accounts are fetched
				// again asynchronously, and the search runs again once they are appended.
				initData();
				makeSearchFriendList(searchKeyword);
			}
		}
	}

	/**
	 * Patches a shown item when another screen reports an add, block or unblock for an official
	 * account.
	 */
	protected class SearchSBFriendReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			// Checks the same three actions the filter in onCreate registered.
			if (action.equals("com.callalin.nxplay.official.friend.ADD")
					|| action.equals("com.callalin.nxplay.official.friend.BLOCK")
					|| action.equals("com.callalin.nxplay.official.friend.UNBLOCK")) {

				// Needs a non-empty "playID" extra; otherwise the broadcast is ignored.
				if (intent.hasExtra("playID")) {
					String playID = intent.getStringExtra("playID");
					if (!TextUtils.isEmpty(playID)) {
						officialFriendRefresh(playID, action);
					}
				}

			}
		}
	}

	//특정 공식계정에 대한 친구 추가/차단/차단 해제 후 검색 리스트 업데이트
	private void officialFriendRefresh(String playID, String officialFriendEventType){

		// Nothing to patch when no results are shown; a later search reads the item config again.
		if (mSearchFriendArray == null || mSearchFriendArray.size() <= 0) {
			return;
		}

		int officialFriendConfig = 0;

		// Only the first shown item with this playID is updated; the loop returns after it.
		for (int i =0; i < mSearchFriendArray.size(); i++) {
			NXPOfficialFriendInfo item = (NXPOfficialFriendInfo) mSearchFriendArray.get(i);
			if (item.getPlayID().equals(playID)) {

				// ADD sets bit 0; BLOCK sets and UNBLOCK clears bit 1, matching the bits read in
				// addOfficialFriend.
				if (officialFriendEventType.equals("com.callalin.nxplay.official.friend.ADD")) {
					//친구 추가된 경우
					officialFriendConfig = NXPOfficialFriendUtil.setConfigBitPosition(item.getConfig(), 0, true);
				} else if (officialFriendEventType.equals("com.callalin.nxplay.official.friend.BLOCK")) {
					//차단 된 경우
					officialFriendConfig = NXPOfficialFriendUtil.setConfigBitPosition(item.getConfig(), 1, true);
				} else if (officialFriendEventType.equals("com.callalin.nxplay.official.friend.UNBLOCK")) {
					//차단 해제 된 경우
					officialFriendConfig = NXPOfficialFriendUtil.setConfigBitPosition(item.getConfig(), 1, false);
				}

				((NXPOfficialFriendInfo) mSearchFriendArray.get(i)).setConfig(officialFriendConfig);
				// The row is redrawn at once, without running the search again.
				mSearchFriendAdapter.setFriendList(mSearchFriendArray);
				mSearchFriendAdapter.notifyDataSetChanged();

				return;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSearchSBFriendReceiver != null) {
			// Pairs with the registerReceiver call in onCreate.
			unregisterReceiver(mSearchSBFriendReceiver);
		}
	}

}
