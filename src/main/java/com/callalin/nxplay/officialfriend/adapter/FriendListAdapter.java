package com.callalin.nxplay.officialfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.officialfriend.helper.FriendHelper;
import com.callalin.nxplay.pageindicator.IconPageIndicator;

import java.util.List;

/**
 * The official friends to add, twelve to a page of the add list's pager; each page's indicator
 * icon is the drawable given. Each friend has one action by its config (bit 0 added, bit 1
 * blocked): add for one not added, unblock for a blocked one, block for an added one.
 */
public class FriendListAdapter extends PagerAdapter implements IconPageIndicator.IconPagerAdapter {

    /** A friend of a page and its position in the whole list. */
    public static class FriendItem {
        public final int position;
        public NXPOfficialFriendInfo friendInfo;

        FriendItem(int position, NXPOfficialFriendInfo friendInfo) {
            this.position = position;
            this.friendInfo = friendInfo;
        }
    }

    public interface ItemActionListener {
        void onAddFriend(FriendItem item);

        void onUnblock(FriendItem item);

        void onBlock(FriendItem item);
    }

    private static final int ITEMS_PER_PAGE = 12;

    private final Context context;
    private final int pageCount;
    private final int iconResId;
    private final List<NXPOfficialFriendInfo> friends;
    private ItemActionListener listener;

    public FriendListAdapter(Context context, int pageCount, int iconResId, List<NXPOfficialFriendInfo> friends) {
        this.context = context;
        this.pageCount = pageCount;
        this.iconResId = iconResId;
        this.friends = friends;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /** The item's friend changed: its page is drawn again. */
    public void updateItem(FriendItem item) {
        friends.set(item.position, item.friendInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getIconResId(int index) {
        return iconResId;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = position * ITEMS_PER_PAGE; i < Math.min((position + 1) * ITEMS_PER_PAGE, friends.size()); i++) {
            final FriendItem item = new FriendItem(i, friends.get(i));
            View row = inflater.inflate(R.layout.listitem_officialfriend_all_list_layout, page, false);
            ((TextView) row.findViewById(R.id.tvNickname)).setText(item.friendInfo.getNickName());
            ((TextView) row.findViewById(R.id.tvStatusMsg)).setText(item.friendInfo.getStatusMsg());
            final boolean added = FriendHelper.isConfigBitSet(item.friendInfo.getConfig(), 0);
            final boolean blocked = FriendHelper.isConfigBitSet(item.friendInfo.getConfig(), 1);
            Button action = row.findViewById(R.id.btnAction);
            action.setText(blocked ? R.string.official_friend_unblock : added ? R.string.official_friend_block : R.string.official_friend_add);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (blocked) {
                        listener.onUnblock(item);
                    } else if (added) {
                        listener.onBlock(item);
                    } else {
                        listener.onAddFriend(item);
                    }
                }
            });
            page.addView(row);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
