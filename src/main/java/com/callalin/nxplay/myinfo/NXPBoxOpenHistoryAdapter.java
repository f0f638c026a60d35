/*
 * Adapts the history entries to list rows and reuses inflated rows through a ViewHolder stored as
 * the view tag. Each row shows the box name, the item won and the formatted opening time, and the
 * item is coloured by its grade. addList appends to the same list instance given to the
 * constructor and then refreshes the list view.
 */
package com.callalin.nxplay.myinfo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPAPILotteryHistoryInfo;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NXPBoxOpenHistoryAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private Context mCtx;
	/**
	 * The list passed to the constructor; addList adds to this same object, so the caller's list
	 * grows as well.
	 */
	private List mCollection;
	
	public NXPBoxOpenHistoryAdapter(Context ctx, List collection) {
		
		mCtx = ctx;
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCollection = collection;
	}
	
	@Override
	public int getCount() {
		return (mCollection == null) ? 0 : mCollection.size();
	}

	@Override
	public NXPAPILotteryHistoryInfo getItem(int position) {
		return  (mCollection == null) ? null : (NXPAPILotteryHistoryInfo)mCollection.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	//리스트 추가
	public void addList(List collection) {
		mCollection.addAll(collection);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row_view;
		ViewHolder holder;
			
		// A row is inflated only when no recycled view is given; the holder is saved as the tag so
		// recycled rows skip the view lookups.
		if(convertView == null) {
			holder = new ViewHolder();
			row_view = mInflater.inflate(R.layout.listitem_boxopen_history_item_layout, parent, false);
			
			holder.lyItemView = row_view.findViewById(R.id.lyItemView);
			
			holder.itemTitle = (TextView)row_view.findViewById(R.id.itemTitle);
			holder.itemOpenDate = (TextView)row_view.findViewById(R.id.itemOpenDate);
			holder.itemOpenResult = (TextView)row_view.findViewById(R.id.itemOpenResult);
			
			row_view.setTag(holder);
		} else {
			
			row_view = convertView;
			holder = (ViewHolder) row_view.getTag();
		}
		
		
		final NXPAPILotteryHistoryInfo curItem = getItem(position);
		
		//getView시 item정보를 설정하는 부분
		holder.itemTitle.setText(curItem.lotteryName); //뽑기상품명
		holder.itemOpenResult.setText(curItem.itemName); //당첨상품명
		
		// When the date is empty, the date text is left blank for this row.
		holder.itemOpenDate.setText("");
		if(!TextUtils.isEmpty(curItem.date)) {
			
			try {
				//일자
				Date dlDate = NXPUtil.DateStringToDateFormat(curItem.date, "yyyyMMddHHmmss");
				SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
				holder.itemOpenDate.setText(format.format(dlDate));
				
			} catch (Exception e) {
				e.printStackTrace();
				holder.itemOpenDate.setText("-");
			}
			
		}
		
		// Grade 0 gets the first colour and any other grade gets the second.
		if(curItem.itemGrade == 0) {
			holder.itemOpenResult.setTextColor(Color.parseColor("#666666"));
		}else {
			holder.itemOpenResult.setTextColor(Color.parseColor("#E75C7A"));
		}

		return row_view;
	}
	
	private class ViewHolder {
		
		public View lyItemView;
		public TextView itemTitle;
		public TextView itemOpenDate;
		public TextView itemOpenResult;
		
	}
}
