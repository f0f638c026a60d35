package com.callalin.nxplay.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.List;

/**
 * Shows a list of image URL strings as circular images. Tapping a row reports its index and shows
 * that row's selection frame; only the selected row's frame shows.
 */
public class NXPMyProfileImageSelectAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List mList;
    private OnItemClickListener mOnClickListener;
    // The row whose frame shows: the image picked, else the one the screen opened with.
    int mSelectedPosition = RecyclerView.NO_POSITION;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public NXPMyProfileImageSelectAdapter(Context context, List list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select_profile_image, parent, false);
        return new MyProfileImageSelectViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyProfileImageSelectViewHolder tempVh = (MyProfileImageSelectViewHolder) holder;

        // Items are cast to String, so the list must hold only image URLs.
        NXPImageUtils.displayCircleImageFromUrl(mContext, (String) mList.get(position), tempVh.imgPreparedProfileImage);
        // A recycled holder still has the frame of the image it showed before.
        tempVh.imgSelectedFrame.setVisibility(position == mSelectedPosition ? View.VISIBLE : View.GONE);

        tempVh.preparedProfileImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener must be called before any row can be tapped. The listener
                // runs before the frame is shown and receives the position captured at bind time.
                int previous = mSelectedPosition;
                mSelectedPosition = position;
                mOnClickListener.onClick(position);
                tempVh.imgSelectedFrame.setVisibility(View.VISIBLE);
                // The row picked before may be out of sight, kept with its frame; it is bound
                // again without it.
                if (previous != RecyclerView.NO_POSITION && previous != position) {
                    notifyItemChanged(previous);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnClickListener(OnItemClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
    }

    public class MyProfileImageSelectViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPreparedProfileImage;
        ImageView imgSelectedFrame;
        FrameLayout preparedProfileImageLayout;

        public MyProfileImageSelectViewHolder(View itemView) {
            super(itemView);
            imgPreparedProfileImage = itemView.findViewById(R.id.imgPreparedProfileImage);
            imgSelectedFrame = itemView.findViewById(R.id.imgSelectedFrame);
            preparedProfileImageLayout = itemView.findViewById(R.id.preparedProfileImageLayout);
        }
    }
}
