/*
 * Shows coupon inventory entries as ListView rows and pulls in further pages from the inventory
 * service when the last loaded row is drawn. getView styles each row from the entry's expired
 * flag, used flag, remaining days and the last-seen inventory number kept in preferences. At its
 * end, getView checks the paging condition. loadNextPage posts the next page number, and a
 * non-empty result is appended through addData, which refreshes the list. getView and the request
 * callbacks share the row list, curPageNum and isLoading.
 */
package com.callalin.nxplay.myinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPInventoryListInfo;
import com.callalin.nxplay.entity.NXPInventoryListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NXPCouponListAdapter extends BaseAdapter{

	private Context mContext;
    private NXPPrefCtl pref;
    private LayoutInflater inflater;
    /**
     * Holds NXPInventoryListInfo entries. When a list is given, the constructor keeps the caller's
     * own list object, so entries appended here also appear in that caller's list.
     */
    private List arrData;
    /**
     * curPageNum is the last page already held, pageSize is the number of entries asked for per
     * request, and totalCount is the server-side total that ends paging.
     */
    int curPageNum,pageSize,totalCount;
    /**
     * True while a page request is in flight, so drawing the last row again does not send a second
     * request.
     */
    private boolean isLoading;

    public NXPCouponListAdapter(Context context, NXPPrefCtl pref,List inventoryListData,int pageSize,int totalCount) {
    	mContext = context;
        this.pref = pref;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null list becomes an empty one, so getCount and addData can use arrData without null
        // checks.
        if(inventoryListData == null){

        	arrData = new ArrayList();

        }else{
        	arrData = inventoryListData;
        }
        // The initial list counts as page 1, so the first paging request asks for page 2.
        curPageNum = 1;
        this.pageSize = pageSize;
        this.totalCount = totalCount;

    }

    public void addData(List inventoryListData){
    	// An empty page is ignored, and the adapter is not notified.
    	if(inventoryListData.size() == 0){
    		return;
    	}
    	arrData.addAll(inventoryListData);
    	this.notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return arrData.size();
	}

	@Override
	public Object getItem(int pos) {
		// getView reads rows directly from arrData, not through this method.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A recycled row keeps its ViewHolder in its tag, so the findViewById lookups happen only
		// when a row is first inflated.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.playlock_inventory_listview_layout,
					parent, false);

			holder.ly_inventory_list = convertView.findViewById(R.id.ly_inventory_list);

			// 인벤토리 리스트 아이템 이미지
			holder.iv_inven_item = convertView.findViewById(R.id.iv_inven_item);

			// 썸네일 외곽 보더
			holder.iv_stroke = convertView.findViewById(R.id.iv_stroke);

			// 아이템 타이틀
			holder.tv_inven_itemtitle = convertView.findViewById(R.id.tv_inven_itemtitle);

			// 아이템 만료일
			holder.tv_inven_expiredate = convertView.findViewById(R.id.tv_inven_expiredate);

			// 삭제하기 버튼
			holder.iv_deleteCoupon = convertView.findViewById(R.id.iv_deleteCoupon);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// 새로 받은 아이템의 영역을 구분하기 위한 조건문
		if(!((NXPInventoryListInfo) arrData.get(position)).isExpired){ // 아이템의 만료 여부 확인.  만료 되지 않은 경우 new 아이템의 유무를 판단

			//NEW 아이템 리스트 배경으로 변경 및 썸네일 외곽선 변경.
			if(pref.getRctInventoryListNo() < ((NXPInventoryListInfo) arrData.get(position)).inventoryNo){
				// An unexpired entry counts as new when its inventoryNo is above the stored recent
				// number. For example, with 100 stored, entry 101 gets the new background and
				// stroke while entry 100 gets the plain ones. Every branch sets both views because
				// a recycled row still carries the previous entry's styling.
				holder.ly_inventory_list.setBackgroundResource(R.color.list_new);
				holder.iv_stroke.setBackgroundResource(R.drawable.coupon_newicon_stroke);
			}else{
				holder.ly_inventory_list.setBackgroundResource(R.color.white);
				holder.iv_stroke.setBackgroundResource(R.drawable.coupon_icon_stroke);
			}
		}else{
			holder.ly_inventory_list.setBackgroundResource(R.color.white);
			holder.iv_stroke.setBackgroundResource(R.drawable.coupon_icon_stroke);
		}

		// The default image is set first so that a recycled row does not keep the previous entry's
		// picture when no resource URL is configured.
		holder.iv_inven_item.setImageResource(R.drawable.coupon_inventorylist_default);


		if(pref.getMetaInfoResourceUrl() != null && !pref.getMetaInfoResourceUrl().equals("")){

			// The image URL is the configured resource base URL followed by the entry's resourceID
			// and "_inventorylist.png".
			NXPImageUtils.displayImageFromUrl(mContext,(pref.getMetaInfoResourceUrl() + ((NXPInventoryListInfo)arrData.get(position)).resourceID + "_inventorylist"+".png"),  holder.iv_inven_item);

		}

		holder.tv_inven_itemtitle.setText(((NXPInventoryListInfo)arrData.get(position)).productName);

		// Status is checked in this order: used first, then remainDays below 0, equal to 0, equal
		// to 1, and anything above 1. So a used entry shows the used text even when it has days
		// left.
		int remainDays = ((NXPInventoryListInfo)arrData.get(position)).remainDays;

		/** 사용 여부와 남은 기간에 따른 표시
		 * 사용 한 경우 : 아이템 타이틀과 만료일 모두 그레이로 표시
		 * 유효 날짜가 지난 경우 : 아이템 타이틀과 만료일 모두 그레이로 표시
		 * 유효기간이 오늘일 경우 : 아이템 타이틀은 블랙, 만료일은 pink로 표시
		 * 유효기간이 1일 남은 경우 : 아이템 타이틀은 블랙, 만료일은 pink로 표시
		 * 유효기간이 1일 넘게 남은 경우 : 아이템 타이틀은 블랙, 만료 날짜를 pink로 표시
		 * */
		if((((NXPInventoryListInfo)arrData.get(position)).isUsed)){ //아이템의 사용 여부 true 일 때
			holder.tv_inven_itemtitle.setTextColor(Color.parseColor("#999999"));
			holder.tv_inven_expiredate.setText(mContext.getString(R.string.playlock_already_used));
			holder.tv_inven_expiredate.setTextColor(Color.parseColor("#999999"));
		}else if(remainDays < 0){ // 유효기간 만료
			holder.tv_inven_itemtitle.setTextColor(Color.parseColor("#999999"));
			holder.tv_inven_expiredate.setText(mContext.getString(R.string.playlock_past_expire_date2));
			holder.tv_inven_expiredate.setTextColor(Color.parseColor("#999999"));
		}else if(remainDays == 0){ // 유효기간 당일
			holder.tv_inven_itemtitle.setTextColor(Color.parseColor("#333333"));
			holder.tv_inven_expiredate.setText(mContext.getString(R.string.playlock_expire_today));
			holder.tv_inven_expiredate.setTextColor(Color.parseColor("#e75f7c"));

		}else if(remainDays == 1){ // 유효기간 하루 남았을 때
			holder.tv_inven_itemtitle.setTextColor(Color.parseColor("#333333"));
			holder.tv_inven_expiredate.setText(mContext.getString(R.string.playlock_expire_tommorow));
			holder.tv_inven_expiredate.setTextColor(Color.parseColor("#e75f7c"));
		}else{ // 유효기간 하루 초과 남았을 때
			Date date = null;
			String str = null;
			try {
				// expireDate is parsed as yyyyMMddHHmmss and reformatted as yyyy.MM.dd, keeping
				// only the day part, before the "until" text is appended.
				date = NXPUtil.DateStringToDateFormat(((NXPInventoryListInfo)arrData.get(position)).expireDate,"yyyyMMddHHmmss");
				SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy.MM.dd");
				str = simpleDate.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.tv_inven_itemtitle.setTextColor(Color.parseColor("#333333"));
			holder.tv_inven_expiredate.setText(str+" "+mContext.getString(R.string.playlock_date_until));
			holder.tv_inven_expiredate.setTextColor(Color.parseColor("#e75f7c"));
		}


		// For example, with pageSize 15 and totalCount 40, drawing row 14 requests page 2. Once
		// that arrives, 30 rows are held and curPageNum is 2, so drawing row 29 requests page 3.
		// When 40 rows are held, the size check stops further requests.
		if(position == arrData.size()-1 && arrData.size() < totalCount && !isLoading) loadNextPage();
		return convertView;
	}

	private void loadNextPage(){
		// Set before the request is sent so that getView calls made during the request do not
		// start another one.
		isLoading = true;
		HashMap<String,Object> params = new HashMap<>();
		params.put("pageNo",curPageNum+1);
		params.put("pageSize",pageSize);
		new NXRetrofitAPI<NXPInventoryListResult>(mContext,NXPInventoryListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/inventoryListShop.nx", params, new NXRetrofitAPI.NXAPIListener<NXPInventoryListResult>() {
		@Override public void onComplete(NXPInventoryListResult result) {
			isLoading = false;
			// curPageNum only advances when a non-empty page is appended.
			if(result.getInventoryList() != null && result.getInventoryList().size() != 0){
				addData(result.getInventoryList());
				curPageNum++;
			}
		}
		@Override public void onError(int errCode, String errMsg, NXPInventoryListResult result, Exception e) {
			isLoading = false;
			// Error code 2400 cancels all notifications, broadcasts the logout action and resets
			// the stored auth state. Any other code only clears the loading flag.
			switch(errCode){
			case 2400:
				NXPUtil.notificationCancelAll();
				NXPUtil.sendNXPBroadCast(mContext, "com.callalin.nxplay.toy.LOGOUT_TOY");
				pref.setInitNexonComAuth();
				break;
			}
		}
	});

	}

	/**
	 * Caches a row's child views so getView can restyle a recycled row without repeating the
	 * findViewById lookups.
	 */
	class ViewHolder {
		RelativeLayout ly_inventory_list;
		ImageView iv_inven_item,iv_stroke;
		TextView tv_inven_itemtitle,tv_inven_expiredate;
		ImageView iv_deleteCoupon;

	}


}
