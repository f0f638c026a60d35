package com.callalin.nxplay.officialfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.pageindicator.IconPageIndicator;

import java.util.List;

/**
 * The recommended official friends, three to a page of the list header's pager; each page's
 * indicator icon is the drawable given. A tap on a friend tells the listener its play ID.
 */
public class RecommendPagerAdapter extends PagerAdapter implements IconPageIndicator.IconPagerAdapter {

    public interface RecommendClickListener {
        void onRecommendClick(String playID);
    }

    private static final int ITEMS_PER_PAGE = 3;

    private final Context context;
    private final int pageCount;
    private final int iconResId;
    private final List<NXPOfficialFriendInfo> friends;
    private RecommendClickListener listener;

    public RecommendPagerAdapter(Context context, int pageCount, int iconResId, List<NXPOfficialFriendInfo> friends) {
        this.context = context;
        this.pageCount = pageCount;
        this.iconResId = iconResId;
        this.friends = friends;
    }

    public void setRecommendClickListener(RecommendClickListener listener) {
        this.listener = listener;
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
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = position * ITEMS_PER_PAGE; i < Math.min((position + 1) * ITEMS_PER_PAGE, friends.size()); i++) {
            final NXPOfficialFriendInfo friend = friends.get(i);
            View item = inflater.inflate(R.layout.listitem_officialfriend_recommend_layout, page, false);
            ((TextView) item.findViewById(R.id.tvNickname)).setText(friend.getNickName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRecommendClick(friend.getPlayID());
                    }
                }
            });
            page.addView(item);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
