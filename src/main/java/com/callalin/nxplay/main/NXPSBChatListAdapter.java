package com.callalin.nxplay.main;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.databinding.ListItemGroupChannelBinding;
import com.callalin.nxplay.sbutil.NXPSBChatListDBUtils;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chat rooms of the chat list tab (NXPSBChatListFragment), newest first: load shows the
 * rooms kept on the device (NXPSBChatListDBUtils), the fragment then puts in, moves up or takes out
 * rooms as the chat server reports them. A row shows the room's name, member count, last message,
 * its time and the unread count (hidden at 0); the bell-off mark shows for a room whose pushes
 * are off.
 */
public class NXPSBChatListAdapter extends RecyclerView.Adapter<NXPSBChatListAdapter.ChannelHolder> {

    public interface OnItemClickListener {
        void onItemClick(GroupChannel channel);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(GroupChannel channel);
    }

    private final Context mContext;
    private List<GroupChannel> mChannelList = new ArrayList<GroupChannel>();
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public NXPSBChatListAdapter(Context context) {
        this.mContext = context;
    }

    /** The rooms kept on the device, as the list shows before the server answers. */
    public void load() {
        setGroupChannelList(NXPSBChatListDBUtils.querySBChatList(mContext));
    }

    public void setGroupChannelList(List<GroupChannel> channelList) {
        mChannelList = new ArrayList<GroupChannel>(channelList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    private int indexOf(String url) {
        for (int i = 0; i < mChannelList.size(); i++) {
            if (mChannelList.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }

    public void removeChannel(String url) {
        int index = indexOf(url);
        if (index >= 0) {
            mChannelList.remove(index);
            notifyDataSetChanged();
        }
    }

    /** A room with a new message goes to the top, new or not. */
    public void updateOrInsert(BaseChannel channel) {
        if (!(channel instanceof GroupChannel)) {
            return;
        }
        int index = indexOf(channel.getUrl());
        if (index >= 0) {
            mChannelList.remove(index);
        }
        mChannelList.add(0, (GroupChannel) channel);
        notifyDataSetChanged();
    }

    /** A room already listed is shown anew where it stands; other rooms are left out. */
    public void update(BaseChannel channel) {
        if (!(channel instanceof GroupChannel)) {
            return;
        }
        int index = indexOf(channel.getUrl());
        if (index >= 0) {
            mChannelList.set(index, (GroupChannel) channel);
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return mChannelList.size();
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(ListItemGroupChannelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        final GroupChannel channel = mChannelList.get(position);
        ListItemGroupChannelBinding binding = holder.binding;
        binding.textGroupChannelListTopic.setText(channel.getName());
        binding.textGroupChannelListMemberCount.setText(String.valueOf(channel.getMemberCount()));
        BaseMessage last = channel.getLastMessage();
        binding.textGroupChannelListMessage.setText(last instanceof UserMessage ? ((UserMessage) last).getMessage() : "");
        binding.textGroupChannelListDate.setText(last == null ? "" : DateFormat.format("yyyy.MM.dd HH:mm", last.getCreatedAt()));
        int unread = channel.getUnreadMessageCount();
        binding.textGroupChannelListUnreadCount.setText(String.valueOf(unread));
        binding.textGroupChannelListUnreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        binding.groupChannelAlarmOff.setVisibility(channel.isPushEnabled() ? View.GONE : View.VISIBLE);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(channel);
                }
            }
        });
        binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickListener != null) {
                    mItemLongClickListener.onItemLongClick(channel);
                }
                return true;
            }
        });
    }

    static final class ChannelHolder extends RecyclerView.ViewHolder {
        final ListItemGroupChannelBinding binding;

        ChannelHolder(ListItemGroupChannelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
