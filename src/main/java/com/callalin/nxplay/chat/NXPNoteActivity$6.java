/*
 * Scroll listener shared by six list screens, picked by $r8$classId: note, chat and keyword-event
 * chat (0 to 2), an ExtendListView driving a point-charge group bar (3), a feed list (4), and a
 * point shop (any other value). The three chat-style cases share one pattern. When the top child
 * sits exactly at the top, they count the room's rows in the content provider and start a paging
 * task if fewer are loaded. In every case they then record whether the last item is on screen.
 * onScrollStateChanged hides the keyboard when a drag starts on the chat-style screens and
 * forwards state changes to the feed list.
 */
package com.callalin.nxplay.chat;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;

import com.ironsource.adqualitysdk.sdk.ads.ue08;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.NXArMapActivity$16;
import com.callalin.nxplay.chat.event.NXPKeywordEventChatActivity;
import com.callalin.nxplay.custom.ExtendListView;
import com.callalin.nxplay.custom.ExtendListView$OnScrollingListener;
import com.callalin.nxplay.custom.NXPFeedListView;
import com.callalin.nxplay.custom.NXPFeedListView$ItemViewScrollTrackerListener;
import com.callalin.nxplay.custom.NXPFeedListView$ItemViewVisibleListener;
import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.entity.NXPGroupInfo;
import com.callalin.nxplay.main.NXPGameTabFragment;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity;
import com.callalin.nxplay.pointshop.NXPPointShopCategoryInfo;
import com.callalin.nxplay.pointzone.NXPPointChargeFragment;
import com.callalin.nxplay.pointzone.NXPPointShopFragment;

import java.util.ArrayList;

import com.callalin.nxplay.util.NXPDeviceUtil;

import org.brotli.dec.IntReader;

public final class NXPNoteActivity$6 implements AbsListView.OnScrollListener {
    public final int $r8$classId;
    /**
     * Typed as Object because cases 3 and 4 hold views and the default case a fragment; each case
     * casts it to its own type.
     */
    public final Object this$0;

    public NXPNoteActivity$6(Object target, int classId) {
        this.$r8$classId = classId;
        this.this$0 = target;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (this.$r8$classId) {
            case 0:
                NXPNoteActivity noteActivity = (NXPNoteActivity) this.this$0;
                View childAt = absListView.getChildAt(0);
                // An empty list (no child at 0) does nothing. While mLoadingDialog is showing,
                // scroll events during a load cannot start another paging task.
                if (childAt != null && !noteActivity.mLoadingDialog.isShowing()) {
                    // 맨 위에 닿았을 때 DB에 더 남은 쪽지가 있으면 이전 데이터를 불러온다
                    if (firstVisibleItem == 0 && childAt.getTop() == 0) {
                        // Comparing the stored row count with the loaded size decides whether
                        // older rows remain: 30 loaded of 45 stored starts a page load, 45 of 45
                        // does not.
                        int size = noteActivity.noteInfoList.size();
                        String[] selectionArgs = {noteActivity.noteRoomID};
                        Cursor query = noteActivity.getContentResolver().query(NXPSettings.NoteData.CONTENT_URI, null, "noteRoomID = ?", selectionArgs, null);
                        // A null cursor counts as zero rows, so no paging starts.
                        int count = query != null ? query.getCount() : 0;
                        if (query != null) {
                            query.close();
                        }
                        if (size < count) {
                            // Built with this activity and 1; the chat and event cases pass their
                            // own activities with 0 and 2.
                            new NXPChatActivity$GetDataTask(noteActivity, 1).execute(1);
                        }
                    }
                    // Equality means the last item is at least partly on screen. The new-message
                    // bar is then hidden.
                    if (totalItemCount == firstVisibleItem + visibleItemCount) {
                        noteActivity.isBottom = true;
                        noteActivity.simpleChatLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        noteActivity.isBottom = false;
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                NXPChatActivity chatActivity = (NXPChatActivity) this.this$0;
                View childAt2 = absListView.getChildAt(0);
                if (childAt2 != null && !chatActivity.mLoadingDialog.isShowing()) {
                    // Same paging and bottom tracking as case 0, but it counts ChatData rows of
                    // chatRoomID and hides the new-message bar held by bottomController.
                    if (firstVisibleItem == 0 && childAt2.getTop() == 0) {
                        int size2 = chatActivity.chatInfoList.size();
                        String[] selectionArgs2 = {chatActivity.chatRoomID};
                        Cursor query2 = chatActivity.getContentResolver().query(NXPSettings.ChatData.CONTENT_URI, null, "chatRoomID = ?", selectionArgs2, null);
                        int count2 = query2 != null ? query2.getCount() : 0;
                        if (query2 != null) {
                            query2.close();
                        }
                        if (size2 < count2) {
                            new NXPChatActivity$GetDataTask(chatActivity, 0).execute(1);
                        }
                    }
                    if (totalItemCount == firstVisibleItem + visibleItemCount) {
                        chatActivity.isBottom = true;
                        chatActivity.bottomController.simpleChatLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        chatActivity.isBottom = false;
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                NXPKeywordEventChatActivity eventChatActivity = (NXPKeywordEventChatActivity) this.this$0;
                View childAt3 = absListView.getChildAt(0);
                if (childAt3 != null && !eventChatActivity.mLoadingDialog.isShowing()) {
                    if (firstVisibleItem == 0 && childAt3.getTop() == 0) {
                        int size3 = eventChatActivity.chatInfoList.size();
                        // Rows are counted per room and event code, so paging considers only this
                        // event's messages.
                        String[] selectionArgs3 = {eventChatActivity.chatRoomID, eventChatActivity.eventCode};
                        Cursor query3 = eventChatActivity.getContentResolver().query(NXPSettings.KeywordEventChatData.CONTENT_URI, null, "chatRoomID = ? and eventCode = ?", selectionArgs3, null);
                        int count3 = query3 != null ? query3.getCount() : 0;
                        if (query3 != null) {
                            query3.close();
                        }
                        if (size3 < count3) {
                            new NXPChatActivity$GetDataTask(eventChatActivity, 2).execute(1);
                        }
                    }
                    if (totalItemCount == firstVisibleItem + visibleItemCount) {
                        eventChatActivity.isBottom = true;
                        eventChatActivity.bottomController.simpleChatLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        eventChatActivity.isBottom = false;
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                // With no scrolling listener set, the case does nothing. Otherwise the listener is
                // cast to ue08 and its ﾇ to NXPPointChargeFragment.
                ExtendListView$OnScrollingListener onScrollingListener = ((ExtendListView) this.this$0).mOnScrollingListener;
                if (onScrollingListener != null) {
                    ue08 scrollingListener = (ue08) onScrollingListener;
                    NXPPointChargeFragment chargeFragment = (NXPPointChargeFragment) scrollingListener.ﾇ;
                    ArrayList groupIndexList = chargeFragment.groupIndexList;
                    for (int groupIndex = 0; groupIndex < groupIndexList.size(); groupIndex++) {
                        // A group is selected when its start index becomes the first visible
                        // item, including the first group when the list returns to its top.
                        if (firstVisibleItem == ((NXPGroupInfo) groupIndexList.get(groupIndex)).startIndex && scrollingListener.ﾒ != groupIndex) {
                            scrollingListener.ﾒ = groupIndex;
                            // The horizontal target is the summed widths of the titles before the
                            // selected group, plus 8 dp per such title, plus 8 dp. For group 2
                            // with titles 100 and 120 px wide, the offset is dipToPix(24) + 220.
                            int titleWidth = 0;
                            for (int titleIndex = 0; titleIndex < scrollingListener.ﾒ; titleIndex++) {
                                NXPLv2TextView groupNameView = (NXPLv2TextView) chargeFragment.groupTitleLayout.getChildAt(titleIndex).findViewById(R.id.textGroupName);
                                if (groupNameView != null) {
                                    titleWidth += groupNameView.getWidth();
                                }
                            }
                            int dipToPix = NXPDeviceUtil.dipToPix(chargeFragment.mActivity, (scrollingListener.ﾒ * 8) + 8) + titleWidth;
                            // The first group always scrolls the bar back to 0, dropping the 8 dp
                            // margin.
                            if (scrollingListener.ﾒ == 0) {
                                dipToPix = 0;
                            }
                            chargeFragment.groupScrollView.smoothScrollTo(dipToPix, 0);
                            chargeFragment.setHscrollViewBoldText(scrollingListener.ﾒ);
                        }
                    }
                    // canScrollVertically(-1) is true while content lies above, so the gradient
                    // shows only once the list has left its top.
                    if (chargeFragment.chargeCPXListView.canScrollVertically(-1)) {
                        chargeFragment.gradientView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        chargeFragment.gradientView.setVisibility(View.GONE);
                        return;
                    }
                }
                return;
            case 4:
                NXPFeedListView feedListView = (NXPFeedListView) this.this$0;
                // End is reached when the last position is on screen and its bottom lies within
                // mDeviceHeight. mScrollEnd latches, so this listener fires the load request once
                // and never clears the flag itself.
                if (visibleItemCount > 0 && absListView.getLastVisiblePosition() == totalItemCount - 1) {
                    int bottom = absListView.getChildAt(absListView.getChildCount() - 1).getBottom();
                    if (feedListView.mDeviceHeight >= bottom && !feedListView.mScrollEnd) {
                        feedListView.mScrollEnd = true;
                        NXPFeedListView$ItemViewVisibleListener itemViewVisibleListener = feedListView.mItemViewVisibleListener;
                        // The visible-item listener is cast to NXArMapActivity$16. A classId of 21
                        // means its this$0 is an NXPGameTabFragment; any other classId is treated
                        // as NXPOfficialFriendHomeActivity, which loads more through a message
                        // sent after 500 ms.
                        if (itemViewVisibleListener != null && ((NXArMapActivity$16) itemViewVisibleListener).classId == 21) {
                            NXPGameTabFragment gameTabFragment = (NXPGameTabFragment) ((NXArMapActivity$16) itemViewVisibleListener).this$0;
                            if (gameTabFragment.mHasMoreData) {
                                gameTabFragment.requestMoreFeedListData();
                            }
                        } else if (itemViewVisibleListener != null) {
                            NXPOfficialFriendHomeActivity officialFriendHomeActivity = (NXPOfficialFriendHomeActivity) ((NXArMapActivity$16) itemViewVisibleListener).this$0;
                            if (officialFriendHomeActivity.mHasMoreData) {
                                officialFriendHomeActivity.mMessageHandler.sendEmptyMessageDelayed(1, 500L);
                            }
                        }
                    }
                }
                if (feedListView.mItemViewScrollTrackerListener != null) {
                    // A positive direction asks whether the list can still scroll down. At the
                    // very bottom no delta is tracked, but onScroll below still fires.
                    if (ViewCompat.canScrollVertically(absListView, 2)) {
                        // intBuffer holds the previous call's child tops keyed by adapter
                        // position, and byteBuffer holds the list. The old map is swapped out
                        // before refilling so both frames can be compared.
                        IntReader scrollTracker = feedListView.mScrollTracker;
                        SparseArray previousTops = (SparseArray) scrollTracker.intBuffer;
                        scrollTracker.intBuffer = new SparseArray();
                        for (int childIndex = 0; childIndex < visibleItemCount; childIndex++) {
                            ((SparseArray) scrollTracker.intBuffer).put(firstVisibleItem + childIndex, ((NXPFeedListView) scrollTracker.byteBuffer).getChildAt(childIndex).getTop());
                        }
                        // Stays 0 on the first call, or when no position is visible in both
                        // frames.
                        int scrolledDelta = 0;
                        if (previousTops != null) {
                            // 이전과 지금 모두 보이는 첫 항목의 위치 차이로 스크롤 양을 구한다
                            for (int index = 0; index < previousTops.size(); index++) {
                                int keyAt = previousTops.keyAt(index);
                                int previousTop = ((Integer) previousTops.get(keyAt)).intValue();
                                Integer currentTop = (Integer) ((SparseArray) scrollTracker.intBuffer).get(keyAt);
                                if (currentTop != null) {
                                    // Negative when content moves up: an item whose top goes from
                                    // 200 to 150 gives -50, which is added to mVerticalScrolled.
                                    scrolledDelta = currentTop.intValue() - previousTop;
                                    break;
                                }
                            }
                        }
                        feedListView.mVerticalScrolled += scrolledDelta;
                        feedListView.mItemViewScrollTrackerListener.onScrolled(feedListView.mVerticalScrolled);
                    }
                    feedListView.mItemViewScrollTrackerListener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
                    return;
                }
                return;
            default:
                NXPPointShopFragment pointShopFragment = (NXPPointShopFragment) this.this$0;
                ArrayList categoryIndexList = pointShopFragment.groupIndexList;
                for (int categoryIndex = 0; categoryIndex < categoryIndexList.size(); categoryIndex++) {
                    if (firstVisibleItem == ((NXPPointShopCategoryInfo) categoryIndexList.get(categoryIndex)).startIndex) {
                        // Category 0 bolds group view 2 and category 1 bolds view 1; later
                        // categories change nothing.
                        if (categoryIndex == 0) {
                            pointShopFragment.setGroupViewBoldText(2);
                        } else if (categoryIndex == 1) {
                            pointShopFragment.setGroupViewBoldText(1);
                        }
                    }
                }
                if (pointShopFragment.pointShopListView.canScrollVertically(-1)) {
                    pointShopFragment.gradientView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    pointShopFragment.gradientView.setVisibility(View.GONE);
                    return;
                }
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (this.$r8$classId) {
            case 0:
                // scrollState 1 is SCROLL_STATE_TOUCH_SCROLL, meaning the user has started
                // dragging, so the keyboard is hidden at that moment.
                if (scrollState == 1) {
                    NXPNoteActivity noteActivity = (NXPNoteActivity) this.this$0;
                    ((InputMethodManager) noteActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(noteActivity.etChat.getWindowToken(), 0);
                    return;
                }
                return;
            case 1:
                if (scrollState == 1) {
                    NXPChatActivity chatActivity = (NXPChatActivity) this.this$0;
                    ((InputMethodManager) chatActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(chatActivity.bottomController.etChat.getWindowToken(), 0);
                    return;
                }
                return;
            case 2:
                if (scrollState == 1) {
                    NXPKeywordEventChatActivity eventChatActivity = (NXPKeywordEventChatActivity) this.this$0;
                    ((InputMethodManager) eventChatActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(eventChatActivity.bottomController.etChat.getWindowToken(), 0);
                    return;
                }
                return;
            case 3:
                ViewCompat.canScrollVertically(absListView, 2);
                return;
            case 4:
                NXPFeedListView$ItemViewScrollTrackerListener itemViewScrollTrackerListener = ((NXPFeedListView) this.this$0).mItemViewScrollTrackerListener;
                if (itemViewScrollTrackerListener != null) {
                    itemViewScrollTrackerListener.onScrollStateChanged(scrollState);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
