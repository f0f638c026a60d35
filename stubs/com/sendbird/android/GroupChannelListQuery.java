package com.sendbird.android;

/* Stand-in for the SendBird Chat SDK v3's channel list query (see SendBird.java): the current user's channels,
   latest message first, a page per next(). */

import java.util.ArrayList;
import java.util.List;

public class GroupChannelListQuery {

    public interface GroupChannelListQueryResultHandler { void onResult(List<GroupChannel> list, SendBirdException e); }

    private int limit = 20;
    private int offset;

    GroupChannelListQuery() {
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public synchronized void next(GroupChannelListQueryResultHandler handler) {
        SendBirdException e = SendBird.notConnected();
        List<GroupChannel> page = new ArrayList<>();
        if (e == null) {
            List<GroupChannel> all = GroupChannel.myChannels();
            all.sort((a, b) -> Long.compare(b.lastActivity(), a.lastActivity()));
            for (int i = offset; i < all.size() && page.size() < limit; i++) page.add(all.get(i));
            offset += page.size();
        }
        SendBird.post(() -> { if (handler != null) handler.onResult(e == null ? page : null, e); });
    }
}
