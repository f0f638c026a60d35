/*
 * Turns the server's point-charge list response into the fragment's list, group tabs and adapter.
 * On success it stores the ads through NXPRockUtil, rebuilds arrChargeCPX with a
 * lockscreen-setting placeholder and an optional recommended entry at the front, derives
 * groupIndexList from runs of equal group numbers, redraws the tab row, installs a new adapter and
 * deletes expired charge wait times. The refreshType of the owning
 * NXPPointChargeFragmentAdIDListener decides whether the loading dialog or the overlay and spinner
 * get cleared. On error the empty layout replaces the content, and an alert appears only while the
 * fragment is resumed.
 */
package com.callalin.nxplay.pointzone;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fsn.cauly.Y.y0$a;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPAPIAdvanceReservationListEntity;
import com.callalin.nxplay.entity.NXPCPXRefreshTimeInfo;
import com.callalin.nxplay.entity.NXPGroupInfo;
import com.callalin.nxplay.entity.NXPPlayLockInstallPackageInfo;
import com.callalin.nxplay.entity.NXPPointChargeListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.pointcharge.NXPChargeCPXAdapter;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.callalin.nxplay.util.NXPDeviceUtil;

public final class NXPPointChargeFragmentADListListener implements NXRetrofitAPI.NXAPIListener<NXPPointChargeListResult> {
    public final NXPPointChargeFragmentAdIDListener adIDListener;

    public NXPPointChargeFragmentADListListener(NXPPointChargeFragmentAdIDListener adIDListener) {
        this.adIDListener = adIDListener;
    }

    @Override
    public final void onComplete(final NXPPointChargeListResult _data) {
        NXPPointChargeFragment fragment = this.adIDListener.fragment;
        fragment.contentLayout.setVisibility(View.VISIBLE);
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.mLySwipeRefreshLayout.setEnabled(true);
        // The previous list is emptied before arrChargeCPX is replaced by the newly built list
        // below.
        if (!(fragment.arrChargeCPX == null || fragment.arrChargeCPX.size() <= 0)) {
            fragment.arrChargeCPX.clear();
        }
        Context mContext = fragment.mActivity.getApplicationContext();
        NXPADInfo recommendADInfo = NXPRockUtil.recommendADInfo;
        // Both stores are written before getADListForChargeCPXGroup reads the grouped list from
        // the same response.
        NXPRockUtil.setADListForChargeCPX(mContext, _data);
        NXPRockUtil.setCompleteADList(fragment.mActivity.getApplicationContext(), _data.getAppIDList());
        Context appContext = fragment.mActivity.getApplicationContext();
        ArrayList<NXPADInfo> arrData = NXPRockUtil.getADListForChargeCPXGroup(appContext, _data);
        NXPADInfo adItem = new NXPADInfo();
        adItem.appID = "_lockscreen_setting_";
        // The placeholder is inserted at index 0; a recommended entry added later goes in front of
        // it, pushing it to index 1.
        arrData.add(0, adItem);
        fragment.arrChargeCPX = arrData;
        fragment.mHandler.sendEmptyMessageDelayed(4, 1500);
        if (NXPRockUtil.recommendADInfo != null) {
            fragment.arrChargeCPX.add(0, NXPRockUtil.recommendADInfo);
        }
        if (fragment.arrChargeCPX != null && fragment.arrChargeCPX.size() > 0) {
            //그룹리스트 작성
            ArrayList<NXPADInfo> arrCPX = fragment.arrChargeCPX;
            List<NXPGroupInfo> arrGroup = _data.getGroupList();
            fragment.groupIndexList.clear();
            // Offers with group 0 get no tab. A tab starts wherever the group number changes, so
            // group numbers -1, 5, 5, 7 at indexes 0 to 3 give tabs starting at 0, 1 and 3; a
            // group that reappears after another group gets a second tab.
            for (int i = 0; i < arrCPX.size(); i++) {
                if (arrCPX.get(i).groupNo != 0) {
                    NXPGroupInfo groupInfoNew = new NXPGroupInfo();
                    groupInfoNew.groupNo = arrCPX.get(i).groupNo;
                    int groupNo = arrCPX.get(i).groupNo;
                    // Groups -1 to -4 take fixed titles from resources; any other number takes its
                    // title from the server's group list below, and stays empty if no server group
                    // matches.
                    groupInfoNew.groupTitle = groupNo == -1 ? fragment.mActivity.getString(R.string.pointcharge_list_recommend_group_title) : groupNo == -2 ? fragment.mActivity.getString(R.string.reserve_title) : groupNo == -3 ? fragment.mActivity.getString(R.string.interstitial_pointcharge_list_bonus_group_title) : groupNo == -4 ? fragment.mActivity.getString(R.string.playlock_chargecpx_complete_text) : "";
                    if (groupNo != -1 && groupNo != -2 && groupNo != -3 && groupNo != -4) {
                        for (int j = 0; j < arrGroup.size(); j++) {
                            if (groupNo == arrGroup.get(j).groupNo) {
                                groupInfoNew.groupTitle = arrGroup.get(j).groupTitle;
                                break;
                            }
                        }
                    }
                    groupInfoNew.startIndex = i;
                    // Only the last added tab is compared, so a tab is added only when the group
                    // differs from the one just before it.
                    if (fragment.groupIndexList.size() > 0) {
                        if (((NXPGroupInfo) fragment.groupIndexList.get(fragment.groupIndexList.size() - 1)).groupNo != arrCPX.get(i).groupNo) {
                            fragment.groupIndexList.add(groupInfoNew);
                        }
                    } else {
                        fragment.groupIndexList.add(groupInfoNew);
                    }
                }
            }
            LayoutInflater inflater = LayoutInflater.from(fragment.mActivity);
            // The tab row is rebuilt from scratch on each load, so old tabs must be removed first.
            if (fragment.groupTitleLayout.getChildCount() > 0) {
                fragment.groupTitleLayout.removeAllViews();
            }
            for (int i = 0; i < fragment.groupIndexList.size(); i++) {
                LinearLayout layout = new LinearLayout(fragment.mActivity);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Inflating with a root attaches the item to that root and returns the root
                // itself, so titleLayout is the wrapper whose LinearLayout params can be cast to
                // MarginLayoutParams.
                LinearLayout titleLayout = (LinearLayout) inflater.inflate(R.layout.point_charge_group_item_layout, layout);
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                // First tab gets 15dip left margin, middle tabs 8dip, and the last tab 8dip left
                // plus 20dip right; with a single tab only the first-tab branch runs, so it gets
                // no right margin.
                if (i == 0) {
                    marginParams.leftMargin = NXPDeviceUtil.dipToPix(fragment.mActivity, 15.0d);
                } else if (i < fragment.groupIndexList.size() - 1) {
                    marginParams.leftMargin = NXPDeviceUtil.dipToPix(fragment.mActivity, 8.0d);
                } else if (i == fragment.groupIndexList.size() - 1) {
                    marginParams.leftMargin = NXPDeviceUtil.dipToPix(fragment.mActivity, 8.0d);
                    marginParams.rightMargin = NXPDeviceUtil.dipToPix(fragment.mActivity, 20.0d);
                }
                titleLayout.setLayoutParams(marginParams);
                NXPLv2TextView textView = (NXPLv2TextView) titleLayout.findViewById(R.id.textGroupName);
                // The tag stores the tab's index in groupIndexList, the same index
                // setHscrollViewBoldText expects.
                textView.setTag(Integer.valueOf(i));
                textView.setText(((NXPGroupInfo) fragment.groupIndexList.get(i)).groupTitle);
                fragment.groupTitleLayout.addView(layout);
                if (i == 0) {
                    // Bolding runs while only the first tab has been added, so it marks that tab.
                    fragment.setHscrollViewBoldText(0);
                }
                textView.setOnClickListener(new y0$a(fragment, textView, 12));
            }
            fragment.groupScrollView.scrollTo(0, 0);
            // The adapter gets the server group list as well, alongside the combined offer list.
            fragment.chargeCPXAdapter = new NXPChargeCPXAdapter(fragment.mActivity, fragment.mNXPPrefCtl, fragment.arrChargeCPX, _data.getGroupList());
            fragment.chargeCPXAdapter.mOnViewItemClickListener = fragment.mOnViewItemClickListener;
            fragment.chargeCPXListView.setAdapter(fragment.chargeCPXAdapter);
            int nSize_arrChargeCPX = fragment.arrChargeCPX.size();
            int chargeIndex = 0;
            while (true) {
                if (chargeIndex >= nSize_arrChargeCPX) {
                    break;
                } else if (((NXPADInfo) fragment.arrChargeCPX.get(chargeIndex)).isCharge) {
                    break;
                } else {
                    chargeIndex++;
                }
            }
            fragment.chargeCPXListView.setVisibility(View.VISIBLE);
        } else {
            // With nothing to show, pull-to-refresh is turned off and the list hidden.
            fragment.mLySwipeRefreshLayout.setEnabled(false);
            fragment.chargeCPXListView.setVisibility(View.GONE);
        }
        //쿨타임이 지난 충전 대기 시간 정보는 제거처리...
        long lNow = Long.parseLong(NXPRockUtil.getNowTime("yyyyMMddHHmmss"));
        ArrayList<NXPCPXRefreshTimeInfo> arrCPXRefreshTimes = NXPRockUtil.getCPXRefreshTimeList(fragment.mActivity.getApplicationContext());
        ArrayList<NXPCPXRefreshTimeInfo> tempArr = new ArrayList<>();
        for (int i = 0; i < arrCPXRefreshTimes.size(); i++) {
            NXPCPXRefreshTimeInfo refreshInfo = arrCPXRefreshTimes.get(i);
            String strRefreshTime = refreshInfo.refreshTime;
            // Entries with a null or empty time are kept; any wait time earlier than now is
            // collected, then deleted one by one after the scan.
            if (strRefreshTime != null && !strRefreshTime.equals("") && lNow - Long.parseLong(strRefreshTime) > 0) {
                tempArr.add(refreshInfo);
            }
        }
        if (tempArr.size() > 0) {
            for (int i = 0; i < tempArr.size(); i++) {
                NXPRockUtil.deleteCPXRefreshTime(fragment.mActivity.getApplicationContext(), tempArr.get(i));
            }
        }
        // Type 1 only needs its loading dialog closed; types 0 and 2 instead hide the overlay and
        // stop the spinner.
        if (this.adIDListener.refreshType == 1) {
            fragment.dismissLoadingDialog();
            return;
        }
        fragment.mLyRefreshOverlay.setVisibility(View.GONE);
        fragment.mLySwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onError(int _errorCode, String _errorMessage, NXPPointChargeListResult _data, Exception _exception) {
        NXPPointChargeFragment fragment = this.adIDListener.fragment;
        fragment.contentLayout.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        if (this.adIDListener.refreshType == 1) {
            fragment.dismissLoadingDialog();
        }
        // The alert is skipped while the fragment is not resumed, though the empty layout and
        // progress cleanup still happen.
        if (fragment.isResumed()) {
            fragment.showErrorAlertMessage(_errorCode, _errorMessage, null, false);
        }
        fragment.mLyRefreshOverlay.setVisibility(View.GONE);
        fragment.mLySwipeRefreshLayout.setRefreshing(false);
    }
}
