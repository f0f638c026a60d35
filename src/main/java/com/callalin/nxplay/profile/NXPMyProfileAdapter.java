/*
 * Backs a profile game list whose display mode is fixed when the adapter is built: a null list
 * means the fetch failed, an empty list means there are no games, and anything else shows one row
 * per game. In the two placeholder modes the list reports a single row and inflates a static
 * failure or empty layout. In game mode each row binds a circular game image and a name through a
 * view holder stored in the row's tag.
 */
package com.callalin.nxplay.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPFriendGameItemInfo;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.List;

public class NXPMyProfileAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;

    private final int VIEW_TYPE_FAILED = -1;
    private final int VIEW_TYPE_NONE = 0;
    private final int VIEW_TYPE_GAME = 1;
    /**
     * Set only in the constructor, so if the list later grows or empties, the mode does not
     * follow.
     */
    private int mViewType;


    private List mGameList;
    /**
     * Holds the holder of the row being bound by the current getView call; it is reassigned on
     * every game-mode call and is not tied to any single row.
     */
    private ViewHolder mViewHolder;

    public NXPMyProfileAdapter(Context context, List gameList) {
        mContext = context;
        mGameList = gameList;

        if (mGameList != null)
        {
            if(mGameList.size() > 0)
            {
                mViewType = VIEW_TYPE_GAME;
            }
            else
            {
                mViewType = VIEW_TYPE_NONE;
            }
        }
        else
        {
            mViewType = VIEW_TYPE_FAILED;
        }
    }

    @Override
    public int getCount() {

        if(mViewType == VIEW_TYPE_NONE || mViewType == VIEW_TYPE_FAILED)
        {
            // That one row carries the empty or failure placeholder layout.
            return 1;
        }

        return mGameList.size();
    }

    @Override
    public NXPFriendGameItemInfo getItem(int position) {
        return (NXPFriendGameItemInfo) mGameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (mViewType == VIEW_TYPE_GAME) {

            /* Recycle된 convertView가 없을경우  holder 생성(초기화) */
            if (view == null) {
                mViewHolder = new ViewHolder();
                mInflater = LayoutInflater.from(mContext);
                view = mInflater.inflate(R.layout.listitem_profile_game_list_layout, null);
                mViewHolder.gameImage = (ImageView) view.findViewById(R.id.gameImage);
                mViewHolder.gameName = (TextView) view.findViewById(R.id.gameName);

                // View에 Tag로 Holder를 setting(저장) 해두기 위해 사용할 메소드
                view.setTag(mViewHolder);

            } else {
                // recycle된 View가 있으므로 holder를 생성할 필요없이 바로 변수에 접근한다.
                mViewHolder = (ViewHolder) view.getTag();
            }

            // In game mode getCount returned the list size, so position always falls inside the
            // list here.
            NXPFriendGameItemInfo item = getItem(position);

            if(item != null)
            {
                // With no URL the image view is cleared, so a recycled row does not keep the
                // previous item's image.
                if(!TextUtils.isEmpty(item.game_image_url))
                {
                    NXPImageUtils.displayCircleImageFromUrl(mContext, item.game_image_url, mViewHolder.gameImage);
                }
                else
                {
                    mViewHolder.gameImage.setImageDrawable(null);
                }

                mViewHolder.gameName.setText(item.gameName);
            }
        }
        else if (mViewType == VIEW_TYPE_NONE) {

            // A recycled view is reused as is, because in this mode only the placeholder layout is
            // ever created and it needs no binding.
            if (view == null) {
                mInflater = LayoutInflater.from(mContext);
                view = mInflater.inflate(R.layout.listitem_profile_game_list_none_layout, viewGroup, false);
            }
        } else {
            if (view == null) {
                mInflater = LayoutInflater.from(mContext);
                view = mInflater.inflate(R.layout.listitem_profile_game_list_fetch_failed_layout, viewGroup, false);
            }
        }

        return view;
    }

    private class ViewHolder {
        private ImageView gameImage;
        private TextView gameName;
    }
}
