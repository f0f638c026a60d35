/*
 * Shows friend search results in a RecyclerView, one row per NXPFriendSearchItemInfo, with a
 * circular thumbnail, a nickname and one action or status view chosen by the item's relation
 * string. onBindViewHolder first hides all six status views, then shows the one that matches the
 * relation and wires its button to a listener along with the bound position. The request,
 * cancel-request, accept and cancel-block buttons all report to the same listener, so the receiver
 * must look up the item's relation to know which action was pressed. Only the disregard button
 * uses a separate listener, and tapping the profile area reports to a third one.
 */
package com.callalin.nxplay.sbfriend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPFriendSearchItemInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;

public class NXPAddSBFriendAdapter extends RecyclerView.Adapter<NXPAddSBFriendAdapter.AddSFriendViewHolder> {

    private Context mContext;
    /**
     * This is a raw list, and onBindViewHolder casts each entry to NXPFriendSearchItemInfo.
     */
    private ArrayList mList;
    private NXPAddSBFriendOnClickListener mNXPAddSBFriendOnClickListener;
    /**
     * Used only by the disregard button of a received request, and set only through the
     * two-argument setItemViewOnClickListener.
     */
    private NXPAddSBFriendOnClickListener mNXPAddSBFriendDisregardOnClickListener;
    private NXPSBFriendItemOnClickListener mNXPSBFriendItemOnClickListener;

    public NXPAddSBFriendAdapter(Context context, ArrayList list) {
        mContext = context;
        this.mList = list;
    }

    @Override
    public AddSFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching to it, so the row keeps its layout
        // parameters and RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sbfriend_add_sfriend, parent, false);
        NXPAddSBFriendAdapter.AddSFriendViewHolder bfViewHolder = new AddSFriendViewHolder(view);

        return bfViewHolder;
    }

    @Override
    public void onBindViewHolder(AddSFriendViewHolder holder, final int position) {
        NXPFriendSearchItemInfo nxpSFriendSearchItemInfo = (NXPFriendSearchItemInfo) mList.get(position);
        holder.addSBFriendProfileListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the row is tapped, not when it is bound, and it
                // receives the position this row was bound at.
                mNXPSBFriendItemOnClickListener.itemClick(position);
            }
        });
        holder.txtAddSBFriendNickName.setText(nxpSFriendSearchItemInfo.nickname);

        if (!TextUtils.isEmpty(nxpSFriendSearchItemInfo.profile_url)) {
            // A non-empty profile URL is turned into a thumbnail URL by NXPUtil before loading. An
            // empty or null one falls back to the blank profile image.
            NXPImageUtils.displayCircleImageFromUrl(mContext, NXPUtil.getProfileThumUrl(nxpSFriendSearchItemInfo.profile_url), holder.imgAddSBFriendThumbnail);
        }
        else {
            holder.imgAddSBFriendThumbnail.setImageResource(R.drawable.img_profile_none);
        }

        // All six status views are hidden first because rows are recycled. Without this, a row
        // could keep the status view of the item it held before.
        holder.btnAddSBFriendRequest.setVisibility(View.GONE);
        holder.btnAddSBFriendCancelFriendRequest.setVisibility(View.GONE);
        holder.addSBFriendRequestAcceptOrDisregardLayout.setVisibility(View.GONE);
        holder.imgAddSBFriendAlreadyFriend.setVisibility(View.GONE);
        holder.btnAddSBFriendCancelBlock.setVisibility(View.GONE);
        holder.imgAddSBFriendMe.setVisibility(View.GONE);
        // Relation values map as follows: NONE shows the request button, READY the cancel-request
        // button, RECEIVED_READY the accept and disregard pair, FRIEND the already-friend mark,
        // BLOCK the cancel-block button, and ME the me mark. Any other value leaves all six views
        // hidden.
        if (nxpSFriendSearchItemInfo.relation.equals("NONE")) {
            holder.btnAddSBFriendRequest.setVisibility(View.VISIBLE);
            holder.btnAddSBFriendRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, a tap on row 2 with relation NONE calls itemClick(2) here, just
                    // as a tap on row 2's cancel-block button would with relation BLOCK.
                    mNXPAddSBFriendOnClickListener.itemClick(position);
                }
            });
        }
        else if (nxpSFriendSearchItemInfo.relation.equals("READY")) {
            holder.btnAddSBFriendCancelFriendRequest.setVisibility(View.VISIBLE);
            holder.btnAddSBFriendCancelFriendRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNXPAddSBFriendOnClickListener.itemClick(position);
                }
            });
        }
        else if (nxpSFriendSearchItemInfo.relation.equals("RECEIVED_READY")) {
            holder.addSBFriendRequestAcceptOrDisregardLayout.setVisibility(View.VISIBLE);
            holder.btnAddSBFriendFriendRequestAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNXPAddSBFriendOnClickListener.itemClick(position);
                }
            });
            holder.btnAddSBFriendFriendRequestDisregard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the only button that reports to the second listener passed to the
                    // two-argument setter.
                    mNXPAddSBFriendDisregardOnClickListener.itemClick(position);
                }
            });
        }
        else if (nxpSFriendSearchItemInfo.relation.equals("FRIEND")) {
            holder.imgAddSBFriendAlreadyFriend.setVisibility(View.VISIBLE);
        }
        else if (nxpSFriendSearchItemInfo.relation.equals("BLOCK")) {
            holder.btnAddSBFriendCancelBlock.setVisibility(View.VISIBLE);
            holder.btnAddSBFriendCancelBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNXPAddSBFriendOnClickListener.itemClick(position);
                }
            });
        }
        else if (nxpSFriendSearchItemInfo.relation.equals("ME")) {
            holder.imgAddSBFriendMe.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    public class AddSFriendViewHolder extends RecyclerView.ViewHolder {

        ImageView imgAddSBFriendThumbnail;
        NXPTextView txtAddSBFriendNickName;
        ImageButton btnAddSBFriendRequest;
        ImageButton btnAddSBFriendCancelFriendRequest;
        ImageButton btnAddSBFriendCancelBlock;
        LinearLayout addSBFriendRequestAcceptOrDisregardLayout;
        ImageView imgAddSBFriendAlreadyFriend;
        ImageView imgAddSBFriendMe;
        ImageButton btnAddSBFriendFriendRequestAccept;
        ImageButton btnAddSBFriendFriendRequestDisregard;
        ConstraintLayout addSBFriendProfileListLayout;

        public AddSFriendViewHolder(View view) {
            super(view);

            imgAddSBFriendThumbnail = view.findViewById(R.id.imgAddSBFriendThumbnail);
            txtAddSBFriendNickName = view.findViewById(R.id.txtAddSBFriendNickName);
            btnAddSBFriendRequest = view.findViewById(R.id.btnAddSBFriendFriendRequest);
            btnAddSBFriendCancelFriendRequest = view.findViewById(R.id.btnAddSBFriendCancelFriendRequest);
            btnAddSBFriendCancelBlock = view.findViewById(R.id.btnAddSBFriendCancelBlock);
            addSBFriendRequestAcceptOrDisregardLayout = view.findViewById(R.id.addSBFriendRequestAcceptOrDisregardLayout);
            imgAddSBFriendAlreadyFriend = view.findViewById(R.id.imgAddSBFriendAlreadyFriend);
            imgAddSBFriendMe = view.findViewById(R.id.imgAddSBFriendMe);
            btnAddSBFriendFriendRequestAccept = view.findViewById(R.id.btnAddSBFriendFriendRequestAccept);
            btnAddSBFriendFriendRequestDisregard = view.findViewById(R.id.btnAddSBFriendFriendRequestDisregard);
            addSBFriendProfileListLayout = view.findViewById(R.id.addSBFriendProfileListLayout);
        }
    }

    /**
     * Sets only the shared action listener; the disregard listener keeps its previous value.
     */
    void setItemViewOnClickListener(NXPAddSBFriendOnClickListener listener) {
        mNXPAddSBFriendOnClickListener = listener;
    }

    /**
     * Sets the shared action listener, which accept also uses, and the listener for disregard.
     */
    void setItemViewOnClickListener(NXPAddSBFriendOnClickListener accept, NXPAddSBFriendOnClickListener disregard) {
        mNXPAddSBFriendOnClickListener = accept;
        mNXPAddSBFriendDisregardOnClickListener = disregard;
    }

    void setSBFriendItemOnClickListener(NXPSBFriendItemOnClickListener listener) {
        mNXPSBFriendItemOnClickListener = listener;
    }

    public interface NXPAddSBFriendOnClickListener {
        void itemClick(int position);
    }

    public interface NXPSBFriendItemOnClickListener {
        void itemClick(int position);
    }
}
