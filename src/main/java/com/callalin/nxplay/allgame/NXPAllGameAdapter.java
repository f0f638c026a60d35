/*
 * Backs a list view in one of two modes chosen by the constructor. The three-argument constructor
 * sets classId 0 and binds game entries: image, title, genre, state badges, platform icons and
 * community and store links. The no-argument constructor sets classId 1 and binds notification
 * entries with a typed icon, a colored label and a relative send time. Every BaseAdapter override
 * switches on classId, so the public fields are shared by both modes and must be filled before the
 * list asks for rows. Rows are recycled through a view holder stored as the view's tag, and link
 * icons hand their URL to NXPAllGameLinkClickListener.
 */
package com.callalin.nxplay.allgame;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.cauly.Y.y0$a;
import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.custom.NXPNotificationCenterClickListener;
import com.callalin.nxplay.entity.NXPGameInfo;
import com.callalin.nxplay.entity.NXPNotificationCenterInfo;
import com.callalin.nxplay.notificationcenter.NXPNotificationCenterAdapter$ViewHolder;
import com.callalin.nxplay.util.NXPImageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class NXPAllGameAdapter extends BaseAdapter {
    /**
     * 0 selects game rows and any other value selects notification rows; it is fixed at
     * construction, so every override answers for the same mode.
     */
    public final int classId;
	public Context mContext;
	/**
	 * Holds NXPGameInfo items in mode 0 and NXPNotificationCenterInfo items otherwise; the
	 * notification branches cast it to ArrayList.
	 */
	public List mAllGameList;
	/**
	 * Starts as the LayoutInflater used by mode 0; the notification branch of getView overwrites
	 * it with the current row's view holder.
	 */
	public Object mInflater; // mInflater, holder

	/**
	 * Only checked for null in the notification branch, to decide whether rows get a click
	 * listener; the game branch does not read it.
	 */
	public Object mOnViewItemClickListener;

    /**
     * Notification mode; context and list stay null here, and getCount reports 0 until
     * mAllGameList is assigned.
     */
    public NXPAllGameAdapter() {
        classId = 1;
    }

    /**
     * Game mode; a null list is swapped for an empty one so the rest of this mode can read the
     * list without null checks.
     */
    public NXPAllGameAdapter(Context mContext, List allGameList, QrDecodeCallback qrDecodeCallback) {
        classId = 0;

        this.mContext = mContext;
        this.mOnViewItemClickListener = qrDecodeCallback;
        // Fetched once here and reused for every new row in mode 0.
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (allGameList == null) {
            mAllGameList = new ArrayList<>();
        } else {
            mAllGameList = allGameList;
        }
    }

    @Override
    public int getCount() {
        switch (classId) {
            case 0:
                // No null check is needed here because the game constructor always assigns a list.
                return mAllGameList.size();
            default: return (mAllGameList == null) ? 0 : ((ArrayList) mAllGameList).size();
        }
    }

    @Override
    public Object getItem(int position) {
        switch (classId) {
            case 0:
                return null;
            default:
                return (NXPNotificationCenterInfo) ((ArrayList) mAllGameList).get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        switch (classId) {
            case 0:
                // Positions double as ids in game mode; notification mode reports 0 for every row.
                return position;
            default: return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (classId) {
            case 0: {
                NXPAllGameAdapter$ViewHolder holder;
                // Read before the recycling check because every bind step below uses it.
                NXPGameInfo data = (NXPGameInfo) this.mAllGameList.get(position);
                View layout = null;

                // 캐쉬된 뷰가 없을경우 새로 생성하고 뷰홀더 생성
                if (convertView == null) {
                    holder = new NXPAllGameAdapter$ViewHolder();
                    // Passing the parent with attachToRoot false resolves the row's layout params
                    // against the list without adding the row; the ListView attaches it itself.
                    layout = ((LayoutInflater) mInflater).inflate(
                            R.layout.listitem_allgame_layout, parent, false);

                    holder.listItemView = layout.findViewById(R.id.listItemView);
                    // 상단여백만주는 더미뷰
                    holder.topDummyView = layout.findViewById(R.id.top_dummy_view);
                    // 상단여백을 빼고 하단여백만 주는 더미뷰
                    holder.bottomDummyView = layout.findViewById(R.id.bottom_dummy_view);
                    // 이미지뷰(게임이미지)
                    holder.gameImage = (ImageView) layout.findViewById(R.id.game_image);
                    // 텍스트뷰 (Game name)
                    holder.gameTitle = (TextView) layout.findViewById(R.id.game_title);
                    // 텍스트뷰(게임의 장르정보)
                    holder.gameGenre = (TextView) layout.findViewById(R.id.game_genre);
                    // 게임 상태 뱃지 텍스트뷰
                    holder.badge1 = (TextView) layout.findViewById(R.id.badge1);
                    holder.badge2 = (TextView) layout.findViewById(R.id.badge2);
                    // 이벤트 여부 표시한 텍스트뷰
                    holder.eventBadge = (TextView) layout.findViewById(R.id.event_badge);
                    // 커뮤니티아이콘
                    holder.gameCommunity = (ImageView) layout.findViewById(R.id.game_community);
                    // 다운로드아이콘
                    holder.gameDownload = (ImageView) layout.findViewById(R.id.game_down);
                    // PC아이콘
                    holder.pcIcon = (ImageView) layout.findViewById(R.id.pc_icon);
                    // 모바일 아이콘
                    holder.mobileIcon = (ImageView) layout.findViewById(R.id.mobile_icon);
                    // 콘솔 아이콘
                    holder.consoleIcon = (ImageView) layout.findViewById(R.id.console_icon);

                    // Storing the holder as the tag lets later calls that pass this view as
                    // convertView skip the findViewById lookups.
                    layout.setTag(holder);
                } else {
                    holder = (NXPAllGameAdapter$ViewHolder) convertView.getTag();
                    layout = convertView;
                }

                // 이미지와 타이틀관련 정보 출력
                NXPImageUtils.displayImageFromUrl(mContext, data.imageUrl, holder.gameImage,
                        R.drawable.pcgame_img_none);
                holder.gameTitle.setText(data.gameName);
                holder.gameGenre.setText(data.genre);

                // 최상단여백을 주기위한 position == 0 인 경우의 더미를 비지블처리
                if (position == 0) {
                    // Only the first row shows the top spacer, and every row keeps the bottom one;
                    // the else branch hides the top spacer again because a recycled view may have
                    // been row 0 before.
                    holder.topDummyView.setVisibility(View.VISIBLE);
                    holder.bottomDummyView.setVisibility(View.VISIBLE);
                } else {
                    holder.topDummyView.setVisibility(View.GONE);
                    holder.bottomDummyView.setVisibility(View.VISIBLE);
                }

                // 이벤트 여부에 따라 이벤트 표시
                if (data.event) {
                    holder.eventBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.eventBadge.setVisibility(View.GONE);
                }

				/*
                 * 상태정보 개수(0~2개)에 따라 뱃지를 표시한다. 상태정보가 없으면 뱃지를 모두 숨긴다.
				 */

                int listSize = data.stateList.size();
                // The state name is both the badge text and the key setBadgeBackground maps to a
                // color; for example, a state list of NEW then UPDATE gives a red first badge and
                // a green second one.
                switch (listSize) {
                    case 2:
                        holder.badge1.setVisibility(View.VISIBLE);
                        holder.badge2.setVisibility(View.VISIBLE);
                        holder.badge1.setText(data.stateList.get(0).stateName);
                        holder.badge2.setText(data.stateList.get(1).stateName);
                        setBadgeBackground(holder.badge1, data.stateList.get(0).stateName);
                        setBadgeBackground(holder.badge2, data.stateList.get(1).stateName);
                        break;
                    case 1:
                        holder.badge1.setVisibility(View.VISIBLE);
                        holder.badge2.setVisibility(View.GONE);
                        holder.badge1.setText(data.stateList.get(0).stateName);
                        setBadgeBackground(holder.badge1, data.stateList.get(0).stateName);
                        break;
                    case 0:
                        holder.badge1.setVisibility(View.GONE);
                        holder.badge2.setVisibility(View.GONE);
                        break;
                }

                /**
                 ********************************************************************
                 * Click Event
                 ********************************************************************
                 **/

                // 아이템뷰 클릭 리스너 설정
                holder.listItemView.setOnClickListener(new y0$a(this, data, 2));

                // PC,모바일,콘솔의 플랫폼 정보에 따라서 아이콘 표시
                List<Integer> appTypeList = data.appType;
                // All three platform icons are hidden first so a recycled row drops icons from its
                // previous game. The loop then shows one icon per recognized code: appType [1, 3]
                // shows the PC and console icons, and codes other than 1, 2 and 3 show nothing.
                holder.pcIcon.setVisibility(View.GONE);
                holder.mobileIcon.setVisibility(View.GONE);
                holder.consoleIcon.setVisibility(View.GONE);
                for (int i = 0; i < appTypeList.size(); i++) {
                    switch (appTypeList.get(i)) {
                        case 1:
                            holder.pcIcon.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            holder.mobileIcon.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            holder.consoleIcon.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                /*
                 * 넘어온 정보에 따라서 커뮤니티 채널에 대한 연결을 담당한다. NULL이거나 NULL 값이 아닐때의
				 * 경우를 구분하여 커뮤니티 관련한 아이콘과 URL 정보를 가지고 있다가 이 아이콘 클릭시 연결한다.
				 */
                ImageView communityImg = holder.gameCommunity;
                String snsChnType = data.snsChannelType;
                String snsChnUrl = data.snsChannelURL;

                // The icon is shown only when the type is non-empty and the URL has non-whitespace
                // content, so a URL made only of spaces counts as missing. Testing the type first
                // also keeps the string switch below from receiving null.
                if (TextUtils.isEmpty(snsChnType) || snsChnUrl == null
                        || TextUtils.isEmpty(snsChnUrl.trim())) {
                    communityImg.setVisibility(View.GONE);
                } else {
                    // 받아온 게임 채널 유형별로 노출 아이콘을 다르게 설정한다.
                    switch (snsChnType) {
                        // Each known channel type picks its own selector drawable; an unlisted
                        // type leaves the view's current image in place, and the icon is still
                        // made visible below.
                        case "youtube":
                            communityImg.setImageResource(R.drawable.community_youtube_selector);
                            break;
                        case "twitter":
                            communityImg.setImageResource(R.drawable.community_twitter_selector);
                            break;
                        case "nexonforum":
                            communityImg.setImageResource(R.drawable.community_nxforum_selector);
                            break;
                        case "facebook":
                            communityImg.setImageResource(R.drawable.community_facebook_selector);
                            break;
                        case "navercafe":
                            communityImg.setImageResource(R.drawable.community_navercafe_selector);
                            break;
                    }
                    // The listener gets the untrimmed URL, which it trims on click; tag 0 routes
                    // the click to the in-app browser.
                    communityImg.setVisibility(View.VISIBLE);
                    // 아이콘 클릭시 커뮤니티 URL 로 이동하도록 클릭 이벤트 설정한다.
                    communityImg.setOnClickListener(new NXPAllGameLinkClickListener(this, snsChnUrl, 0));
                }

				/*
                 * 스토어 URL 이 있을 경우에만 다운로드 아이콘을 보여준다.
				 */

                ImageView downloadImg = holder.gameDownload;
                String downUrl = data.storeUrl;

                // Uses the same whitespace rule as the community link; tag 1 routes the click to
                // an external ACTION_VIEW intent.
                if (downUrl == null || TextUtils.isEmpty(downUrl.trim())) {
                    downloadImg.setVisibility(View.GONE);
                } else {
                    downloadImg.setVisibility(View.VISIBLE);
                    downloadImg.setOnClickListener(new NXPAllGameLinkClickListener(this, downUrl, 1));
                }

                // View 객체를 그대로 리턴하면 getView 함수를 두번째 인자로 리턴했던 convertView 로 받아서 재사용할 수 있다.
                return layout;
            }

            // Notification mode.
            default: {
                NXPNotificationCenterAdapter$ViewHolder viewHolder;

                // 기존 convertView 가 없는 경우
                // 첫 생성시에만 inflater 해서 view 를 생성하고 viewHolder 를 지정한다.
                if (convertView == null) {
                    viewHolder = new NXPNotificationCenterAdapter$ViewHolder();
                    // Inflated with a null parent, so the root element's layout_ attributes are
                    // not resolved against the list.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_notification_center, null);
                    viewHolder.notiIcon = (ImageView) convertView.findViewById(R.id.noti_icon);
                    viewHolder.notiTitle = (TextView) convertView.findViewById(R.id.noti_title);
                    viewHolder.notiTime = (TextView) convertView.findViewById(R.id.noti_time);
                    viewHolder.itemLayout = convertView.findViewById(R.id.itemLayout);
                    // item 에 tag 로 viewHolder 를 넣어준다.
                    convertView.setTag(viewHolder);
                }
                // existing view is returned
                else {
                    viewHolder = (NXPNotificationCenterAdapter$ViewHolder) convertView.getTag();
                }
                // classId is fixed per instance, so an adapter in this mode never reaches the game
                // branch that uses this field as an inflater.
                mInflater = viewHolder;

                // listview item click 이벤트를 받고자 할때...
                if ((mOnViewItemClickListener != null)) {
                    // The listener carries this adapter and the row position with tag 2, and it is
                    // re-created on each bind so a recycled row reports its new position.
                    viewHolder.itemLayout.setOnClickListener(
                            new NXPNotificationCenterClickListener(this, position, 2));
                }

                // populating row
                // 해당 아이템의 row 의 view 에 값 표시
                NXPNotificationCenterInfo data = (NXPNotificationCenterInfo) mAllGameList.get(position);

                //상단의 아이콘 및 타이틀 경령하기
                SpannableStringBuilder spannableString;
                // pushType is cast to int and grouped into families, each with its own icon
                // drawable, a two-character label prefixed to the message and a label color. The
                // span from 0 to 2 colors only that label, which is followed by a space. Unlisted
                // types clear the icon and show the bare message.
                switch ((int) data.pushType) {
                    case 61:
                    case 62:
                    case 102:
                    case 103:
                    case 65:
                    case 66:
                    case 67:
                        viewHolder.notiIcon.setImageResource(R.drawable.noti_icon_reward);
                        spannableString = new SpannableStringBuilder("보상 " + data.message);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e97060")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.notiTitle.setText(spannableString);
                        break;
                    case 71:
                    case 101:
                        viewHolder.notiIcon.setImageResource(R.drawable.noti_icon_security);
                        spannableString = new SpannableStringBuilder("보안 " + data.message);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4e9bf7")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.notiTitle.setText(spannableString);
                        break;

                    case 73:
                    case 74:
                        viewHolder.notiIcon.setImageResource(R.drawable.noti_icon_nxcash);
                        spannableString = new SpannableStringBuilder("충전 " + data.message);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4d62f6")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.notiTitle.setText(spannableString);
                        break;
                    case 400:
                    // 400 + 1 is a constant expression, so this case matches 401; likewise the 200
                    // + 1 and 200 + 2 cases below match 201 and 202.
                    case 400 + 1:
                        viewHolder.notiIcon.setImageResource(R.drawable.noti_icon_friend);
                        spannableString = new SpannableStringBuilder("친구 " + data.message);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#62c418")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.notiTitle.setText(spannableString);
                        break;
                    case 83:
                        viewHolder.notiIcon.setImageResource(R.drawable.noti_icon_cs);
                        spannableString = new SpannableStringBuilder("문의 " + data.message);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#54d071")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.notiTitle.setText(spannableString);
                        break;
                    case 200 + 1:
                    case 200 + 2:
                        viewHolder.notiIcon.setImageResource(R.drawable.noti_icon_news);
                        spannableString = new SpannableStringBuilder("소식 " + data.message);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#9251f3")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.notiTitle.setText(spannableString);
                        break;
                    default:
                        // Clearing the drawable keeps a recycled row from showing the typed icon
                        // of its previous notification.
                        viewHolder.notiIcon.setImageDrawable(null);
                        viewHolder.notiTitle.setText(data.message);
                        break;
                }

                SimpleDateFormat DateFor = null;
                // strTime stays empty if anything below throws, so the row then shows no time and
                // the bind still completes.
                String strTime = "";

                try {
                    // 현재 시간과 발송 시간(ms)
                    long currentTimeMs = System.currentTimeMillis();
                    long inputTimeMs = data.sendTime;

                    // 시간의 차이를 구한다.
                    long differTime = currentTimeMs - inputTimeMs;

                    // 날짜를 먼저 변환하여 비교한다.
                    // 결과 값은 오늘이 아니면 0이 된다.
                    DateFor = new SimpleDateFormat("yyyyMMdd");
                    // Both instants are formatted as yyyyMMdd in the default time zone, so "today"
                    // means the same calendar day on the device, not within the last 24 hours.
                    String inputDate = DateFor.format(new java.util.Date(inputTimeMs));
                    String currentDate = DateFor.format(new java.util.Date(currentTimeMs));
                    String diffDate = "0";

                    // diffDate acts as a flag: "1" for the same day, "0" otherwise.
                    if (inputDate.equals(currentDate))
                        diffDate = "1";

                    String differ_time = "";

                    // Under one minute a fixed phrase is shown; otherwise integer division floors
                    // the elapsed time, so 150,000 ms gives 150000 / 60000 = 2 minutes and
                    // 7,500,000 ms gives 7500000 / 3600000 = 2 hours. A send time later than now
                    // gives a negative difference and also takes the first branch.
                    if (diffDate.equals("1")) {

                        // 날짜가 오늘이면 경과 시간을 표시
                        if (differTime < 1 * 60 * 1000) {
                            differ_time = "방금 전";
                        } else if (differTime < 1 * 60 * 60 * 1000) {
                            differ_time = differTime / (1 * 60 * 1000) + "분 전";
                        } else {
                            differ_time = differTime / (1 * 60 * 60 * 1000) + "시간 전";
                        }
                        strTime = differ_time;
                    } else {
                        // Other days show an absolute date with a 12-hour clock and an AM/PM
                        // marker from the default locale.
                        DateFor = new SimpleDateFormat("yyyy.MM.dd a h:mm");
                        strTime = DateFor.format(new java.util.Date(inputTimeMs));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.notiTime.setText(strTime);

                return convertView;
            }
        }
    }

    // 상태 뱃지 이름별 배지색 설정하기
    public static void setBadgeBackground(TextView textView, String code) {
        // Matching is exact and case-sensitive on the state name; any other name, including a
        // known word in different case, falls through to gray.
        switch (code) {
            case "TEASER":
            case "NEW":
            case "REBOOT":
            case "OPEN":
                textView.setBackgroundResource(R.drawable.rectangle_allgame_red);
                break;
            case "UPDATE":
                textView.setBackgroundResource(R.drawable.rectangle_allgame_green);
                break;
            case "PRE-OBT":
            case "PRE-CBT":
            case "OBT":
            case "CBT":
            case "테스터모집":
            case "EARLY ACCESS":
            case "사전등록":
            case "사전예약":
            case "ALPHA":
            case "사전다운로드":
            case "TEST":
                textView.setBackgroundResource(R.drawable.rectangle_allgame_blue);
                break;
            default:
                textView.setBackgroundResource(R.drawable.rectangle_allgame_gray);
                break;
        }
    }
}
