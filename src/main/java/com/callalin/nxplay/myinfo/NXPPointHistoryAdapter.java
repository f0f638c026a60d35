/*
 * Backs a point-history list and pages in more rows from the server as the user scrolls. getView
 * binds each row and highlights rows newer than the date stored in NXPPrefCtl. When getView binds
 * the last loaded row while fewer rows than totalCount are held, it calls loadNextPage.
 * loadNextPage requests page curPageNum + 1 and, on a non-empty reply, appends the rows through
 * addData and advances curPageNum. getView and the request callbacks share the isLoading flag,
 * which allows only one request in flight at a time.
 */
package com.callalin.nxplay.myinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPPointHistoryInfo;
import com.callalin.nxplay.entity.NXPPointHistoryListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NXPPointHistoryAdapter extends BaseAdapter
{
    private NXPPrefCtl pref;
    private LayoutInflater inflater;
    /**
     * Raw list whose elements every read casts to NXPPointHistoryInfo, so any other element type
     * fails in getView.
     */
    private List arrData;
    private Context context;

    /**
     * These views are looked up again on each getView call and held only until the next call;
     * recycled views carry no holder.
     */
    private TextView tvItemTitle, tvDate, tvItemSubTitle, tvType, tvPoint, tvTime;
    private RelativeLayout ly_pointhistory;

    private String strRctDate = "";
    /**
     * Number of the last page held. It starts at 1 because the constructor's list counts as the
     * first page, and it rises only after a non-empty page arrives.
     */
    int curPageNum;
    int pageSize;
    int totalCount;
    /**
     * Set while a page request is in flight, so repeated binds of the last row don't send
     * duplicate requests.
     */
    private boolean isLoading = false;

    public NXPPointHistoryAdapter(Context context, NXPPrefCtl pref, List arrData, int pageSize, int totalCount)
    {
        this.context = context;
        this.pref = pref;
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        if(arrData == null){
            this.arrData = new ArrayList();
        }else{
            // A non-null list is kept by reference, so later addData calls also grow the caller's
            // list.
            this.arrData = arrData;
        }
        this.curPageNum = 1;
        this.pageSize = pageSize;
        this.totalCount = totalCount;
    }

    @Override
    public int getCount()
    {
        return arrData.size();
    }

    public void addData(List result)
    {
        // An empty page is ignored. Otherwise the refresh rebinds rows, which can call
        // loadNextPage again if the list is still short of totalCount.
        if(result.size() == 0){
            return;
        }
        arrData.addAll(result);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem( int position )
    {
        return null;
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        View v;
        if( convertView == null )
            v = inflater.inflate(R.layout.playlock_pointhistory_listview_layout, parent, false);
        else
            v = convertView;

        ly_pointhistory = (RelativeLayout)v.findViewById(R.id.ly_pointhistory);

        strRctDate = pref.getRctPointHistoryDate();
        // Dates are yyyyMMddHHmmss digit strings, so numeric order matches time order. An item
        // later than the stored date gives a negative difference and is highlighted; when nothing
        // is stored, every row is highlighted.
        if(strRctDate.equals("") || (Long.parseLong(strRctDate)-Long.parseLong(((NXPPointHistoryInfo)arrData.get(position)).date) < 0)){
            //새 내역 표시
            ly_pointhistory.setBackgroundResource(R.color.list_new);
        }else{
            ly_pointhistory.setBackgroundResource(R.color.white);
        }

        tvItemTitle = (TextView)v.findViewById( R.id.playlock_pointhistory_listview_itemtitle_tv );
        tvDate = (TextView)v.findViewById( R.id.playlock_pointhistory_listview_date_tv );
        tvTime = (TextView)v.findViewById( R.id.playlock_pointhistory_listview_time_tv );
        tvItemSubTitle = (TextView)v.findViewById( R.id.playlock_pointhistory_listview_itemsubtitle_tv );
        tvType = (TextView)v.findViewById( R.id.playlock_pointhistory_listview_pointtype_tv );
        tvPoint = (TextView)v.findViewById( R.id.playlock_pointhistory_listview_point_tv );

        tvItemTitle.setText(((NXPPointHistoryInfo)arrData.get(position)).title);
        tvDate.setText(NXPRockUtil.printDateString(((NXPPointHistoryInfo)arrData.get(position)).date, "yyyyMMddHHmmss", "yyyy.MM.dd"));
        tvTime.setText(NXPRockUtil.printDateString(((NXPPointHistoryInfo)arrData.get(position)).date, "yyyyMMddHHmmss", " HH:mm:ss"));
        tvItemSubTitle.setText(((NXPPointHistoryInfo)arrData.get(position)).subTitle);

        //타입 : 1(충전), 그 외(사용)
        if(((NXPPointHistoryInfo)arrData.get(position)).type == 1){
            tvType.setText(context.getString(R.string.playlock_pointhistory_type_charge));
            tvType.setTextColor(Color.parseColor("#ffe75c7a"));
            tvPoint.setTextColor(Color.parseColor("#ffe75c7a"));
            // %,d groups thousands, so an amount of 1500 shows as +1,500P. The usage branch adds
            // no sign, so any minus comes from the amount itself.
            tvPoint.setText(String.format("+%,dP", ((NXPPointHistoryInfo)arrData.get(position)).amount));
        }else{
            tvType.setText(context.getString(R.string.playlock_pointhistory_type_usage));
            tvType.setTextColor(Color.parseColor("#ff3f85f0"));
            tvPoint.setTextColor(Color.parseColor("#ff3f85f0"));
            tvPoint.setText(String.format("%,dP", ((NXPPointHistoryInfo)arrData.get(position)).amount));
        }

        //마지막 항목이고 남은 내역이 있으면 다음 페이지 로드
        if(position == arrData.size()-1 && arrData.size() < totalCount && !isLoading) {
            // Fires only when the last held row is bound. With pageSize 20 and totalCount 45,
            // binding row 19 asks for page 2, then binding row 39 asks for page 3.
            loadNextPage();
        }

        // The toast appears every time row index 99 is bound while curPageNum is 4.
        if(curPageNum == 4 && position == 99) {
            Toast.makeText(context, context.getString(R.string.playlock_pointhistory_max_text), Toast.LENGTH_SHORT).show();
        }

        return v;
    }

    private void loadNextPage() {
        isLoading = true;
        Map<String, Object> param = new HashMap<String, Object>();
        // Asks for the page after the last one held. curPageNum doesn't change until a reply
        // arrives, so a failed request is sent again on the next bind of the last row.
        param.put("pageNo", curPageNum + 1);
        param.put("pageSize", pageSize);

        //조회 : 포인트 사용 내역
        NXRetrofitAPI<NXPPointHistoryListResult> api = new NXRetrofitAPI<>(context, NXPPointHistoryListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        api.request("/svc/getPointHistoryPlayLock.nx", param, new NXRetrofitAPI.NXAPIListener<NXPPointHistoryListResult>() {
            @Override
            public void onError(int returnCode, String returnMessage, NXPPointHistoryListResult result, Exception e) {
                isLoading = false;
                // Code 2400 clears all notifications, broadcasts the toy logout action and resets
                // the stored auth in pref.
                if (returnCode == 2400) {
                    //세션 만료
                    NXPUtil.notificationCancelAll();
                    NXPUtil.sendNXPBroadCast(context, "com.callalin.nxplay.toy.LOGOUT_TOY");

                    //Nexon.com 정보 셋팅
                    pref.setInitNexonComAuth();
                }
            }

            @Override
            public void onComplete(NXPPointHistoryListResult result) {
                isLoading = false;
                // 완료 처리
                if(result.getHistoryList().size() == 0) {
                    return;
                }

                //다음 페이지 갯수 있을때
                addData(result.getHistoryList());
                // Advanced only after the rows are appended, so the next request asks for the
                // following page.
                curPageNum++;
            }
        });
    }

}
