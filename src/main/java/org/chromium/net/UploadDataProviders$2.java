package org.chromium.net;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.chat.SoftKeyboardDectectorView;
import com.callalin.nxplay.custom.NXPFeedListView$ItemViewScrollTrackerListener;
import com.callalin.nxplay.databinding.FragmentOfficialFriendListLayoutBinding;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.R;
import com.callalin.nxplay.join.NXAppAuthActivity;
import com.callalin.nxplay.join.NXAppAuthActivity$8$1;
import com.callalin.nxplay.main.NXPMainActivityRunnable;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.pointshop.NXPPointShopProductInfoActivity;
import com.callalin.nxplay.social.NXPOfficialFriendFragment;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.callalin.toy.listener.NPListener;

/**
 * Merged short-name listener (release build): the app's, not Chromium's. The owner is in val$fd
 * and the case in $r8$classId:
 * 2 the account screen's user info answer (NPListener: the screen's list is refreshed on the UI
 * thread); 3 the auth confirm screen's telephony callback and 7 the notification center's item
 * listener (holders: their readers take the screen from val$fd); 8 the official friend home's feed
 * scroll tracker (the nickname fades in past the menu title);
 * 9 the official friend web screen's keyboard-shown listener (the bottom menus hide); 10 the point
 * shop product screen's scroll listener (the header line shows once the content scrolls); 12 the
 * official friend list's result (onComplete).
 */
public final class UploadDataProviders$2 implements NPListener, NXPFeedListView$ItemViewScrollTrackerListener,
        SoftKeyboardDectectorView.OnShownKeyboardListener, View.OnScrollChangeListener {

    public final int $r8$classId;
    public final Object val$fd;

    public UploadDataProviders$2(Object owner, int classId) {
        this.$r8$classId = classId;
        this.val$fd = owner;
    }

    @Override // NPListener, case 2
    public final void onResult(NXToyResult result) {
        ((NXAppAuthActivity) this.val$fd).runOnUiThread(new NXAppAuthActivity$8$1(this, result));
    }

    @Override // case 8
    public final void onScrolled(int verticalScrolled) {
        NXPOfficialFriendHomeActivity activity = (NXPOfficialFriendHomeActivity) this.val$fd;
        if (activity.mHeaderScrollView != null || activity.OfficialFriendNickName == null) {
            return;
        }
        // Hidden above the menu title mark, fully shown from the check position on; the tracker
        // sums the rows' moves, so the scroll down the list is negative.
        float range = activity.mMenuTitleCheckPosition - activity.mMenuTitleMarkPosition;
        float alpha = range <= 0 ? 1f : (-verticalScrolled - activity.mMenuTitleMarkPosition) / range;
        alpha = Math.max(0f, Math.min(1f, alpha));
        ViewPropertyAnimator.animate(activity.OfficialFriendNickName).setDuration(0).alpha(alpha);
    }

    @Override // case 8
    public final void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The next page is asked by the list's own end message (r1$a case 4), once.
    }

    @Override // case 8
    public final void onScrollStateChanged(int scrollState) {
    }

    @Override // case 9
    public final void onShowSoftKeyboard() {
        new Handler(Looper.getMainLooper()).post(new NXPMainActivityRunnable(this, 11));
    }

    @Override // case 10
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        NXPPointShopProductInfoActivity activity = (NXPPointShopProductInfoActivity) this.val$fd;
        if (activity.headerLineView != null) {
            activity.headerLineView.setVisibility(scrollY > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Case 12: the official friend list (cached or from the server; null when none). The user's own
     * friends come first under their title, sorted by nickname; the official ones follow under theirs,
     * or an empty row. A null or empty list shows the empty layout.
     */
    public final void onComplete(Object data) {
        List<?> list = (List<?>) data;
        NXPOfficialFriendFragment fragment = (NXPOfficialFriendFragment) this.val$fd;
        List<NXPOfficialFriendInfo> friendList = fragment.getMOfficialFriendList();
        friendList.clear();
        FragmentOfficialFriendListLayoutBinding binding = fragment.getMBinding();
        if (list != null && !list.isEmpty()) {
            ArrayList<NXPOfficialFriendInfo> displayList = new ArrayList<>();
            ArrayList<NXPOfficialFriendInfo> officialList = new ArrayList<>();
            ArrayList<NXPOfficialFriendInfo> myOfficialList = new ArrayList<>();
            for (Object item : list) {
                NXPOfficialFriendInfo info = (NXPOfficialFriendInfo) item;
                if (info == null || !NXPOfficialFriendUtil.checkConfigValue(info.getConfig(), 10)) {
                    continue;
                }
                if (NXPOfficialFriendUtil.checkConfigValue(info.getConfig(), 0) && !NXPOfficialFriendUtil.checkConfigValue(info.getConfig(), 1)) {
                    info.setIsViewAddFriendColor(fragment.getNewOfficialFriend().contains(info.getPlayID()));
                    myOfficialList.add(info);
                } else if (NXPOfficialFriendUtil.checkConfigValue(info.getConfig(), 9)) {
                    officialList.add(info);
                }
            }
            if (!myOfficialList.isEmpty()) {
                NXPOfficialFriendInfo header = new NXPOfficialFriendInfo();
                header.setListType(1);
                header.setGroupTitle(fragment.getString(R.string.friendtab_my_official_friend_title));
                displayList.add(header);
                Collections.sort(myOfficialList, fragment.getMOfficialFriendNickNameComparator());
                displayList.addAll(myOfficialList);
            }
            NXPOfficialFriendInfo header = new NXPOfficialFriendInfo();
            header.setListType(4);
            header.setGroupTitle(fragment.getString(R.string.friendtab_official_friend_title));
            displayList.add(header);
            if (!officialList.isEmpty()) {
                displayList.addAll(officialList);
            } else {
                NXPOfficialFriendInfo emptyItem = new NXPOfficialFriendInfo();
                emptyItem.setListType(3);
                displayList.add(emptyItem);
            }
            friendList.addAll(displayList);
            fragment.getMAdapter().notifyDataSetChanged();
            if (binding != null) {
                binding.rvOfficialFriend.setVisibility(View.VISIBLE);
                binding.emptyLayout.setVisibility(View.GONE);
            }
        } else if (binding != null) {
            binding.rvOfficialFriend.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
        fragment.dismissLoadingDialog();
    }
}
