/*
 * Binds the point-charge rows to ListView row views, choosing one of five layouts for each
 * position: a highlighted recommendation card, a bonus row, a lock-screen toggle row, a regular
 * offer row and a reservation row. getItemViewType picks the layout from fields of the NXPADInfo
 * at that position. getView then inflates a view of that type, or reuses a recycled one, and keeps
 * its child views in a ViewHolder stored as the view's tag. An offer row is filled from one of
 * three sources: a cpqADInfo with up to three typed rewards, a pointStationADInfo, or the row's
 * own fields. Group headers take their title and description from a separate group list, matched
 * by group number.
 */
package com.callalin.nxplay.pointcharge;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fsn.cauly.Y.u1;
import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.entity.CPQRewardInfo;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPCPQADInfo;
import com.callalin.nxplay.entity.NXPGroupInfo;
import com.callalin.nxplay.entity.NXPPointStationADInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no row objects of its own. Each time a row is drawn, its data is read by position from
 * arrData and its group text from arrGroupData.
 */
public final class NXPChargeCPXAdapter extends BaseAdapter {
    public QrDecodeCallback mOnViewItemClickListener;
    /**
     * The activity passed to the constructor. It is used for string resources, category names and
     * image loading.
     */
    public final Context mContext;
    /**
     * Gives the base URL for offer and reservation thumbnails and the lock-screen on/off state
     * read when the toggle row is inflated.
     */
    public final NXPPrefCtl pref;
    /**
     * Taken once from the activity's layout inflater service in the constructor and shared by
     * every layout type.
     */
    public final LayoutInflater Inflater;
    /**
     * Rows indexed by list position; each element is cast to NXPADInfo when read. The constructor
     * never leaves it null, but setArrData stores whatever list it is given.
     */
    public List arrData;
    /**
     * Group entries, cast to NXPGroupInfo, searched by group number for header text. The field is
     * final, so it stays the list given at construction.
     */
    public final List arrGroupData;
    /**
     * Holder of the view being bound in the current getView call. Each branch reassigns it before
     * it is used, so its value only has meaning inside that call.
     */
    public ViewHolder holder;

    /**
     * A null data list or group list is replaced with an empty one, so getCount and
     * getGroupTitleAndDesc can use them without null checks. The activity serves both as the
     * Context for resources and as the source of the inflater.
     */
    public NXPChargeCPXAdapter(FragmentActivity activity, NXPPrefCtl pref, ArrayList dataList, List groupList) {
        this.pref = pref;
        this.mContext = activity;
        if (dataList == null) {
            dataList = new ArrayList();
        }
        this.arrData = dataList;
        if (groupList == null) {
            groupList = new ArrayList();
        }
        this.arrGroupData = groupList;
        this.Inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** The rows to show from now on (the point charge screen hands over its current list). */
    public void setArrData(List dataList) {
        // Does not call notifyDataSetChanged itself, so the caller has to, or the ListView will
        // not learn the new row count and contents.
        this.arrData = dataList;
    }

    @Override
    public final int getCount() {
        // Every position passed to the methods below is an index into arrData, so this count
        // bounds all of them.
        return this.arrData.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for every position; getView reads its rows straight from arrData instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so an id names a slot in the list rather than a particular row
        // once the data changes.
        return position;
    }

    /**
     * Scans arrGroupData from start to end and copies the title and description of each entry
     * whose groupNo matches. There is no break, so with duplicates the last match wins; with no
     * match both array slots stay null. Example: for groups numbered 1, 2, 2 and a groupNo of 2,
     * the result holds the third entry's title and description. Any element that is not an
     * NXPGroupInfo throws ClassCastException in the cast.
     */
    public final String[] getGroupTitleAndDesc(int groupNo) {
        String[] titleAndDesc = new String[2];
        for (int i = 0; i < this.arrGroupData.size(); ++i) {
            NXPGroupInfo groupInfo = (NXPGroupInfo)this.arrGroupData.get(i);
            if (groupInfo.groupNo != groupNo) continue;
            titleAndDesc[0] = groupInfo.groupTitle;
            titleAndDesc[1] = groupInfo.groupDescription;
        }
        return titleAndDesc;
    }

    // 3: today's recommendation, 2: bonus, 4: lock screen setting, 0: regular CPX item, 1: reservation
    @Override
    public final int getItemViewType(int position) {
        // arrData is checked for null here, but a position outside the list still throws from get.
        NXPADInfo info = this.arrData != null ? (NXPADInfo)this.arrData.get(position) : null;
        // Only position 0 looks at the row's own isTodayRecommend flag. The cpq and point-station
        // flags tested next make a recommendation card at any position.
        if (position == 0 && info != null && info.isTodayRecommend) {
            return 3;
        }
        NXPCPQADInfo cpqADInfo;
        // A null cpqADInfo or pointStationADInfo just skips its test and the checks continue.
        if (info != null && (cpqADInfo = info.cpqADInfo) != null && cpqADInfo.isTodayRecommend) {
            return 3;
        }
        NXPPointStationADInfo pointStationADInfo;
        if (info != null && (pointStationADInfo = info.pointStationADInfo) != null && pointStationADInfo.isTodayRecommend) {
            return 3;
        }
        // The bonus row and the lock-screen row are marker rows, recognised by a fixed appID
        // compared without regard to case; isEmpty also guards against a null appID. These tests
        // run only after the recommendation tests, so a marker row with a recommendation flag is
        // drawn as a card.
        if (!(info == null || TextUtils.isEmpty(info.appID) || !info.appID.equalsIgnoreCase("_bonus_supersonic_ad_"))) {
            return 2;
        }
        if (!(info == null || TextUtils.isEmpty(info.appID) || !info.appID.equalsIgnoreCase("_lockscreen_setting_"))) {
            return 4;
        }
        // A row without reservationData is a regular offer (0). Anything else ends as 1 and is
        // drawn as a reservation, and that includes a null row. Example: a row with an ordinary
        // appID, no recommendation flags and reservationData set gives 1.
        if (info != null && info.reservationData == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public final int getViewTypeCount() {
        // ListView sets up one recycling pool per type from this count, so it has to be greater
        // than the largest value getItemViewType returns, which is 4.
        return 6;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Read outside the try, so a position outside the list throws to the caller instead of
        // being caught by the handler at the end.
        NXPADInfo info = (NXPADInfo)this.arrData.get(position);
        try {
            // Computed once here. The later branches call getItemViewType again for the same
            // position, which gives the same answer as long as the row has not changed between
            // calls.
            int itemViewType = this.getItemViewType(position);
            NXPPrefCtl pref = this.pref;
            LayoutInflater layoutInflater = this.Inflater;
            Context context = this.mContext;
            // Recommendation card. Child views are looked up only when a view is inflated and then
            // kept in the ViewHolder tag; a recycled view just gets its holder back from the tag.
            if (itemViewType == 3) {
                if (view == null) {
                    this.holder = new ViewHolder();
                    view = layoutInflater.inflate(R.layout.playlock_charge_cpx_listview_recommend_layout, viewGroup, false);

                    holder.cpxHeaderView = view.findViewById(R.id.cpx_header_view);
                    holder.thumImage = (ImageView)view.findViewById(R.id.thum_imageview);
                    holder.thumMaskImage = (ImageView)view.findViewById(R.id.thum_mask_imageview);
                    holder.cpxName = (TextView)view.findViewById(R.id.cpx_name);

                    holder.cpxTypeLayout = view.findViewById(R.id.cpxTypeLayout);

                    holder.cpxDescription = (TextView)view.findViewById(R.id.cpx_description);
                    holder.cpxTypeBadge = (TextView)view.findViewById(R.id.cpx_type_badge);

                    holder.cpxPoint1 = (TextView)view.findViewById(R.id.cpx_point1);
                    holder.cpxPoint2 = (TextView)view.findViewById(R.id.cpx_point2);
                    holder.cpxPoint3 = (TextView)view.findViewById(R.id.cpx_point3);
                    holder.cpxBonusPoint = (TextView)view.findViewById(R.id.cpx_bonus_point);
                    holder.newBadge = (TextView)view.findViewById(R.id.new_badge);
                    holder.dDayBadge = (TextView)view.findViewById(R.id.dday_badge);
                    holder.eventStatus = (TextView)view.findViewById(R.id.event_status);
                    holder.popularRecommendStatus = (TextView)view.findViewById(R.id.popular_recommend_status);
                    holder.possibleRewardBadge = view.findViewById(R.id.possible_reward_badge);

                    holder.cpqRewardStatusBadge = view.findViewById(R.id.cpqRewardStatusBadge);
                    holder.cpqTooltip = view.findViewById(R.id.cpqTooltip);
                    view.setTag(holder);
                } else {
                    this.holder = (ViewHolder)view.getTag();
                }

                // Every badge, color and alpha is reset before binding, because a recycled card
                // can still carry the previous row's badges and labels. Each source branch below
                // then turns on only what its row needs. The header is always visible on a card,
                // and the category row starts visible until a secret cpq offer hides it.
                holder.cpqTooltip.setVisibility(View.GONE);
                holder.cpqRewardStatusBadge.setVisibility(View.GONE);
                holder.possibleRewardBadge.setVisibility(View.INVISIBLE);
                holder.cpxHeaderView.setVisibility(View.VISIBLE);
                // The default icon is set first, so the previous row's thumbnail is replaced
                // before the URL load below.
                holder.thumImage.setImageResource(R.drawable.charge_icon_de);
                holder.thumImage.setImageAlpha(255);
                holder.thumMaskImage.setImageAlpha(255);

                holder.cpxName.setTextColor(Color.parseColor("#17191d"));
                holder.cpxDescription.setTextColor(Color.parseColor("#9fa1a7"));
                holder.cpxPoint1.setTextColor(Color.parseColor("#e75c7a"));
                holder.cpxPoint2.setTextColor(Color.parseColor("#e75c7a"));
                holder.cpxPoint3.setTextColor(Color.parseColor("#e75c7a"));
                holder.cpxBonusPoint.setTextColor(Color.parseColor("#666666"));
                holder.newBadge.setVisibility(View.GONE);
                holder.dDayBadge.setVisibility(View.GONE);
                holder.eventStatus.setVisibility(View.GONE);
                holder.popularRecommendStatus.setVisibility(View.GONE);

                holder.cpxTypeLayout.setVisibility(View.VISIBLE);

                // Sources are tried in this order for a card: cpqADInfo first, then
                // pointStationADInfo, then the row's own fields. A row that has both a cpq source
                // and a point-station source therefore shows only the cpq data.
                if (info.cpqADInfo != null) {
                    NXPImageUtils.displayImageFromUrl(context, info.cpqADInfo.resourceID, holder.thumImage);
                    holder.cpxBonusPoint.setVisibility(View.GONE);
                    holder.cpxName.setText(info.cpqADInfo.title);
                    holder.cpxTypeBadge.setText(NXPRockUtil.getADCategoryName(mContext, info.cpqADInfo.adCategory));

                    // A secret cpq offer shows the tooltip in place of the category row, and the
                    // description check below hides its description even when one is present.
                    if (info.cpqADInfo.isSecret) {
                        holder.cpqTooltip.setVisibility(View.VISIBLE);
                        holder.cpxTypeLayout.setVisibility(View.GONE);
                    } else {
                        holder.cpqTooltip.setVisibility(View.GONE);
                        holder.cpxTypeLayout.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.isEmpty(info.cpqADInfo.description)) {
                        holder.cpxDescription.setVisibility(View.GONE);
                    } else if (info.cpqADInfo.isSecret) {
                        holder.cpxDescription.setVisibility(View.GONE);
                    } else {
                        holder.cpxDescription.setVisibility(View.VISIBLE);
                        holder.cpxDescription.setText(info.cpqADInfo.description);
                    }

                    //아이콘
                    if (info.cpqADInfo.ic1 == 1) {
                        holder.newBadge.setVisibility(View.VISIBLE);
                        holder.dDayBadge.setVisibility(View.GONE);
                    } else {
                        holder.newBadge.setVisibility(View.GONE);

                        // Reached only when ic1 is not 1, so the new badge and dDayBadge never
                        // show together. dDayBadge shows only for a positive decimalDay, with the
                        // number passed through the dday_string format resource; zero or a
                        // negative value hides it.
                        if (info.cpqADInfo.decimalDay > 0) {
                            holder.dDayBadge.setText(String.format(mContext.getString(R.string.dday_string), info.cpqADInfo.decimalDay));
                            holder.dDayBadge.setVisibility(View.VISIBLE);
                        } else {
                            holder.dDayBadge.setVisibility(View.GONE);
                        }
                    }

                    // ic2 picks the event label (1) or the deadline label (2), and ic3 below picks
                    // the popular label (1) or the recommend label (2). Any other value hides that
                    // label.
                    if (info.cpqADInfo.ic2 == 1) {
                        holder.eventStatus.setVisibility(View.VISIBLE);
                        holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_event));
                    } else if (info.cpqADInfo.ic2 == 2) {
                        holder.eventStatus.setVisibility(View.VISIBLE);
                        holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_deadline));
                    } else {
                        holder.eventStatus.setVisibility(View.GONE);
                    }

                    if (info.cpqADInfo.ic3 == 1) {
                        holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                        holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_popular));
                    } else if (info.cpqADInfo.ic3 == 2) {
                        holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                        holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_recommend));
                    } else {
                        holder.popularRecommendStatus.setVisibility(View.GONE);
                    }

                    // When no reward is possible the badge is set INVISIBLE rather than GONE, so
                    // it still takes up its space in the row.
                    if (info.cpqADInfo.isPossibleReward) {
                        holder.possibleRewardBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.possibleRewardBadge.setVisibility(View.INVISIBLE);
                    }

                    // rewardStatus 2 and 3 each pick their own badge drawable; every other value
                    // hides the badge.
                    if (info.cpqADInfo.rewardStatus == 2) {
                        holder.cpqRewardStatusBadge.setVisibility(View.VISIBLE);
                        holder.cpqRewardStatusBadge.setBackgroundResource(R.drawable.complete_badge);
                    } else if (info.cpqADInfo.rewardStatus == 3) {
                        holder.cpqRewardStatusBadge.setVisibility(View.VISIBLE);
                        holder.cpqRewardStatusBadge.setBackgroundResource(R.drawable.some_deadlines_badge);
                    } else {
                        holder.cpqRewardStatusBadge.setVisibility(View.GONE);
                    }

                    // The number of rewards decides how many point slots are visible: 1 to 3
                    // rewards show that many slots, while 0 or more than 3 show none. With no
                    // reward list at all, one slot shows with empty text, because the filling code
                    // below is skipped.
                    List<CPQRewardInfo> rewards = info.cpqADInfo.rewards;
                    if (rewards != null) {
                        if (rewards.size() == 1) {
                            holder.cpxPoint1.setVisibility(View.VISIBLE);
                            holder.cpxPoint2.setVisibility(View.GONE);
                            holder.cpxPoint3.setVisibility(View.GONE);
                        } else if (rewards.size() == 2) {
                            holder.cpxPoint1.setVisibility(View.VISIBLE);
                            holder.cpxPoint2.setVisibility(View.VISIBLE);
                            holder.cpxPoint3.setVisibility(View.GONE);
                        } else if (rewards.size() == 3) {
                            holder.cpxPoint1.setVisibility(View.VISIBLE);
                            holder.cpxPoint2.setVisibility(View.VISIBLE);
                            holder.cpxPoint3.setVisibility(View.VISIBLE);
                        } else {
                            holder.cpxPoint1.setVisibility(View.GONE);
                            holder.cpxPoint2.setVisibility(View.GONE);
                            holder.cpxPoint3.setVisibility(View.GONE);
                        }
                    } else {
                        holder.cpxPoint1.setText("");
                        holder.cpxPoint1.setVisibility(View.VISIBLE);
                        holder.cpxPoint2.setVisibility(View.GONE);
                        holder.cpxPoint3.setVisibility(View.GONE);
                    }

                    if (rewards != null) {
                        // pointExistence records whether any reward has type 1. It only matters
                        // for two rewards, where it decides which slot an impression reward takes.
                        boolean pointExistence = false;
                        for (int j = 0; j < rewards.size(); j++) {
                            CPQRewardInfo rewardItem = rewards.get(j);
                            if (rewardItem.type == 1) {
                                pointExistence = true;
                                break;
                            }
                        }
                        // Each reward type has a fixed suffix resource: 1 a point suffix, 2 an
                        // impression-box suffix, 3 a coupon suffix. Values are formatted with
                        // grouping in the default locale, for example 1500 becomes "1,500" where
                        // commas group digits. A non-integral value would make %d throw, which the
                        // outer catch handles.
                        switch (rewards.size()) {
                            // With three rewards each type goes to its own slot, whatever the list
                            // order. A repeated type overwrites its earlier text, and some slot is
                            // then not written during this call.
                            case 3:
                                for (int j = 0; j < 3; j++) {
                                    CPQRewardInfo rewardItem = rewards.get(j);
                                    if (rewardItem.type == 1) {
                                        holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_point_initial));
                                    } else if (rewardItem.type == 2) {
                                        holder.cpxPoint2.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_impression_box_text));
                                    } else if (rewardItem.type == 3) {
                                        holder.cpxPoint3.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_chargecpx_coupon_text));
                                    }
                                }
                                break;
                            // With two rewards the point reward takes slot 1 and the other reward
                            // takes slot 2. Example: types [2, 3] contain no point reward, so the
                            // impression text moves up to slot 1 and the coupon text goes to slot
                            // 2. Types [3, 1] put the point in slot 1 and the coupon in slot 2. If
                            // both rewards resolve to the same slot, the later one overwrites the
                            // earlier.
                            case 2:
                                for (int j = 0; j < 2; j++) {
                                    CPQRewardInfo rewardItem = rewards.get(j);
                                    if (rewardItem.type == 1) {
                                        holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_point_initial));
                                    } else if (rewardItem.type == 2) {
                                        if (pointExistence) {
                                            holder.cpxPoint2.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_impression_box_text));
                                        } else {
                                            holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_impression_box_text));
                                        }
                                    } else if (rewardItem.type == 3) {
                                        holder.cpxPoint2.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_chargecpx_coupon_text));
                                    }
                                }
                                break;
                            // A single reward always lands in slot 1, whatever its type.
                            case 1:
                                CPQRewardInfo rewardItem = rewards.get(0);
                                if (rewardItem.type == 1) {
                                    holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_point_initial));
                                } else if (rewardItem.type == 2) {
                                    holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_impression_box_text));
                                } else if (rewardItem.type == 3) {
                                    holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_chargecpx_coupon_text));
                                }
                                break;
                        }
                    }
                } else if (info.pointStationADInfo != null) {
                    // Point-station cards use resourceURL as given for the thumbnail. They show
                    // one point reward in slot 1, and the dDayBadge and reward-status badges stay
                    // as they were reset above.
                    NXPImageUtils.displayImageFromUrl(context, info.pointStationADInfo.resourceURL, holder.thumImage);
                    holder.cpxName.setText(info.pointStationADInfo.title);
                    holder.cpxTypeBadge.setText(NXPRockUtil.getADCategoryName(mContext, info.pointStationADInfo.adCategory));

                    if (TextUtils.isEmpty(info.pointStationADInfo.description)) {
                        holder.cpxDescription.setVisibility(View.GONE);
                    } else {
                        holder.cpxDescription.setVisibility(View.VISIBLE);
                        holder.cpxDescription.setText(info.pointStationADInfo.description);
                    }

                    //아이콘
                    if (info.pointStationADInfo.ic1 == 1) {
                        holder.newBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.newBadge.setVisibility(View.GONE);
                    }

                    if (info.pointStationADInfo.ic2 == 1) {
                        holder.eventStatus.setVisibility(View.VISIBLE);
                        holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_event));
                    } else if (info.pointStationADInfo.ic2 == 2) {
                        holder.eventStatus.setVisibility(View.VISIBLE);
                        holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_deadline));
                    } else {
                        holder.eventStatus.setVisibility(View.GONE);
                    }

                    if (info.pointStationADInfo.ic3 == 1) {
                        holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                        holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_popular));
                    } else if (info.pointStationADInfo.ic3 == 2) {
                        holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                        holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_recommend));
                    } else {
                        holder.popularRecommendStatus.setVisibility(View.GONE);
                    }

                    holder.cpxPoint1.setVisibility(View.VISIBLE);
                    holder.cpxPoint2.setVisibility(View.GONE);
                    holder.cpxPoint3.setVisibility(View.GONE);
                    holder.cpxPoint1.setText(String.format("%,d", info.pointStationADInfo.actionRewardValue) + mContext.getString(R.string.playlock_point_initial));

                    // The bonus line needs both bonusKey and bonusValue to be positive. Example:
                    // bonusKey 3 with bonusValue 200 shows the bonus format with "200" followed by
                    // the point suffix, while bonusValue 0 hides the line.
                    if (info.pointStationADInfo.bonusKey > 0 && info.pointStationADInfo.bonusValue > 0) {
                        holder.cpxBonusPoint.setVisibility(View.VISIBLE);
                        holder.cpxBonusPoint.setText(String.format("+보너스 %,d", info.pointStationADInfo.bonusValue) + mContext.getString(R.string.playlock_point_initial));
                    } else {
                        holder.cpxBonusPoint.setVisibility(View.GONE);
                    }
                } else {
                    // Cards with neither source build the thumbnail URL from the preference base
                    // URL, the resourceID and a fixed suffix. Example: resourceID "a12" gives the
                    // base URL followed by "a12_thumb.png".
                    NXPImageUtils.displayImageFromUrl(context, pref.getMetaInfoResourceUrl() + info.resourceID + "_thumb.png", holder.thumImage);

                    holder.cpxName.setText(info.title);
                    holder.cpxTypeBadge.setText(NXPRockUtil.getADCategoryName(mContext, info.adCategory));

                    //아이콘
                    if (info.ic1 == 1) {
                        holder.newBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.newBadge.setVisibility(View.GONE);
                    }

                    if (info.ic2 == 1) {
                        holder.eventStatus.setVisibility(View.VISIBLE);
                        holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_event));
                    } else if (info.ic2 == 2) {
                        holder.eventStatus.setVisibility(View.VISIBLE);
                        holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_deadline));
                    } else {
                        holder.eventStatus.setVisibility(View.GONE);
                    }

                    if (info.ic3 == 1) {
                        holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                        holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_popular));
                    } else if (info.ic3 == 2) {
                        holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                        holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_recommend));
                    } else {
                        holder.popularRecommendStatus.setVisibility(View.GONE);
                    }

                    holder.cpxPoint1.setVisibility(View.VISIBLE);
                    holder.cpxPoint2.setVisibility(View.GONE);
                    holder.cpxPoint3.setVisibility(View.GONE);

                    // actionRewardType 1 to 3 picks the same suffixes as the cpq reward types. Any
                    // other value leaves slot 1 with no text written during this call.
                    if (info.actionRewardType == 1) {
                        holder.cpxPoint1.setText(String.format("%,d", info.actionRewardValue) + mContext.getString(R.string.playlock_point_initial));
                    } else if (info.actionRewardType == 2) {
                        holder.cpxPoint1.setText(String.format("%,d", info.actionRewardValue) + mContext.getString(R.string.playlock_impression_box_text));
                    } else if (info.actionRewardType == 3) {
                        holder.cpxPoint1.setText(String.format("%,d", info.actionRewardValue) + mContext.getString(R.string.playlock_chargecpx_coupon_text));
                    }

                    // Same rule as for point-station cards: both bonus values must be positive for
                    // the bonus line to show.
                    if (info.bonusKey > 0 && info.bonusValue > 0) {
                        holder.cpxBonusPoint.setVisibility(View.VISIBLE);
                        holder.cpxBonusPoint.setText(String.format("+보너스 %,d", info.bonusValue) + mContext.getString(R.string.playlock_point_initial));
                    } else {
                        holder.cpxBonusPoint.setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(info.description)) {
                        holder.cpxDescription.setVisibility(View.GONE);
                    } else {
                        holder.cpxDescription.setVisibility(View.VISIBLE);
                        holder.cpxDescription.setText(info.description);
                    }
                }
            } else if (this.getItemViewType(position) == 2) {
                // Bonus row. A recycled view is returned untouched, so the header visibility it
                // keeps is the one set from isGroupHeader when that view was inflated.
                if (view != null) {
                    this.holder = (ViewHolder)view.getTag();
                    return view;
                }
                this.holder = new ViewHolder();
                view = layoutInflater.inflate(R.layout.playlock_charge_cpx_listview_bonus_layout, viewGroup, false);
                holder.cpxHeaderView = view.findViewById(R.id.interstitial_header_view);
                // Only the header view is looked up in this layout; the rest of the bonus row is
                // left as the layout defines it.
                if (info.isGroupHeader) {
                    holder.cpxHeaderView.setVisibility(View.VISIBLE);
                } else {
                    holder.cpxHeaderView.setVisibility(View.GONE);
                }
                view.setTag(holder);
                return view;
            } else {
                // Lock-screen toggle row. The button background follows the preference state at
                // inflation, and a recycled toggle view is returned as it is, without reading the
                // preference again.
                if (this.getItemViewType(position) == 4) {
                    if (view == null) {
                        this.holder = new ViewHolder();
                        view = layoutInflater.inflate(R.layout.playlock_charge_lockscreen_listview_layout, viewGroup, false);
                    } else {
                        this.holder = (ViewHolder)view.getTag();
                        return view;
                    }
                    // A failure while binding the toggle is printed and the view is returned
                    // without its tag set.
                    try {
                        this.holder.btnLockScreen = view.findViewById(R.id.btnLockscreen);
                        boolean on = pref.getPlayLockOn();
                        if (on) {
                            this.holder.btnLockScreen.setBackgroundResource(R.drawable.pointcharge_lockscreen_on_radio_on);
                        } else {
                            this.holder.btnLockScreen.setBackgroundResource(R.drawable.pointcharge_lockscreen_on_radio_off);
                        }
                        // The click listener is attached only here, when the view is first
                        // inflated.
                        this.holder.btnLockScreen.setOnClickListener(new u1(this, 26));
                        view.setTag(this.holder);
                        return view;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return view;
                    }
                }
                // Regular offer row. Unlike the card layout, this layout also holds the group
                // title and description views used for header rows.
                if (this.getItemViewType(position) == 0) {
                    if (view == null) {
                        this.holder = new ViewHolder();
                        view = layoutInflater.inflate(R.layout.playlock_charge_cpx_listview_layout, viewGroup, false);

                        holder.cpxHeaderView = view.findViewById(R.id.cpx_header_view);
                        holder.cpxGroupTitle = (TextView)view.findViewById(R.id.cpx_group_title);
                        holder.cpxGroupDesc = (TextView)view.findViewById(R.id.cpx_group_description);
                        holder.thumImage = (ImageView)view.findViewById(R.id.thum_imageview);
                        holder.thumMaskImage = (ImageView)view.findViewById(R.id.thum_mask_imageview);
                        holder.cpxName = (TextView)view.findViewById(R.id.cpx_name);

                        holder.cpxTypeLayout = view.findViewById(R.id.cpxTypeLayout);

                        holder.cpxDescription = (TextView)view.findViewById(R.id.cpx_description);
                        holder.cpxTypeBadge = (TextView)view.findViewById(R.id.cpx_type_badge);

                        holder.cpxPoint1 = (TextView)view.findViewById(R.id.cpx_point1);
                        holder.cpxPoint2 = (TextView)view.findViewById(R.id.cpx_point2);
                        holder.cpxPoint3 = (TextView)view.findViewById(R.id.cpx_point3);
                        holder.cpxBonusPoint = (TextView)view.findViewById(R.id.cpx_bonus_point);
                        holder.newBadge = (TextView)view.findViewById(R.id.new_badge);
                        holder.dDayBadge = (TextView)view.findViewById(R.id.dday_badge);
                        holder.eventStatus = (TextView)view.findViewById(R.id.event_status);
                        holder.popularRecommendStatus = (TextView)view.findViewById(R.id.popular_recommend_status);
                        holder.possibleRewardBadge = view.findViewById(R.id.possible_reward_badge);

                        holder.cpqRewardStatusBadge = view.findViewById(R.id.cpqRewardStatusBadge);
                        holder.cpqTooltip = view.findViewById(R.id.cpqTooltip);
                        view.setTag(NXPChargeCPXAdapter.this.holder);
                    } else {
                        NXPChargeCPXAdapter.this.holder = (ViewHolder)view.getTag();
                    }

                    // Reset before binding. Rows with isCharge false are dimmed to alpha 102 with
                    // grey text further down, and without restoring 255 and the default colors
                    // here, a recycled view would keep that look. The header starts hidden and is
                    // shown only for a group head or for the first row with isCharge false.
                    holder.cpqTooltip.setVisibility(View.GONE);
                    holder.cpqRewardStatusBadge.setVisibility(View.GONE);
                    holder.possibleRewardBadge.setVisibility(View.INVISIBLE);
                    holder.cpxHeaderView.setVisibility(View.GONE);
                    holder.thumImage.setImageResource(R.drawable.charge_icon_de);
                    holder.thumImage.setImageAlpha(255);
                    holder.thumMaskImage.setImageAlpha(255);

                    holder.cpxName.setTextColor(Color.parseColor("#17191d"));
                    holder.cpxDescription.setTextColor(Color.parseColor("#9fa1a7"));
                    holder.cpxPoint1.setTextColor(Color.parseColor("#e75c7a"));
                    holder.cpxPoint2.setTextColor(Color.parseColor("#e75c7a"));
                    holder.cpxPoint3.setTextColor(Color.parseColor("#e75c7a"));
                    holder.cpxBonusPoint.setTextColor(Color.parseColor("#666666"));
                    holder.newBadge.setVisibility(View.GONE);
                    holder.dDayBadge.setVisibility(View.GONE);
                    holder.eventStatus.setVisibility(View.GONE);
                    holder.popularRecommendStatus.setVisibility(View.GONE);

                    holder.cpxTypeLayout.setVisibility(View.VISIBLE);

                    // Group text is looked up twice, once for each slot, by the row's groupNo. An
                    // unknown groupNo sets both texts to null.
                    if (info.isGroupHeader) {
                        holder.cpxHeaderView.setVisibility(View.VISIBLE);
                        holder.cpxGroupTitle.setText(NXPChargeCPXAdapter.this.getGroupTitleAndDesc(info.groupNo)[0]);
                        holder.cpxGroupDesc.setText(NXPChargeCPXAdapter.this.getGroupTitleAndDesc(info.groupNo)[1]);
                    }

                    // rewards stays null unless the row has a cpq source with a reward list. The
                    // cpq branch below relies on this and skips reward text when it is null.
                    List<CPQRewardInfo> rewards = null;
                    if (info.cpqADInfo != null && info.cpqADInfo.rewards != null) {
                        holder.cpxBonusPoint.setVisibility(View.GONE);
                        rewards = info.cpqADInfo.rewards;

                        if (rewards != null && rewards.size() == 1) {
                            holder.cpxPoint1.setVisibility(View.VISIBLE);
                            holder.cpxPoint2.setVisibility(View.GONE);
                            holder.cpxPoint3.setVisibility(View.GONE);
                        } else if (rewards != null && rewards.size() == 2) {
                            holder.cpxPoint1.setVisibility(View.VISIBLE);
                            holder.cpxPoint2.setVisibility(View.VISIBLE);
                            holder.cpxPoint3.setVisibility(View.GONE);
                        } else if (rewards != null && rewards.size() == 3) {
                            holder.cpxPoint1.setVisibility(View.VISIBLE);
                            holder.cpxPoint2.setVisibility(View.VISIBLE);
                            holder.cpxPoint3.setVisibility(View.VISIBLE);
                        } else {
                            holder.cpxPoint1.setVisibility(View.GONE);
                            holder.cpxPoint2.setVisibility(View.GONE);
                            holder.cpxPoint3.setVisibility(View.GONE);
                        }
                    } else {
                        // Without cpq rewards a single empty point slot is shown; the
                        // point-station branch and the plain-field branch below write its text.
                        holder.cpxBonusPoint.setVisibility(View.GONE);
                        holder.cpxPoint1.setText("");
                        holder.cpxPoint1.setVisibility(View.VISIBLE);
                        holder.cpxPoint2.setVisibility(View.GONE);
                        holder.cpxPoint3.setVisibility(View.GONE);
                    }

                    // The branch depends on which source is present: point-station only, then cpq
                    // only. A row with both sources or with neither falls through to its own
                    // fields further down.
                    if (info.pointStationADInfo != null && info.cpqADInfo == null) {
                        holder.cpxName.setText(info.pointStationADInfo.title);
                        if (info.pointStationADInfo.description != null && !info.pointStationADInfo.description.equals("")) {
                            holder.cpxDescription.setVisibility(View.VISIBLE);
                            holder.cpxDescription.setText(info.pointStationADInfo.description);
                        } else {
                            holder.cpxDescription.setVisibility(View.GONE);
                        }
                        // The point-station image uses resourceURL as given, not a URL built from
                        // the preference base URL.
                        NXPImageUtils.displayImageFromUrl(context, info.pointStationADInfo.resourceURL, NXPChargeCPXAdapter.this.holder.thumImage);

                        holder.cpxTypeBadge.setText(NXPRockUtil.getADCategoryName(mContext, info.pointStationADInfo.adCategory));
                        holder.cpxPoint1.setText(String.format("%,d", info.pointStationADInfo.actionRewardValue) + mContext.getString(R.string.playlock_point_initial));

                        if (info.pointStationADInfo.bonusKey > 0 && info.pointStationADInfo.bonusValue > 0) {
                            holder.cpxBonusPoint.setVisibility(View.VISIBLE);
                            holder.cpxBonusPoint.setText(String.format("+보너스 %,d", info.pointStationADInfo.bonusValue) + mContext.getString(R.string.playlock_point_initial));
                        } else {
                            holder.cpxBonusPoint.setVisibility(View.GONE);
                        }

                        if (info.pointStationADInfo.ic1 == 1) {
                            holder.newBadge.setVisibility(View.VISIBLE);
                        } else {
                            holder.newBadge.setVisibility(View.GONE);
                        }

                        if (info.pointStationADInfo.ic2 == 1) {
                            holder.eventStatus.setVisibility(View.VISIBLE);
                            holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_event));
                        } else if ( info.pointStationADInfo.ic2 == 2) {
                            holder.eventStatus.setVisibility(View.VISIBLE);
                            holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_deadline));
                        } else {
                            holder.eventStatus.setVisibility(View.GONE);
                        }

                        // Each ic3 outcome returns at once, so nothing after this block applies to
                        // point-station rows.
                        if (info.pointStationADInfo.ic3  == 1) {
                            holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                            holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_popular));
                            return view;
                        }

                        if (info.pointStationADInfo.ic3 == 2) {
                            holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                            holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_recommend));
                            return view;
                        }
                        holder.popularRecommendStatus.setVisibility(View.GONE);
                        return view;
                    }

                    // The cpq path, using the rewards picked out above. As on the card, a secret
                    // offer swaps the category row and description for the tooltip.
                    if(info.pointStationADInfo == null && info.cpqADInfo != null) {
                        if(info.cpqADInfo.isSecret) {
                            holder.cpqTooltip.setVisibility(View.VISIBLE);
                            holder.cpxTypeLayout.setVisibility(View.GONE);
                        } else {
                            holder.cpqTooltip.setVisibility(View.GONE);
                            holder.cpxTypeLayout.setVisibility(View.VISIBLE);
                        }

                        holder.cpxName.setText(info.cpqADInfo.title);
                        if (info.cpqADInfo.description != null && !info.cpqADInfo.description.equals("")) {
                            if(info.cpqADInfo.isSecret) {
                                holder.cpxDescription.setVisibility(View.GONE);
                            } else {
                                holder.cpxDescription.setVisibility(View.VISIBLE);
                                holder.cpxDescription.setText(info.cpqADInfo.description);
                            }
                        } else {
                            holder.cpxDescription.setVisibility(View.GONE);
                        }

                        // The cpq resourceID is passed directly as the image URL.
                        NXPImageUtils.displayImageFromUrl(context, info.cpqADInfo.resourceID, NXPChargeCPXAdapter.this.holder.thumImage);

                        // The category name comes from a fixed category code rather than from the
                        // offer's own adCategory.
                        holder.cpxTypeBadge.setText(NXPRockUtil.getADCategoryName(mContext, 109));

                        //아이콘
                        if (info.cpqADInfo.ic1 == 1) {
                            holder.newBadge.setVisibility(View.VISIBLE);
                            holder.dDayBadge.setVisibility(View.GONE);
                        } else {
                            holder.newBadge.setVisibility(View.GONE);

                            if(info.cpqADInfo.decimalDay > 0) {
                                holder.dDayBadge.setText(String.format(mContext.getString(R.string.dday_string), info.cpqADInfo.decimalDay));
                                holder.dDayBadge.setVisibility(View.VISIBLE);
                            } else {
                                holder.dDayBadge.setVisibility(View.GONE);
                            }
                        }

                        if (info.cpqADInfo.ic2 == 1) {
                            holder.eventStatus.setVisibility(View.VISIBLE);
                            holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_event));
                        } else if(info.cpqADInfo.ic2 == 2) {
                            holder.eventStatus.setVisibility(View.VISIBLE);
                            holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_deadline));
                        } else {
                            holder.eventStatus.setVisibility(View.GONE);
                        }

                        if (info.cpqADInfo.ic3 == 1) {
                            holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                            holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_popular));
                        } else if(info.cpqADInfo.ic3 == 2) {

                            holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                            holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_recommend));
                        } else {
                            holder.popularRecommendStatus.setVisibility(View.GONE);
                        }


                        if (info.cpqADInfo.isPossibleReward) {
                            holder.possibleRewardBadge.setVisibility(View.VISIBLE);
                        } else {
                            holder.possibleRewardBadge.setVisibility(View.INVISIBLE);
                        }

                        if (info.cpqADInfo.rewardStatus == 2) {
                            holder.cpqRewardStatusBadge.setVisibility(View.VISIBLE);
                            holder.cpqRewardStatusBadge.setBackgroundResource(R.drawable.complete_badge);
                        } else if (info.cpqADInfo.rewardStatus == 3) {
                            holder.cpqRewardStatusBadge.setVisibility(View.VISIBLE);
                            holder.cpqRewardStatusBadge.setBackgroundResource(R.drawable.some_deadlines_badge);
                        } else {
                            holder.cpqRewardStatusBadge.setVisibility(View.GONE);
                        }

                        // Same slot rules as on the recommendation card: three rewards fill slots
                        // by type, two rewards use pointExistence to place an impression reward,
                        // and one reward fills slot 1.
                        if(rewards != null) {
                            boolean pointExistence = false;
                            for (int j=0; j<rewards.size(); j++) {
                                CPQRewardInfo rewardItem = rewards.get(j);
                                if (rewardItem.type == 1) {
                                    pointExistence = true;
                                    break;
                                }
                            }
                            switch (rewards.size()) {
                                case 3:
                                    for (int j = 0; j < 3; j++) {
                                        CPQRewardInfo rewardItem = rewards.get(j);
                                        if (rewardItem.type == 1) {
                                            holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_point_initial));
                                        } else if (rewardItem.type == 2) {
                                            holder.cpxPoint2.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_impression_box_text));
                                        } else if (rewardItem.type == 3) {
                                            holder.cpxPoint3.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_chargecpx_coupon_text));
                                        }
                                    }
                                    break;
                                case 2:
                                    for (int j = 0; j < 2; j++) {
                                        CPQRewardInfo rewardItem = rewards.get(j);
                                        if (rewardItem.type == 1) {
                                            holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_point_initial));
                                        } else if (rewardItem.type == 2) {
                                            if (pointExistence) {
                                                holder.cpxPoint2.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_impression_box_text));
                                            } else {
                                                holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_impression_box_text));
                                            }
                                        } else if (rewardItem.type == 3) {
                                            holder.cpxPoint2.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_chargecpx_coupon_text));
                                        }
                                    }
                                    break;
                                // A single reward returns as soon as slot 1 is written; an unknown
                                // type breaks out and reaches the return below with slot 1 still
                                // empty.
                                case 1:
                                    CPQRewardInfo rewardItem = rewards.get(0);
                                    if (rewardItem.type == 1) {
                                        holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_point_initial));
                                        return view;
                                    }
                                    if (rewardItem.type == 2) {
                                        holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_impression_box_text));
                                        return view;
                                    }
                                    if (rewardItem.type == 3) {
                                        holder.cpxPoint1.setText(String.format("%,d", rewardItem.value) + mContext.getString(R.string.playlock_chargecpx_coupon_text));
                                        return view;
                                    }
                                    break;
                            }
                        }
                        return view;
                    }

                    // Rows with both sources or neither use their own fields for name,
                    // description, thumbnail and reward, building the thumbnail URL the same way
                    // as plain cards.
                    holder.cpxName.setText(info.title);

                    if (info.description != null && !info.description.equals("")) {
                        holder.cpxDescription.setVisibility(View.VISIBLE);
                        holder.cpxDescription.setText(info.description);
                    } else {
                        holder.cpxDescription.setVisibility(View.GONE);
                    }

                    NXPImageUtils.displayImageFromUrl(context, pref.getMetaInfoResourceUrl() + info.resourceID + "_thumb.png", holder.thumImage);

                    if (info.actionRewardType == 1) {
                        holder.cpxPoint1.setText(String.format("%,d", info.actionRewardValue) + mContext.getString(R.string.playlock_point_initial));
                    } else if (info.actionRewardType == 2) {
                        holder.cpxPoint1.setText(String.format("%,d", info.actionRewardValue) + mContext.getString(R.string.playlock_impression_box_text));
                    } else if (info.actionRewardType == 3) {
                        holder.cpxPoint1.setText(String.format("%,d", info.actionRewardValue) + mContext.getString(R.string.playlock_chargecpx_coupon_text));
                    }

                    // Only rows with isCharge set get the category name, the bonus line and the
                    // icon labels; the labels stay hidden from the reset above on other rows.
                    if (info.isCharge) {
                        holder.cpxTypeBadge.setText(NXPRockUtil.getADCategoryName(mContext, info.adCategory));

                        if (info.bonusKey > 0 && info.bonusValue > 0) {
                            holder.cpxBonusPoint.setVisibility(View.VISIBLE);
                            holder.cpxBonusPoint.setText(String.format("+보너스 %,d", info.bonusValue) + mContext.getString(R.string.playlock_point_initial));
                        } else {
                            holder.cpxBonusPoint.setVisibility(View.GONE);
                        }

                        if (info.ic1 == 1) {
                            holder.newBadge.setVisibility(View.VISIBLE);
                        } else {
                            holder.newBadge.setVisibility(View.GONE);
                        }

                        if (info.ic2 == 1) {
                            holder.eventStatus.setVisibility(View.VISIBLE);
                            holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_event));
                        } else if(info.ic2 == 2) {
                            holder.eventStatus.setVisibility(View.VISIBLE);
                            holder.eventStatus.setText(mContext.getString(R.string.playlock_cpx_deadline));
                        } else {
                            holder.eventStatus.setVisibility(View.GONE);
                        }

                        if(info.ic3 == 1) {
                            holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                            holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_popular));
                            return view;
                        }

                        if(info.ic3 == 2) {
                            holder.popularRecommendStatus.setVisibility(View.VISIBLE);
                            holder.popularRecommendStatus.setText(mContext.getString(R.string.playlock_cpx_recommend));
                            return view;
                        }
                        holder.popularRecommendStatus.setVisibility(View.GONE);
                        return view;
                    } else {
                        // The first row with isCharge false opens a header with the completion
                        // text and an empty description, replacing any group text set above for
                        // the same row.
                        if (info.isFirstNoCharge) {
                            holder.cpxHeaderView.setVisibility(View.VISIBLE);
                            holder.cpxGroupTitle.setText(mContext.getString(R.string.playlock_chargecpx_complete_text));
                            holder.cpxGroupDesc.setText("");
                        }

                        // Alpha 102 of 255 is 40% opacity; together with the grey text and the
                        // hidden bonus line and category row, this sets these rows apart from rows
                        // with isCharge set.
                        holder.thumImage.setImageAlpha(102);
                        holder.thumMaskImage.setImageAlpha(102);
                        holder.cpxName.setTextColor(Color.parseColor("#aaaaaa"));
                        holder.cpxPoint1.setTextColor(Color.parseColor("#aaaaaa"));
                        holder.cpxPoint2.setTextColor(Color.parseColor("#aaaaaa"));
                        holder.cpxPoint3.setTextColor(Color.parseColor("#aaaaaa"));
                        holder.cpxBonusPoint.setVisibility(View.GONE);
                        holder.cpxTypeLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Reservation row, which also covers a null row because of the default in
                    // getItemViewType. A null row throws when its fields are read below and ends
                    // in the outer catch.
                    if (view != null) {
                        this.holder = (ViewHolder)view.getTag();
                    } else {
                        this.holder = new ViewHolder();
                        view = layoutInflater.inflate(R.layout.reserve_product_listview_layout, viewGroup, false);
                        this.holder.reserveHeaderView = view.findViewById(R.id.reserve_header_view);
                        this.holder.reserveThumImage = view.findViewById(R.id.reserve_thum_imageview);
                        this.holder.reserveName = view.findViewById(R.id.reserve_name);
                        this.holder.reserveReward = view.findViewById(R.id.reserve_reward);
                        this.holder.reserveEndImage = view.findViewById(R.id.reserve_end_image);
                        this.holder.reserveRecommendBadge = view.findViewById(R.id.reserve_recommned_badge);
                        this.holder.reserveCompleteImage = view.findViewById(R.id.reserve_complete_image);
                        view.setTag(this.holder);
                    }
                    if (info.isGroupHeader) {
                        this.holder.reserveHeaderView.setVisibility(View.VISIBLE);
                    } else {
                        this.holder.reserveHeaderView.setVisibility(View.GONE);
                    }
                    this.holder.reserveThumImage.setImageResource(R.drawable.charge_icon_de);
                    // The default icon is set first. The URL puts ".png" directly after the
                    // reservation's resourceID, unlike the "_thumb.png" suffix used for offer
                    // rows.
                    NXPImageUtils.displayImageFromUrl(context, pref.getMetaInfoResourceUrl() + info.reservationData.resourceID + ".png", this.holder.reserveThumImage);
                    // Status 99 shows the end image and hides the recommend badge whatever
                    // isRecommend says. Any other status hides the end image and shows the badge
                    // only when isRecommend is set.
                    if (info.reservationData.status == 99) {
                        this.holder.reserveEndImage.setVisibility(View.VISIBLE);
                        this.holder.reserveRecommendBadge.setVisibility(View.GONE);
                    } else {
                        this.holder.reserveEndImage.setVisibility(View.GONE);
                        if (info.reservationData.isRecommend) {
                            this.holder.reserveRecommendBadge.setVisibility(View.VISIBLE);
                        } else {
                            this.holder.reserveRecommendBadge.setVisibility(View.GONE);
                        }
                    }
                    this.holder.reserveName.setText(info.reservationData.title);
                    this.holder.reserveReward.setText(info.reservationData.rewardText);
                    // The complete image is set on every bind, so a recycled reservation view
                    // never keeps the previous row's completion mark.
                    if (info.reservationData.isCompleted) {
                        this.holder.reserveCompleteImage.setVisibility(View.VISIBLE);
                    } else {
                        this.holder.reserveCompleteImage.setVisibility(View.GONE);
                    }
                }
            }
            return view;
        } catch (Exception exception) {
            // Any exception during binding is printed and the view is returned in whatever state
            // it reached. That can be null if inflation itself failed for a new row.
            exception.printStackTrace();
            return view;
        }
    }

    /**
     * One holder per inflated row view, kept as its tag. Each layout fills only the fields it has:
     * the card layout and the offer layout fill the cpx fields (only the offer layout has group
     * title and description), the reservation layout fills the reserve fields, the toggle layout
     * fills btnLockScreen, and the bonus layout fills only cpxHeaderView.
     */
    static class ViewHolder {
        public TextView cpxDescription;

        private View cpxHeaderView;

        private TextView cpxGroupTitle;

        private TextView cpxGroupDesc;

        private TextView cpxTypeBadge;

        private TextView cpxName;

        private TextView cpxPoint1;

        private TextView cpxPoint2;

        private TextView cpxPoint3;

        private TextView reserveEndImage;

        private TextView reserveName;

        private TextView reserveReward;

        private TextView cpxBonusPoint;

        private TextView newBadge;

        private TextView dDayBadge;

        private TextView eventStatus;

        private TextView popularRecommendStatus;

        private View reserveHeaderView;

        private View cpxTypeLayout;

        private ImageView possibleRewardBadge;

        private ImageView reserveThumImage;

        private ImageView cpqRewardStatusBadge;

        private ImageView reserveCompleteImage;

        private ImageView thumImage;

        private ImageView thumMaskImage;

        private ImageView btnLockScreen;

        private TextView reserveRecommendBadge;

        private TextView cpqTooltip;
    }
}
