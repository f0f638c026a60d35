/*
 * Lists the quests of one charge contract, identified by the contractNo extra. onCreate reads the
 * extras and restores any saved quest info. It then logs a view, registers a not-exported receiver
 * for the quest list refresh action, binds the views including a list header, and fetches the
 * list. NXPChargeCPQActivity$11 fills the public fields from the response, so the views must be
 * bound before it arrives. joinQuestPlayLock posts the join request whose answer
 * NXPChargeCPQActivity$8 handles. The receiver is unregistered in onDestroy.
 */
package com.callalin.nxplay.pointcharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPJoinQuestResult;
import com.callalin.nxplay.entity.NXPQuestInfo;
import com.callalin.nxplay.entity.NXPQuestListResult;
import com.callalin.nxplay.main.NXPMainActivity$23;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;

public class NXPChargeCPQActivity extends NXPActivity {
   /**
    * Created and registered in onCreate; onDestroy unregisters it only when it is non-null.
    */
   public CPQActivityReceiver mCPQActivityReceiver;
   public NXPCommonHeaderView mNXPCommonHeaderView;
   public View mCPQHeaderLayout;
   public ListView mCPQListView;
   /**
    * Read from the contractNo extra and stays 0 when the extra is absent; sent as contractNo in
    * the list request and as adKey when joining.
    */
   public long mContractNo = 0L;
   /**
    * The default 109 survives only when there is no intent; with an intent, a missing adCategory
    * extra yields 0, and the list response later overwrites it.
    */
   public int mAdCategory = 109;
   public String mTitle = "";
   /**
    * Restored from the saved state bundle and written back in onSaveInstanceState; no other
    * assignment appears here.
    */
   public NXPQuestInfo mQuestInfo;
   public View noticeLayout;
   public TextView noticeTitle;
   public TextView noticeDesc;
   public ImageView noticeImageView;
   public View noticeConfirmBtn;
   public TextView headernoticeTitle;
   public TextView headernoticeDesc;
   public ImageView headernoticeImageView;
   public ImageView headerAccountIcon;
   public TextView headerJoinAccount;
   public ImageView accountIcon;
   public TextView jonAccountText;
   public NXPAdIDConfirmDialog mAdIDConfirmDlg;
   public NXPAdIDOptOutConfirmDialog mAdIDOptOutDlg;
   public TextView arEventStartBtn;
   /**
    * Raw list filled by the quest list response and handed to NXPChargeCPQAdapter.
    */
   public List questArray;
   public SwipeRefreshLayout mLySwipeRefreshLayout;
   public View mLyRefreshOverlay;

   /**
    * adKey is the contract number as text, so 12345 becomes "12345"; adId comes from the caller.
    * NXPChargeCPQActivity$8 dismisses a loading dialog on the response, though this method does
    * not show one itself.
    */
   public static void joinQuestPlayLock(NXPChargeCPQActivity activity, String adId) {
      String adKey = String.valueOf(activity.mContractNo);
      HashMap<String, Object> params = new HashMap<>();
      params.put("adCategory", activity.mAdCategory);
      params.put("adID", adId);
      params.put("adKey", adKey);
      (new NXRetrofitAPI(activity, NXPJoinQuestResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)).request("/svc/joinQuestPlayLock.nx", params, new NXPChargeCPQActivity$8(activity));
   }

   public static void showAlertDialog(NXPChargeCPQActivity activity, int messageResId) {
      // Any exception from building or showing the dialog is swallowed without a log.
      try {
         NXPAlertDialog dialog = new NXPAlertDialog(activity);
         dialog.setMessage(messageResId);
         dialog.setNegativeButton(R.string.confirm_btn, new NXPMainActivity$23(dialog, 19));
         dialog.show();
      } catch (Exception e) {
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      super.setContentView(R.layout.activity_cpq_layout);
      Intent intent = this.getIntent();
      // With a null intent finish() is called, but onCreate carries on, so the fields keep their
      // defaults and the list is still requested.
      if (intent == null) {
         this.finish();
      } else {
         this.mContractNo = intent.getLongExtra("contractNo", 0L);
         this.mAdCategory = intent.getIntExtra("adCategory", 0);
         this.mTitle = intent.getStringExtra("title");
      }

      // Only the quest info survives recreation; everything else is reloaded from the server.
      if (savedInstanceState != null) {
         Bundle saveData = savedInstanceState.getBundle("save_data");
         if (saveData != null) {
            this.mQuestInfo = (NXPQuestInfo) saveData.getParcelable("QuestInfo");
         }
      }

      HashMap hashMap = new HashMap();
      StringBuilder contractBuilder = new StringBuilder();
      hashMap.put("Contract", contractBuilder.append(this.mContractNo).append("").toString());
      (new PlayLog(this)).SendA2SViewLog("ChargeCPQ", (String)null, hashMap);
      this.mCPQActivityReceiver = new CPQActivityReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.callalin.nxplay.playlock.action.CPQ_QUESTLIST_REFRESH");
      // 4 = ContextCompat.RECEIVER_NOT_EXPORTED
      ContextCompat.registerReceiver(this, this.mCPQActivityReceiver, filter, 4);
      this.mNXPCommonHeaderView = (NXPCommonHeaderView)this.findViewById(R.id.common_headerview);
      this.mNXPCommonHeaderView.setText(this.mTitle);
      this.mCPQListView = (ListView)this.findViewById(R.id.charge_cpq_listview);
      this.noticeLayout = this.findViewById(R.id.notice_layout);
      this.noticeTitle = (TextView)this.findViewById(R.id.notice_title);
      this.noticeDesc = (TextView)this.findViewById(R.id.notice_desc);
      this.noticeImageView = (ImageView)this.findViewById(R.id.cpq_imageview);
      this.noticeConfirmBtn = this.findViewById(R.id.notice_confirm_btn);
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.lySwipeRefreshLayout);
      this.mLySwipeRefreshLayout = swipeRefreshLayout;
      this.mLyRefreshOverlay = this.findViewById(R.id.lyRefreshOverlay);
      this.accountIcon = (ImageView)this.findViewById(R.id.accountIcon);
      this.jonAccountText = (TextView)this.findViewById(R.id.joinAccount);
      this.accountIcon.setBackgroundResource(this.getAccountIcon());
      this.jonAccountText.setText(this.pref.getNexonComID());
      this.mLySwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#C14963"));
      this.mLySwipeRefreshLayout.setOnRefreshListener(new NXPChargeCPQActivity$1(this));
      LayoutInflater inflaterManager = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // If no inflater is returned the header stays null, and addHeaderView below receives null.
      if (inflaterManager != null) {
         this.mCPQHeaderLayout = inflaterManager.inflate(R.layout.cpq_header_layout, null);
      }

      // The header is added here, before NXPChargeCPQActivity$11 sets the adapter, which is the
      // order older ListView versions require.
      this.mCPQListView.addHeaderView(this.mCPQHeaderLayout);
      this.headernoticeTitle = (TextView)this.mCPQHeaderLayout.findViewById(R.id.header_notice_title);
      this.headernoticeDesc = (TextView)this.mCPQHeaderLayout.findViewById(R.id.header_notice_desc);
      this.headernoticeImageView = (ImageView)this.mCPQHeaderLayout.findViewById(R.id.cpq_header_imageview);
      this.headerAccountIcon = (ImageView)this.mCPQHeaderLayout.findViewById(R.id.headerAccountIcon);
      this.headerJoinAccount = (TextView)this.mCPQHeaderLayout.findViewById(R.id.headerJoinAccount);
      this.headerAccountIcon.setBackgroundResource(this.getAccountIcon());
      this.headerJoinAccount.setText(this.pref.getNexonComID());
      this.arEventStartBtn = (TextView)this.findViewById(R.id.arEventStartBtm);
      // Passing true shows the loading dialog, and the response listener dismisses it under the
      // same flag.
      this.getQuestListPlayLock(true);
   }

   public final void getQuestListPlayLock(boolean showProgress) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("contractNo", this.mContractNo);
      if (showProgress) {
         this.showLoadingDialog();
      }

      (new NXRetrofitAPI(this, NXPQuestListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)).request("/svc/getQuestListPlayLock.nx", params, new NXPChargeCPQActivity$11(this, showProgress));
   }

   public final int getAccountIcon() {
      // Falls back to the first icon when the login type matches none of the five checked types.
      NPAccount npAccountInstance = NPAccount.getInstance(this);
      int iconResId = R.drawable.nexon_small_icon2;
      int loginType = npAccountInstance.getLoginType();
      if (loginType == NPAccount.LoginTypeNXCom) {
         iconResId = R.drawable.nexon_small_icon2;
      } else if (loginType == NPAccount.LoginTypeFaceBook) {
         iconResId = R.drawable.facebook_small_icon;
      } else if (loginType == NPAccount.LoginTypeGoogle) {
         iconResId = R.drawable.google_small_icon;
      } else if (loginType == NPAccount.LoginTypeNaver) {
         iconResId = R.drawable.naver_small_icon;
      } else if (loginType == NPAccount.LoginTypeApple) {
         iconResId = R.drawable.apple_small_icon;
      }

      return iconResId;
   }

   @Override
   public final void onDestroy() {
      if (this.mCPQActivityReceiver != null) {
         this.unregisterReceiver(this.mCPQActivityReceiver);
      }

      super.onDestroy();
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      // Saved under the same save_data and QuestInfo keys that onCreate reads back; nothing is
      // written when there is no quest info.
      if (this.mQuestInfo != null) {
         Bundle saveData = new Bundle();
         saveData.putParcelable("QuestInfo", this.mQuestInfo);
         outState.putBundle("save_data", saveData);
      }

      super.onSaveInstanceState(outState);
   }

   public class CPQActivityReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         if (intent.getAction() != null) {
            // Each matching refresh broadcast reloads the list with the loading dialog shown.
            if (intent.getAction().equals("com.callalin.nxplay.playlock.action.CPQ_QUESTLIST_REFRESH")) {
               NXPChargeCPQActivity.this.getQuestListPlayLock(true);
            }
         }
      }
   }
}
