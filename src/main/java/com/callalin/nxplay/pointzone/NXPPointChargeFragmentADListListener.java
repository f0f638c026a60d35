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

/**
 * Builds rows in this order: recommended (if any), lock-screen setting, sorted chargeable ads with
 * reservations and the bonus row placed before the first groupNo 1 row, then non-chargeable ads.
 * For example, sorted [A(g2), B(g1), C(g1)] with reservations R1 and R2 becomes [A, R1, R2, bonus,
 * B, C].
 */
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
        // Empties the old list, which the current adapter may still hold, before it is replaced.
        if (!(fragment.arrChargeCPX == null || fragment.arrChargeCPX.size() <= 0)) {
            fragment.arrChargeCPX.clear();
        }
        Context mContext = fragment.mActivity.getApplicationContext();
        NXPADInfo recommendADInfo = NXPRockUtil.recommendADInfo;
        // 광고상품 DB 저장
        if (_data != null && _data.getAdList() != null) {
            // Only offer ads with category 100 or above are deleted before the re-insert, so other
            // stored rows survive. If adList is null, the stored rows stay unchanged.
            mContext.getContentResolver().delete(NXPSettings.ADList.CONTENT_URI, "adCategory>=100 AND isOffer=1", null);
            int nSizeAD = _data.getAdList() != null ? _data.getAdList().size() : 0;
            for (int i = 0; i < nSizeAD; i++) {
                NXPADInfo adInfo = _data.getAdList().get(i);
                ContentValues values = new ContentValues();
                values.put("adVersion", _data.getAdVersion());
                values.put("setNo", adInfo.setNo);
                values.put("execNo", adInfo.execNo);
                values.put("contractNo", adInfo.contractNo);
                values.put("adCategory", adInfo.adCategory);
                values.put("title", adInfo.title);
                values.put("resourceID", adInfo.resourceID);
                values.put("commonFlag", adInfo.commonFlag);
                values.put("actionURI", adInfo.actionURI);
                values.put("appID", adInfo.appID);
                values.put("completedLimit", adInfo.completedLimit);
                values.put("message", adInfo.message);
                values.put("actionRewardType", adInfo.actionRewardType);
                values.put("actionRewardValue", adInfo.actionRewardValue);
                values.put("unlockRewardType", adInfo.unlockRewardType);
                values.put("unlockRewardValue", adInfo.unlockRewardValue);
                values.put("startTime", adInfo.startTime);
                values.put("endTime", adInfo.endTime);
                values.put("cpxRate", adInfo.cpxRate);
                values.put("isOffer", adInfo.offer);
                values.put("viewPerHour", adInfo.viewPerHour);
                values.put("bonusType", adInfo.bonusType);
                values.put("bonusValue", adInfo.bonusValue);
                values.put("bonusKey", adInfo.bonusKey);
                mContext.getContentResolver().insert(NXPSettings.ADList.CONTENT_URI, values);
            }
        }
        // From here on _data is used without a null check.
        NXPRockUtil.setCompleteADList(fragment.mActivity.getApplicationContext(), _data.getAppIDList());
        Context appContext = fragment.mActivity.getApplicationContext();
        //완료한 앱들 가져오기
        ArrayList arrCompleteADPackages = NXPRockUtil.getCompleteADList(appContext);
        ArrayList<NXPADInfo> arrData = new ArrayList<>();
        ArrayList<NXPADInfo> arrDataNoCharge = new ArrayList<>();
        new ArrayList();
        // Reset before the loops. Each today-recommended item overwrites it, so the last one found
        // (ads, then CPQ, then point station) wins.
        NXPRockUtil.recommendADInfo = null;
        HashMap mapCompleteAD = new HashMap();
        HashMap mapCompleteADWithCN = new HashMap();
        if (arrCompleteADPackages != null) {
            int nSize = arrCompleteADPackages.size();
            for (int i = 0; i < nSize; i++) {
                // mapCompleteADWithCN keys join appID and contractNo as text, so appID "x" with
                // contractNo 5 gives "x5".
                mapCompleteAD.put(((NXPPlayLockInstallPackageInfo) arrCompleteADPackages.get(i)).appID, ((NXPPlayLockInstallPackageInfo) arrCompleteADPackages.get(i)).contractNo);
                mapCompleteADWithCN.put(((NXPPlayLockInstallPackageInfo) arrCompleteADPackages.get(i)).appID + ((NXPPlayLockInstallPackageInfo) arrCompleteADPackages.get(i)).contractNo, ((NXPPlayLockInstallPackageInfo) arrCompleteADPackages.get(i)).contractNo);
            }
        }
        //리스트에 포인트충전가능 시간을 보여주기 위해
        ArrayList<NXPCPXRefreshTimeInfo> arrSavedCPXRefreshTime = NXPRockUtil.getCPXRefreshTimeList(appContext);
        if (_data.getAdList() != null) {
            int nSize = _data.getAdList().size();
            for (int i = 0; i < nSize; i++) {
                NXPADInfo info = _data.getAdList().get(i);
                // 이미 완료한 광고는 적립불가목록으로
                if (info == null || !info.completedLimit) {
                    if (mapCompleteADWithCN.containsKey(info.appID + info.contractNo) || mapCompleteADWithCN.containsKey(info.appID + "-2")) {
                        arrDataNoCharge.add(info);
                        continue;
                    }
                } else if (mapCompleteAD.containsKey(info.appID)) {
                    arrDataNoCharge.add(info);
                    continue;
                }
                // 충전 대기 시간이 남아 있는 광고도 적립불가목록으로
                boolean bIsExcludeCompleteAD = false;
                int j = 0;
                int cpxRefreshTimeSize = arrSavedCPXRefreshTime.size();
                while (true) {
                    if (j < cpxRefreshTimeSize) {
                        NXPCPXRefreshTimeInfo sessionRefreshTimeInfo = arrSavedCPXRefreshTime.get(j);
                        if (sessionRefreshTimeInfo.appID.equals(info.appID) && sessionRefreshTimeInfo.contractNo == info.contractNo && sessionRefreshTimeInfo.execNo == info.execNo) {
                            String strRefreshTime = sessionRefreshTimeInfo.refreshTime;
                            // Times are yyyyMMddHHmmss numbers, so numeric order follows time
                            // order. The ad stays non-chargeable while now is at or before
                            // refreshTime.
                            if (strRefreshTime != null && !strRefreshTime.equals("") && Long.parseLong(NXPRockUtil.getNowTime("yyyyMMddHHmmss")) - Long.parseLong(strRefreshTime) <= 0) {
                                bIsExcludeCompleteAD = true;
                                break;
                            }
                        }
                        j++;
                    } else {
                        break;
                    }
                }
                if (bIsExcludeCompleteAD) {
                    arrDataNoCharge.add(info);
                } else {
                    info.isCharge = true;
                    if (info.isTodayRecommend) {
                        // Today's pick leaves the sorted list and gets groupNo -1, which later
                        // becomes the recommend tab.
                        info.groupNo = -1;
                        NXPRockUtil.recommendADInfo = info;
                    } else {
                        arrData.add(info);
                    }
                }
            }
        }
        //CPQ광고를 평범한 광고와 같다고 가정하고...
        if (_data.getCpqList() != null) {
            int nSize = _data.getCpqList().size();
            for (int i = 0; i < nSize; i++) {
                // CPQ items are wrapped in an NXPADInfo with the ordering fields copied, so the
                // sort places them among regular ads.
                NXPADInfo item = new NXPADInfo();
                item.cpqADInfo = _data.getCpqList().get(i);
                item.isCharge = true;
                item.displayOrder = _data.getCpqList().get(i).displayOrder;
                item.groupDisplayOrder = _data.getCpqList().get(i).groupDisplayOrder;
                item.groupNo = _data.getCpqList().get(i).groupNo;
                if (!_data.getCpqList().get(i).isTodayRecommend) {
                    arrData.add(item);
                } else {
                    item.groupNo = -1;
                    NXPRockUtil.recommendADInfo = item;
                }
            }
        }
        //포인트스테이션 광고를 평범한 광고와 같다고 가정하고...
        if (_data.getPointStationADList() != null) {
            int nSize = _data.getPointStationADList().size();
            for (int i = 0; i < nSize; i++) {
                NXPADInfo item = new NXPADInfo();
                item.pointStationADInfo = _data.getPointStationADList().get(i);
                item.isCharge = true;
                item.displayOrder = _data.getPointStationADList().get(i).displayOrder;
                item.groupDisplayOrder = _data.getPointStationADList().get(i).groupDisplayOrder;
                item.groupNo = _data.getPointStationADList().get(i).groupNo;
                if (!_data.getPointStationADList().get(i).isTodayRecommend) {
                    arrData.add(item);
                } else {
                    item.groupNo = -1;
                    NXPRockUtil.recommendADInfo = item;
                }
            }
        }
        // 정렬함
        Collections.sort(arrData);
        // 비밀 CPQ 광고는 첫 번째 것만 남긴다
        boolean firstSecret = false;
        for (int i = 0; i < arrData.size(); i++) {
            NXPADInfo adInfo = arrData.get(i);
            if (!(adInfo == null || adInfo.cpqADInfo == null)) {
                if (!adInfo.cpqADInfo.isSecret) {
                    continue;
                } else if (firstSecret) {
                    adInfo.cpqADInfo.isSecret = false;
                } else {
                    firstSecret = true;
                }
            }
        }
        // 그룹별 첫 항목은 헤더, 마지막 항목은 배경 상태 지정
        List<NXPGroupInfo> listGroups = _data.getGroupList();
        int nCountCPX = arrData.size();
        // Assumes each server group's rows are adjacent after sorting. A group found at rows 3 to
        // 5 gets its header at 3 and bgStatus 1 at 5. A group with no rows gives nLastIndex 0 and
        // is skipped.
        for (int i = 0; i < listGroups.size(); i++) {
            int nCount = 0;
            boolean bFind = false;
            int nStartIndex = 0;
            for (int j = 0; j < nCountCPX; j++) {
                if (listGroups.get(i).groupNo == arrData.get(j).groupNo) {
                    nCount++;
                    if (!bFind) {
                        arrData.get(j).isGroupHeader = true;
                        nStartIndex = j;
                        bFind = true;
                    }
                }
            }
            int nLastIndex = nStartIndex + nCount;
            if (nLastIndex > 0 && nLastIndex <= nCountCPX) {
                arrData.get(nLastIndex - 1).bgStatus = 1;
            }
        }
        //예약에 대해 리스트 값 만들어서 추가
        int reserveDefaultIndex = -1;
        // Finds the first groupNo 1 row before any insertion. After the reservations go in, the
        // index still points at that row, so the bonus row lands between them.
        int index = 0;
        while (true) {
            if (index >= arrData.size()) {
                break;
            } else if (arrData.get(index).groupNo == 1) {
                reserveDefaultIndex = index;
                break;
            } else {
                index++;
            }
        }
        if (_data.getAdvanceReservationList() != null && _data.getAdvanceReservationList().size() > 0) {
            int reservationCount = _data.getAdvanceReservationList().size();
            if (reservationCount > 0) {
                for (int i = 0; i < reservationCount; i++) {
                    NXPAPIAdvanceReservationListEntity entity = _data.getAdvanceReservationList().get(i);
                    NXPADInfo advanceReservationItem = new NXPADInfo();
                    advanceReservationItem.reservationData = entity;
                    // Reservations form group -2: the first is the header and the last gets
                    // bgStatus 1. They keep server order.
                    advanceReservationItem.groupNo = -2;
                    if (i == 0) {
                        advanceReservationItem.isGroupHeader = true;
                    }
                    if (i == reservationCount - 1) {
                        advanceReservationItem.bgStatus = 1;
                    }
                    if (reserveDefaultIndex > -1) {
                        arrData.add(reserveDefaultIndex, advanceReservationItem);
                        reserveDefaultIndex++;
                    } else {
                        arrData.add(advanceReservationItem);
                    }
                }
            }
        }
        // The bonus row, group -3, is added unless the attendance service is switched off.
        if (!NXPPrefCtl.getInstance(appContext).getPref().getBoolean("isAttendanceServiceOff", false)) {
            NXPADInfo bonusItem = new NXPADInfo();
            bonusItem.appID = "_bonus_supersonic_ad_";
            bonusItem.isGroupHeader = true;
            bonusItem.groupNo = -3;
            if (reserveDefaultIndex > -1) {
                arrData.add(reserveDefaultIndex, bonusItem);
            } else {
                arrData.add(bonusItem);
            }
        }
        NXPADInfo adItem = new NXPADInfo();
        adItem.appID = "_lockscreen_setting_";
        // The lock-screen setting row is always first, until the recommended item is put above it.
        arrData.add(0, adItem);
        //적립불가 광고는 목록 아래에 추가
        if (arrDataNoCharge.size() > 0) {
            int nSizeDataNoCharge = arrDataNoCharge.size();
            for (int i = 0; i < nSizeDataNoCharge; i++) {
                NXPADInfo noChargeItem = arrDataNoCharge.get(i);
                if (i == 0) {
                    noChargeItem.isFirstNoCharge = true;
                }
                if (i == nSizeDataNoCharge - 1) {
                    noChargeItem.bgStatus = 1;
                }
                // Every non-chargeable ad is regrouped to -4, whatever its server group. The first
                // is flagged for the section title and the last gets bgStatus 1.
                noChargeItem.groupNo = -4;
                arrData.add(noChargeItem);
            }
        }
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
            // A tab is added only when groupNo changes from the previous tab, so a group split
            // into separate runs gets one tab per run. startIndex is the first row of the run.
            for (int i = 0; i < arrCPX.size(); i++) {
                if (arrCPX.get(i).groupNo != 0) {
                    NXPGroupInfo groupInfoNew = new NXPGroupInfo();
                    groupInfoNew.groupNo = arrCPX.get(i).groupNo;
                    int groupNo = arrCPX.get(i).groupNo;
                    // Negative groups use local titles. Other groups take the server title, or ""
                    // if the group list has no match.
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
            if (fragment.groupTitleLayout.getChildCount() > 0) {
                fragment.groupTitleLayout.removeAllViews();
            }
            for (int i = 0; i < fragment.groupIndexList.size(); i++) {
                LinearLayout layout = new LinearLayout(fragment.mActivity);
                layout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                // With a root given, inflate attaches to it and returns the root. titleLayout is
                // therefore the wrapper, whose LinearLayout params allow the margin cast.
                LinearLayout titleLayout = (LinearLayout) inflater.inflate(R.layout.point_charge_group_item_layout, layout);
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                // The first tab gets 15dp on the left, middle tabs 8dp, and the last 8dp plus 20dp
                // on the right. A single tab gets only the 15dp.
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
                // The tag carries the tab index for the click handler.
                textView.setTag(Integer.valueOf(i));
                textView.setText(((NXPGroupInfo) fragment.groupIndexList.get(i)).groupTitle);
                fragment.groupTitleLayout.addView(layout);
                if (i == 0) {
                    fragment.setHscrollViewBoldText(0);
                }
                textView.setOnClickListener(new y0$a(fragment, textView, 12));
            }
            fragment.groupScrollView.scrollTo(0, 0);
            fragment.chargeCPXAdapter = new NXPChargeCPXAdapter(fragment.mActivity, fragment.mNXPPrefCtl, fragment.arrChargeCPX, _data.getGroupList());
            // The item click listener is set before the adapter is attached.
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
            if (strRefreshTime != null && !strRefreshTime.equals("") && lNow - Long.parseLong(strRefreshTime) > 0) {
                tempArr.add(refreshInfo);
            }
        }
        if (tempArr.size() > 0) {
            for (int i = 0; i < tempArr.size(); i++) {
                NXPRockUtil.deleteCPXRefreshTime(fragment.mActivity.getApplicationContext(), tempArr.get(i));
            }
        }
        // Type 1 only closes the loading dialog. Other types hide the overlay and stop the refresh
        // spinner.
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
        // The alert is shown only while the fragment is resumed. The overlay and spinner are
        // always reset.
        if (fragment.isResumed()) {
            fragment.showErrorAlertMessage(_errorCode, _errorMessage, null, false);
        }
        fragment.mLyRefreshOverlay.setVisibility(View.GONE);
        fragment.mLySwipeRefreshLayout.setRefreshing(false);
    }
}
