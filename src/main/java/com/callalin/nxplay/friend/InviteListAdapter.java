package com.callalin.nxplay.friend;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.cauly.ads.ObjectUtils;
import com.callalin.nxplay.R;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.ArrayList;

/**
 * Lists InviteListInfo rows, each with a check flag kept by position in isCheckedConfrim.
 */
public final class InviteListAdapter extends BaseAdapter {
    public final ArrayList arSrc;

    public final boolean[] isCheckedConfrim;

    public final LayoutInflater Inflater;

    public final int layout;

    public final Context mContext;

    public InviteListAdapter(Context context, ArrayList sourceList) {
        this.mContext = context;
        this.Inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arSrc = sourceList;
        this.layout = R.layout.invite_friend_listview_layout;
        // The flag array is sized once here, so sourceList must be non-null and keep its size. A
        // later position past the array's length fails in getView.
        this.isCheckedConfrim = new boolean[sourceList.size()];
    }

    /**
     * Flags are changed only through the public array; this method only counts the true entries.
     */
    public final int getCheckCount() {
        int i = 0;
        int j = 0;
        while (i < this.isCheckedConfrim.length) {
            if (this.isCheckedConfrim[i])
                j++;
            i++;
        }
        return j;
    }

    @Override
    public final int getCount() {
        return this.arSrc == null ? 0 : this.arSrc.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.arSrc.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = this.Inflater.inflate(this.layout, parent, false);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.invite_profile_imageview);
        ArrayList arrayList = this.arSrc;
        // An empty string counts as no thumbnail. The placeholder is set before the URL load so a
        // recycled row does not show the previous friend's picture.
        if (ObjectUtils.isNotNull(((InviteListInfo) arrayList.get(position)).ThumbNail) && !((InviteListInfo) arrayList.get(position)).ThumbNail.equals("")) {
            imageView.setImageResource(R.drawable.friend_thumbnail_basic_nor);
            String thumbnailUrl = ((InviteListInfo) arrayList.get(position)).ThumbNail;
            NXPImageUtils.displayImageFromUrl(this.mContext, thumbnailUrl, -1, imageView);
        } else {
            imageView.setImageResource(R.drawable.friend_thumbnail_basic_nor);
        }
        ((TextView) convertView.findViewById(R.id.invite_name)).setText(((InviteListInfo) arrayList.get(position)).Name);
        ((TextView) convertView.findViewById(R.id.invite_address)).setVisibility(View.GONE);
        ImageView checkImageView = (ImageView) convertView.findViewById(R.id.check_imageview);
        // Both states set the background, since a recycled row keeps its old check image.
        if (this.isCheckedConfrim[position]) {
            checkImageView.setBackgroundResource(R.drawable.btn_check2_sel);
        } else {
            checkImageView.setBackgroundResource(R.drawable.btn_check2_nor);
        }
        return convertView;
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored rather than passed to the base class.
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }
}
