/*
 * Shows the user's lottery boxes in a list and lets a tapped box be opened through a server
 * request. The owner hands the list in through setList before the view is built. onViewCreated
 * then attaches the header, and setData chooses between the adapter and the empty layout from the
 * summed box quantities. A tap reaches checkUse through the adapter listener, which offers a shop
 * landing broadcast, opens one box directly, or asks whether to open one or many; every opening
 * path ends in useLotteryMultiple. The mIsClickUseLottery flag is shared by all of these steps and
 * blocks a second open while one is pending.
 */
package com.callalin.nxplay.myinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPLotteryItemRewardInfo;
import com.callalin.nxplay.entity.NXPShopLotteryEntity;
import com.callalin.nxplay.entity.NXPUseLotteryMultipleResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 뽑기 목록을 리스트로 보여주는  Fragment
 * 
 */
public class NXPBoxListFragment extends NXPFragment {
	
	/**
	 * Captured in onCreate and used as the context for dialogs, intents, logging and API calls, so
	 * it is null until onCreate has run.
	 */
	private Activity mActivity;
	private ListView mLstViewPlayBox;
	/**
	 * Raw list whose elements setData casts to NXPShopLotteryEntity; it stays null unless setList
	 * is called.
	 */
	private List mShopLotteryList;
	private NXPBoxListAdapter mBoxListAdapter;
	/**
	 * Header inflated with no parent in onCreateView; the history button and the empty layout live
	 * in it, so both are looked up here rather than in the root view.
	 */
	private View mViewHeader;
	
	private View mLyButtonBoxHistory;        // 뽑기 히스토리 
	private View emptyLayout;
	
	
	/**
	 * Set when a tap starts checkUse. It is cleared on a zero quantity, on dialog cancel, on a
	 * request error, on a non-success return value and in setData. While it is true, further item
	 * taps are ignored.
	 */
	private boolean mIsClickUseLottery = false;  // 뽑기사용 여부를 클릭 했는지 확인한다! 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_boxlist_layout, container, false);
		
		mViewHeader = inflater.inflate(R.layout.header_inventory_playbox_list_layout, null, false);
		
		mLstViewPlayBox = (ListView)rootView.findViewById(R.id.playbox_lv);

		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// These lookups use mViewHeader, so they depend on onCreateView having inflated it first.
		mLyButtonBoxHistory = mViewHeader.findViewById(R.id.lyButtonBoxHistory);
		emptyLayout = mViewHeader.findViewById(R.id.emptyLayout);
		
		mLyButtonBoxHistory.setOnClickListener(mOnClickListener);
		
		// The header is attached before setData sets or clears the adapter.
		mLstViewPlayBox.addHeaderView(mViewHeader);
		// mShopLotteryList is read only at this point, so a list passed to setList after the view
		// exists is not shown until the view is created again.
		setData();
	}
	
	/**
	 * 뽑기 정보를 List에 셋팅한다. 
	 */
	private void setData() {

		// The adapter is built even for a null or empty list, but it is attached only when boxes
		// remain.
		mBoxListAdapter = new NXPBoxListAdapter(mActivity, mNXPPrefCtl, mShopLotteryList, mOnViewItemClickListener);

		try
		{
			//항목이 1개도 없을 경우
			if (mShopLotteryList != null) {
				// Sums quantities instead of counting entries, so a list whose entries all have
				// quantity 0 gives a total of 0 and is shown as empty with no adapter.
				int nBoxTotal = 0;
				for(Object ojTmp : mShopLotteryList) {
					NXPShopLotteryEntity entity = (NXPShopLotteryEntity)ojTmp;
					nBoxTotal += entity.lotteryQuantity;
				}

				if(nBoxTotal != 0) {
					emptyLayout.setVisibility(View.GONE);
					mLstViewPlayBox.setAdapter(mBoxListAdapter);
				}else {
					emptyLayout.setVisibility(View.VISIBLE);
					mLstViewPlayBox.setAdapter(null);
				}
			}else {
				emptyLayout.setVisibility(View.VISIBLE);
				mLstViewPlayBox.setAdapter(null);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Re-enables taps each time the list is rebuilt; after a successful open, this is the only
		// place that clears the flag.
		mIsClickUseLottery = false;
	}

	/**
	 * 뽑기 목록을 셋팅하기 
	 * @param lotteryList : ShopLotter로 구성된 리스트 
	 */
	public void setList(List lotteryList) {
		mShopLotteryList = lotteryList;
	}
	
	
//	********************************************************************************\
//	 *
//	 *		UI Control
//	 *
//	 ********************************************************************************/
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) 
		{
			int nId = v.getId();
			
			if(nId == R.id.lyButtonBoxHistory){
				Intent intent = new Intent();
				intent.setClass(mActivity, NXPBoxOpenHistoryActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings a running history screen to the front by closing
				// the activities above it, instead of stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

		}
		
	};
	
	/**
	 * Null entities are ignored, and only the first tap passes until the flag is cleared again.
	 */
	private NXPBoxListAdapter.OnViewItemClickListener mOnViewItemClickListener = new NXPBoxListAdapter.OnViewItemClickListener() {
		
		@Override
		public void OnItemClick(NXPShopLotteryEntity entity) {
			if(entity != null) {
				if(!mIsClickUseLottery) {
					mIsClickUseLottery = true;
					checkUse(entity);
					
				}
				
			}
			
		}
	};
	
	/**
	 * 뽑기를 사용하기 위한 사전 체크!
	 * @param entity
	 */
	private void checkUse(final NXPShopLotteryEntity entity)
	{
		
		// 뽑기수량이 0일 경우 
		// 뽑기가 더이상 없어서 뽑기사용 불가 팝업을 띄운다!
		if(entity.lotteryQuantity <= 0) {
			// Cleared at once because no request is made on this path.
			mIsClickUseLottery = false;
			try
			{
				final NXPAlertDialog dlg = new NXPAlertDialog(mActivity);
				dlg.setTitle(R.string.playlock_use_lottery_result_go_shop_title);
				dlg.setMessage(mActivity.getString(R.string.playlock_use_lottery_result_go_shop));				
				dlg.setPositiveButton(mActivity.getString(R.string.msg_ok), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						// The same landing bundle is broadcast by the purchase button on the
						// history screen; this fragment does not read it back.
						Bundle moveData = new Bundle();					
						moveData.putInt("pushType", 1019);
						moveData.putString("maincategory", "2");
						moveData.putString("subcategory", "0");					
						NXPUtil.sendNXPBroadCastWithData(mActivity, "com.callalin.nxplay.action.APP_LANDING", "com.callalin.nxplay.app_landing_bundle_key", moveData);
						dlg.dismiss();
					}
				});
				dlg.setNegativeButton(mActivity.getString(R.string.msg_no), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						dlg.dismiss();
					}
				});
				dlg.show();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// 하나만 남았을 경우 바로 1개 뽑기를 진행한다
		// 2개 이상 남았을 경우 부터는 N 개 or 1개 뽑기를 선택할 수 있는 팝업을 띄운다!
		else {
			// With exactly one box left, no choice dialog is shown and a single open is requested
			// immediately.
			if(entity.lotteryQuantity == 1) {
				try {
					
					useLotteryMultiple(entity, 1); // 1개 뽑기 
					
					// The click log is sent after the request has been started, not after it
					// succeeds.
					Map<String, String> map = new HashMap<String, String>();
					map.put("LotteryNo", String.valueOf(entity.lotteryNo));
					map.put("Lottery Name", entity.lotteryName);

					PlayLog log = new PlayLog(mActivity);
					log.SendA2SClickLog("GroupBoxOpen", "GroupBoxOpen_OneMore", map);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				try
				{
					// The dialog receives the quantity and the name; the three buttons and the
					// cancel listener set below decide how many boxes are opened.
					NXPOpenPlayboxDialog dialog = new NXPOpenPlayboxDialog(mActivity, entity.lotteryQuantity, entity.lotteryName);
					
					// N 개 오픈!
					dialog.setMultipleBoxOpenButton(new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// Opens every remaining box up to 50 per request; for example, a
							// quantity of 73 requests 50 and a quantity of 12 requests 12.
							int nCount = entity.lotteryQuantity;
							
							if(nCount > 50){
								nCount = 50; // 최대 클릭제한 넘을 경우
							}
							useLotteryMultiple(entity, nCount);
							
							Map<String, String> map = new HashMap<String, String>();
							map.put("LotteryNo", String.valueOf(entity.lotteryNo));
							map.put("Lottery Name", entity.lotteryName);
							// Records the capped count that was actually requested.
							map.put("UseCount", String.valueOf(nCount));
							
							PlayLog log = new PlayLog(mActivity);
							log.SendA2SClickLog("GroupBoxOpen", "GroupBoxOpen_SomeMore", map);

							dialog.dismiss();
						}
					});
					
					
					// 1개 오픈!
					dialog.setOneBoxOpenButton(new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							useLotteryMultiple(entity, 1);
							
							Map<String, String> map = new HashMap<String, String>();
							map.put("LotteryNo", String.valueOf(entity.lotteryNo));
							map.put("Lottery Name", entity.lotteryName);
							
							PlayLog log = new PlayLog(mActivity);
							log.SendA2SClickLog("GroupBoxOpen", "GroupBoxOpen_OneMore", map);
							
							dialog.dismiss();
						}
					});

					// 취소!
					dialog.setCancelButton(new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The cancel button and a cancel dismissal both clear the flag, so
							// taps work again after the dialog closes without opening anything.
							mIsClickUseLottery = false;
							dialog.dismiss();
						}
					});
					
					
					dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							mIsClickUseLottery = false;
							
						}
					});
					
					// Dialog 표시!
					dialog.show();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}			
		}
	}

	/**
	 * useLotteryMultiple
	 * 
	 * @param nCount - 상황에 따라서 뽑기 횟수를 지정해서 요청한다.
	 */
	private void useLotteryMultiple( final NXPShopLotteryEntity entity, int nCount) {
		// The count sent is 1 or a value capped at 50 by checkUse.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("lotteryNo", entity.lotteryNo); // 뽑기번호
		params.put("useCount", nCount); // 사용횟수
		
		// The loading dialog is dismissed first in both callbacks.
		this.showLoadingDialog();
		new NXRetrofitAPI<NXPUseLotteryMultipleResult>(mActivity, NXPUseLotteryMultipleResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
		.request("/playlock/useLotteryMultiple", params, new NXRetrofitAPI.NXAPIListener<NXPUseLotteryMultipleResult>() {

					@Override
					public void onError(int msgid, String res_msgid,
							NXPUseLotteryMultipleResult result, Exception e) {

						dismissLoadingDialog();
						// Clearing the flag on an error lets the user tap the same box again to
						// retry.
						mIsClickUseLottery = false;
						showErrorAlertMessage(msgid, res_msgid, null, false);

					}

					@Override
					public void onComplete(NXPUseLotteryMultipleResult result) {
						dismissLoadingDialog();
						//정상적으로 뽑기가 완료될 경우

						
						if (result.getReturnValue() == 1) {

							//내 보관함 숫자 업데이트
							NXPRockUtil.setPrefInventoryCount(mActivity.getApplicationContext());
							
							Intent intent = new Intent(mActivity, NXPUsePlayBoxActivity.class); 
							Bundle data = new Bundle();
							data.putInt("itemGrade", result.getItemGrade());
							data.putString("resourceID", result.getResourceID());							
							data.putString("lotteryName", entity.lotteryName);
							// Passes the server's remaining count; the local entity quantity is
							// not changed here.
							data.putInt("lotteryQuantity", result.getRemainCount());
							data.putInt("lotteryNo", entity.lotteryNo);
							
							List<NXPLotteryItemRewardInfo> itemList = result.getItemList();
							// Reward names are copied only for lists of exactly one or two
							// entries; a list of three or more adds neither name.
							if(itemList != null && !itemList.isEmpty()) {
								if(itemList.size() == 1) {
									data.putString("firstRewardName", itemList.get(0).getItemRewardTypeName());
								}
								
								if(itemList.size() == 2) {
									data.putString("firstRewardName", itemList.get(0).getItemRewardTypeName());
									data.putString("secondRewardName", itemList.get(1).getItemRewardTypeName());
								}	
								
							}
							
							intent.putExtra("lotteryInfo", data);
							mActivity.startActivity(intent);							
							
						} else {
							mIsClickUseLottery = false;
							
							// -1 means no message. Two return values map to their own messages,
							// two others show nothing, and every other value shows the generic
							// message.
							int nErrId = -1;

							if(result.getReturnValue() == 60301) {
								nErrId = R.string.playlock_use_lottery_return_error_60301;
							}else if(result.getReturnValue() == 60302) {
								nErrId = R.string.playlock_use_lottery_return_error_60302;
							}else if((result.getReturnValue() == 60305) || (result.getReturnValue() == 60306)) {
								//예외 오류 처리 , 메시지를 출력하지 않는다! 
							}
							else {
								nErrId = R.string.playlock_use_lottery_return_error;
							}


							// An alert is shown only when a message id was chosen above.
							if(nErrId != -1) {
								try
								{
									final NXPAlertDialog dlg = new NXPAlertDialog(mActivity);
									dlg.setMessage(nErrId);
									dlg.setConfirmButton(mActivity.getString(R.string.confirm_btn), new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int which) 
										{
											dlg.dismiss();
										}
									});
									dlg.show();
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
						}
					}
				});
	}
	
}
