/*
 * Supplies the four friend management pages to a ViewPager and keeps a position-to-fragment map of
 * the pages currently instantiated, which the activity reads to refresh live pages.
 */
package com.callalin.nxplay.sbfriend;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callalin.nxplay.R;

public class NXPSBFriendManagePagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    /**
     * Holds only live pages: entries are added in instantiateItem and removed in destroyItem.
     */
    SparseArray registeredFragments = new SparseArray();

    public NXPSBFriendManagePagerAdapter(Context context, @NonNull FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may return a fragment already held by the FragmentManager rather than a
        // new one from getItem, so the map records the instance actually in use.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a page that is not currently instantiated.
     */
    public Fragment getRegisteredFragment(int position){
        return (Fragment) registeredFragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 map to the add, received and sent pages; 3 and any other value give the
        // blocked list.
        if (position == 0) {
            return new NXPAddSBFriendFragment();
        } else if (position == 1) {
            return new NXPReceivedSBFriendFragment();
        } else if (position == 2) {
            return new NXPSentSBFriendFragment();
        } else {
            return new NXPBlockedSBFriendListFragment();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every page count as changed whenever notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Matches the four positions handled by getItem and getPageTitle.
        return 4;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mContext.getResources().getString(R.string.friend_manage_add_friend_title);
            case 1:
                return mContext.getResources().getString(R.string.friend_manage_received_request_title);
            case 2:
                return mContext.getResources().getString(R.string.friend_manage_sent_request_title);
            case 3:
                return mContext.getResources().getString(R.string.friend_manage_block_list_title);
            default:
                return null;
        }
    }
}
