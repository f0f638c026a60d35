package com.callalin.nxplay.pointcharge;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPQuestInfo;

import java.util.List;

/**
 * The quests of a CPQ contract, one row each: the quest's title, its message, and the reward
 * ("+1,000P" for point rewards, type 1). The rows are built in code; getItem gives the quest, for
 * the list's click listener. Quests already done (status 6) show dimmed.
 */
public class NXPChargeCPQAdapter extends BaseAdapter {
   public final Context mContext;
   public final int mAdCategory;
   public final long mContractNo;
   public final List questList;

   public NXPChargeCPQAdapter(Context context, int adCategory, long contractNo, List questList) {
      this.mContext = context;
      this.mAdCategory = adCategory;
      this.mContractNo = contractNo;
      this.questList = questList;
   }

   @Override
   public int getCount() {
      return questList == null ? 0 : questList.size();
   }

   @Override
   public Object getItem(int position) {
      return questList.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      LinearLayout row;
      if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 3) {
         row = (LinearLayout) convertView;
      } else {
         row = new LinearLayout(mContext);
         row.setOrientation(LinearLayout.VERTICAL);
         int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
         row.setPadding(padding, padding / 2, padding, padding / 2);
         for (int i = 0; i < 3; i++) {
            TextView text = new TextView(mContext);
            text.setTextColor(Color.parseColor(i == 0 ? "#333333" : "#747A86"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, i == 0 ? 15 : 13);
            row.addView(text);
         }
      }
      NXPQuestInfo quest = (NXPQuestInfo) getItem(position);
      ((TextView) row.getChildAt(0)).setText(quest.title);
      ((TextView) row.getChildAt(1)).setText(quest.message);
      TextView reward = (TextView) row.getChildAt(2);
      if (quest.rewardType == 1 && quest.rewardValue > 0) {
         reward.setText("+" + String.format("%,d", quest.rewardValue) + mContext.getString(R.string.playlock_point_initial));
         reward.setVisibility(View.VISIBLE);
      } else {
         reward.setVisibility(View.GONE);
      }
      row.setAlpha(quest.status == 6 ? 0.5f : 1f);
      return row;
   }
}
