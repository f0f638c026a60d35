/*
 * Lets the user choose which notification categories are enabled. onCreate attaches an adapter to
 * an empty list, then loads the categories from the server and swaps them in. Tapping a row flips
 * that entity's enable flag in place and redraws its check mark. Confirm sends the same list back
 * and finishes only on success, while cancel leaves without sending. The adapter reads
 * mNotificationData on every call, so replacing the field and calling notifyDataSetChanged is
 * enough to refresh the list.
 */
package com.callalin.nxplay.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPListAlertDialog$1;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPNotificationEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NXPSettingAlarmRangeActivity extends NXPActivity {
	
	/**
	 * Starts as null and is set to an empty list in onCreate before the adapter can ask for its
	 * size; getCount would throw on null.
	 */
	public List mNotificationData = null;
	
	public LayoutInflater mLayoutInflater;
	public AlarmRangeAdapter mAlarmRangeAdapter;
	
	
	public void onCancelBtnClick ( View view ) {
		NXPFinish();
	}

	public void onConfirmBtnClick ( View view ) {
		
		// The list holds the entities toggled by row clicks, so the request carries the user's
		// edits; it is empty if the load has not completed.
		List result = mNotificationData;
		
		HashMap<String, Object> query = new HashMap<>();
		query.put("notification", result);
		this.showLoadingDialog();
		NXRetrofitAPI<NXPAPIVoid> api = new NXRetrofitAPI<>(this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
		api.request("/svc/setNotificationList.nx", query, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
			
			@Override
			public void onError(int errorCode, String msg, NXPAPIVoid result, Exception e) {
				NXPSettingAlarmRangeActivity.this.dismissLoadingDialog();
				NXPSettingAlarmRangeActivity.this.showErrorAlertMessage(errorCode, msg, result, false);
			}
			
			@Override
			public void onComplete(NXPAPIVoid result) {
				NXPSettingAlarmRangeActivity.this.dismissLoadingDialog();
				// On error the screen stays open, so the selection is kept for another confirm.
				finish();
			}
		});
		
	}

	class AlarmRangeAdapter extends BaseAdapter {		

		class ViewHolder {
	        public TextView categoryNameText;
	        public TextView descriptionText;
	        public ImageView checkImage;
			public ImageView newImage;
	    }

		// Items are read from the activity's current notification list
		@Override
		public int getCount() {
			return mNotificationData.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are looked up through mNotificationData by position, not through this method.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = convertView;
			// A recycled row keeps its ViewHolder in the tag, so the child lookups run only when a
			// row is first inflated.
			if (view == null) {
				view = mLayoutInflater.inflate(R.layout.item_setting_alarm_range_layout, parent, false);
				holder = new ViewHolder();

				holder.categoryNameText = (TextView) view.findViewById(R.id.category_name_text);
				holder.descriptionText = (TextView) view.findViewById(R.id.description_text);
				holder.checkImage = (ImageView) view.findViewById(R.id.check_image);
				holder.newImage = (ImageView) view.findViewById(R.id.new_image);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			NXPNotificationEntity entity = (NXPNotificationEntity) mNotificationData.get(position);
			holder.categoryNameText.setText(entity.getTitle());
			holder.descriptionText.setText(entity.getDescription());
			
			// A positive count, such as 3, shows the new badge; 0 or less hides it.
			if ( entity.getNewFlagLeft() > 0 ) 
				holder.newImage.setVisibility(View.VISIBLE);
			else holder.newImage.setVisibility(View.GONE);

			if (entity.getEnableFlag()) {
				holder.checkImage.setImageResource(R.drawable.cb76_on);
			} else {
				holder.checkImage.setImageResource(R.drawable.cb76_off);
			}
			
			final View cview = view;
			// The listener is set again on every bind, so a recycled row always toggles the entity
			// for its current position.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NXPNotificationEntity entity = (NXPNotificationEntity) mNotificationData.get(position);
					if ( entity == null ) return ;
					
					// The flag changes on the shared entity, so it is kept when the row is rebound
					// and when confirm sends the list.
					entity.setEnableFlag(!entity.getEnableFlag());
					
					ViewHolder holder;
					holder = (ViewHolder) cview.getTag();
					
					if (entity.getEnableFlag() == true) {
						holder.checkImage.setImageResource(R.drawable.cb76_on);
			        } else {
			        	holder.checkImage.setImageResource(R.drawable.cb76_off);
			        }
				}
			});
			return view;
		}

		
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_alarm_range_layout);
		
		mLayoutInflater = LayoutInflater.from(this);
		mAlarmRangeAdapter = new AlarmRangeAdapter();
		((NXPCommonHeaderView)findViewById(R.id.common_headerview)).setText(getString(R.string.config_alarm_range));
		// Set before the list view gets the adapter, since an attached adapter may be asked for
		// its count at once.
		mNotificationData = new ArrayList<>();

		ListView list = (ListView)this.findViewById(R.id.alarm_range_listView);
		list.setAdapter(mAlarmRangeAdapter);
		list.setOnItemClickListener(new NXPListAlertDialog$1(this, 6));

		this.showLoadingDialog();
		NXRetrofitAPI<NXPNotificationEntity> api = new NXRetrofitAPI<>(this, NXPNotificationEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
		
		api.request("/svc/getNotificationList.nx", null, new NXRetrofitAPI.NXAPIListener<NXPNotificationEntity>(){
			@Override
			public void onError(int errorCode, String msg, NXPNotificationEntity result, Exception e) {
				NXPSettingAlarmRangeActivity.this.dismissLoadingDialog();
				NXPSettingAlarmRangeActivity.this.showErrorAlertMessage(errorCode, msg, result, false);
			}
			
			@Override
			public void onComplete(NXPNotificationEntity result) {
				NXPSettingAlarmRangeActivity.this.dismissLoadingDialog();
				// The field is replaced by the server's list, and because the adapter reads it
				// fresh, notifying is enough to show it.
				mNotificationData = result.getNotification();
				mAlarmRangeAdapter.notifyDataSetChanged();
			}
		});

		new PlayLog(NXPSettingAlarmRangeActivity.this).SendA2SViewLog("SettingAlarmRange", null, null);
	}
}
