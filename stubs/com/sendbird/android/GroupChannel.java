package com.sendbird.android;

/*
 * Stand-in for the SendBird Chat SDK v3's group channel (see SendBird.java). Channels and their messages are
 * kept in this process: created channels are found again by URL and by the list query, messages sent are
 * returned by the timestamp queries, and read state is the current user's. Hidden and left channels drop out
 * of the current user's list; a distinct channel with the same members and type is reused. A channel created
 * without a custom type has an empty one, as the SDK gives.
 */

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupChannel extends BaseChannel {

    public interface GroupChannelCreateHandler { void onResult(GroupChannel groupChannel, SendBirdException e); }

    public interface GroupChannelGetHandler { void onResult(GroupChannel groupChannel, SendBirdException e); }

    public interface GroupChannelUpdateHandler { void onResult(GroupChannel groupChannel, SendBirdException e); }

    public interface GroupChannelHideHandler { void onResult(SendBirdException e); }

    public interface GroupChannelInviteHandler { void onResult(SendBirdException e); }

    public interface GroupChannelLeaveHandler { void onResult(SendBirdException e); }

    public interface GroupChannelRefreshHandler { void onResult(SendBirdException e); }

    public interface GroupChannelSetPushPreferenceHandler { void onResult(SendBirdException e); }

    public interface GroupChannelTotalUnreadMessageCountHandler { void onResult(int count, SendBirdException e); }

    static final int ERR_CHANNEL_NOT_FOUND = 400201;

    private static final Map<String, GroupChannel> store = new LinkedHashMap<>();
    private static long nextId = 1;
    private static long lastTime;

    final boolean distinct;
    final Set<String> memberIds = new LinkedHashSet<>();
    final ArrayList<BaseMessage> messages = new ArrayList<>();
    final Map<String, Long> lastRead = new HashMap<>();
    final Set<String> hiddenFor = new LinkedHashSet<>();
    long messageOffsetTimestamp;
    boolean pushEnabled = true;
    final long createdAt;

    GroupChannel(String url, GroupChannelParams params, long createdAt) {
        super(url);
        this.distinct = params.distinct;
        this.name = params.name;
        this.customType = params.customType != null ? params.customType : "";
        this.createdAt = createdAt;
    }

    static synchronized long now() {
        long t = System.currentTimeMillis();
        lastTime = t > lastTime ? t : lastTime + 1;
        return lastTime;
    }

    static synchronized List<GroupChannel> myChannels() {
        List<GroupChannel> list = new ArrayList<>();
        User me = SendBird.getCurrentUser();
        if (me == null) return list;
        for (GroupChannel c : store.values()) {
            if (c.memberIds.contains(me.getUserId()) && !c.hiddenFor.contains(me.getUserId())) list.add(c);
        }
        return list;
    }

    private static String myId() {
        User me = SendBird.getCurrentUser();
        return me == null ? null : me.getUserId();
    }

    public static void createChannel(GroupChannelParams params, GroupChannelCreateHandler handler) {
        SendBirdException e = SendBird.notConnected();
        GroupChannel channel = null;
        if (e == null) {
            synchronized (GroupChannel.class) {
                Set<String> members = new LinkedHashSet<>(params.userIds);
                members.add(myId());
                if (params.distinct) {
                    for (GroupChannel c : store.values()) {
                        if (c.distinct && c.memberIds.equals(members)
                                && c.customType.equals(params.customType != null ? params.customType : "")) {
                            channel = c;
                        }
                    }
                }
                if (channel == null) {
                    channel = new GroupChannel("sendbird_group_channel_" + (nextId++), params, now());
                    channel.memberIds.addAll(members);
                    store.put(channel.url, channel);
                }
                channel.hiddenFor.remove(myId());
            }
        }
        GroupChannel result = channel;
        SendBird.post(() -> { if (handler != null) handler.onResult(result, e); });
    }

    public static void getChannel(String channelUrl, GroupChannelGetHandler handler) {
        SendBirdException e0 = SendBird.notConnected();
        GroupChannel channel;
        synchronized (GroupChannel.class) {
            channel = e0 == null ? store.get(channelUrl) : null;
        }
        SendBirdException e = e0 != null ? e0 : channel == null ? new SendBirdException("Channel not found.", ERR_CHANNEL_NOT_FOUND) : null;
        SendBird.post(() -> { if (handler != null) handler.onResult(channel, e); });
    }

    public static GroupChannelListQuery createMyGroupChannelListQuery() {
        return new GroupChannelListQuery();
    }

    /** The live copy of this channel (a deserialized one is a snapshot). */
    private GroupChannel live() {
        synchronized (GroupChannel.class) {
            GroupChannel c = store.get(url);
            return c != null ? c : this;
        }
    }

    long lastActivity() {
        BaseMessage last = getLastMessage();
        return last != null ? last.getCreatedAt() : createdAt;
    }

    public BaseMessage getLastMessage() {
        List<BaseMessage> list = live().messages;
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int getMemberCount() {
        return live().memberIds.size();
    }

    public List<Member> getMembers() {
        List<Member> list = new ArrayList<>();
        for (String id : live().memberIds) {
            User user = SendBird.user(id);
            list.add(user != null ? new Member(id, user.getNickname(), user.getProfileUrl()) : new Member(id, "", null));
        }
        return list;
    }

    public long getMessageOffsetTimestamp() {
        return live().messageOffsetTimestamp;
    }

    public long getMyLastRead() {
        Long t = live().lastRead.get(myId());
        return t == null ? 0L : t;
    }

    public int getUnreadMessageCount() {
        long read = getMyLastRead();
        int n = 0;
        for (BaseMessage m : live().messages) {
            if (m.getCreatedAt() > read && !isMine(m)) n++;
        }
        return n;
    }

    private boolean isMine(BaseMessage m) {
        String me = myId();
        User sender = m instanceof UserMessage ? ((UserMessage) m).getSender() : m instanceof FileMessage ? ((FileMessage) m).getSender() : null;
        return me != null && sender != null && me.equals(sender.getUserId());
    }

    /** How many members other than the sender have not read the message yet. */
    public int getReadReceipt(BaseMessage message) {
        GroupChannel c = live();
        User sender = message instanceof UserMessage ? ((UserMessage) message).getSender()
                : message instanceof FileMessage ? ((FileMessage) message).getSender() : null;
        int unread = 0;
        for (String id : c.memberIds) {
            if (sender != null && id.equals(sender.getUserId())) continue;
            Long t = c.lastRead.get(id);
            if (t == null || t < message.getCreatedAt()) unread++;
        }
        return unread;
    }

    public boolean isPushEnabled() {
        return live().pushEnabled;
    }

    public void markAsRead() {
        String me = myId();
        if (me != null) live().lastRead.put(me, now());
    }

    private static boolean matches(BaseMessage m, MessageTypeFilter filter, String customType) {
        if (filter == MessageTypeFilter.USER && !(m instanceof UserMessage)) return false;
        if (filter == MessageTypeFilter.FILE && !(m instanceof FileMessage)) return false;
        if (filter == MessageTypeFilter.ADMIN && !(m instanceof AdminMessage)) return false;
        return true;
    }

    public void getPreviousMessagesByTimestamp(long ts, boolean inclusive, int limit, boolean reverse,
                                               MessageTypeFilter filter, String customType, GetMessagesHandler handler) {
        List<BaseMessage> found = new ArrayList<>();
        GroupChannel c = live();
        synchronized (GroupChannel.class) {
            for (BaseMessage m : c.messages) {
                long t = m.getCreatedAt();
                if ((inclusive ? t <= ts : t < ts) && t >= c.messageOffsetTimestamp && matches(m, filter, customType)) found.add(m);
            }
        }
        List<BaseMessage> page = new ArrayList<>(found.subList(Math.max(0, found.size() - limit), found.size()));
        if (reverse) java.util.Collections.reverse(page);
        SendBird.post(() -> { if (handler != null) handler.onResult(page, null); });
    }

    public void getNextMessagesByTimestamp(long ts, boolean inclusive, int limit, boolean reverse,
                                           MessageTypeFilter filter, String customType, GetMessagesHandler handler) {
        List<BaseMessage> page = new ArrayList<>();
        GroupChannel c = live();
        synchronized (GroupChannel.class) {
            for (BaseMessage m : c.messages) {
                long t = m.getCreatedAt();
                if ((inclusive ? t >= ts : t > ts) && t >= c.messageOffsetTimestamp && matches(m, filter, customType) && page.size() < limit) page.add(m);
            }
        }
        if (reverse) java.util.Collections.reverse(page);
        SendBird.post(() -> { if (handler != null) handler.onResult(page, null); });
    }

    public void hide(boolean hidePreviousMessages, boolean allowAutoUnhide, GroupChannelHideHandler handler) {
        SendBirdException e = SendBird.notConnected();
        if (e == null) {
            GroupChannel c = live();
            c.hiddenFor.add(myId());
            if (hidePreviousMessages) c.messageOffsetTimestamp = now();
        }
        SendBird.post(() -> { if (handler != null) handler.onResult(e); });
    }

    public void inviteWithUserIds(List<String> userIds, GroupChannelInviteHandler handler) {
        SendBirdException e = SendBird.notConnected();
        if (e == null && userIds != null) live().memberIds.addAll(userIds);
        SendBird.post(() -> { if (handler != null) handler.onResult(e); });
    }

    public void leave(GroupChannelLeaveHandler handler) {
        SendBirdException e = SendBird.notConnected();
        if (e == null) live().memberIds.remove(myId());
        SendBird.post(() -> { if (handler != null) handler.onResult(e); });
    }

    public void refresh(GroupChannelRefreshHandler handler) {
        SendBirdException e = SendBird.notConnected();
        SendBird.post(() -> { if (handler != null) handler.onResult(e); });
    }

    public void setPushPreference(boolean pushOn, GroupChannelSetPushPreferenceHandler handler) {
        SendBirdException e = SendBird.notConnected();
        if (e == null) live().pushEnabled = pushOn;
        SendBird.post(() -> { if (handler != null) handler.onResult(e); });
    }

    public void updateChannel(GroupChannelParams params, GroupChannelUpdateHandler handler) {
        SendBirdException e = SendBird.notConnected();
        GroupChannel c = live();
        if (e == null) {
            if (params.name != null) c.name = params.name;
            if (params.customType != null) c.customType = params.customType;
        }
        SendBird.post(() -> { if (handler != null) handler.onResult(e == null ? c : null, e); });
    }

    private static synchronized long nextMessageId() {
        return nextId++;
    }

    public UserMessage sendUserMessage(String message, SendUserMessageHandler handler) {
        SendBirdException e = SendBird.notConnected();
        UserMessage sent = new UserMessage(nextMessageId(), url, now(), message, SendBird.getCurrentUser());
        if (e == null) {
            synchronized (GroupChannel.class) {
                live().messages.add(sent);
                live().hiddenFor.clear();
            }
            markAsRead();
            SendBird.deliver(live(), sent, sent.getSender());
        }
        SendBird.post(() -> { if (handler != null) handler.onSent(e == null ? sent : null, e); });
        return sent;
    }

    public FileMessage sendFileMessage(File file, String name, String type, int size, String data, String customType,
                                       List<FileMessage.ThumbnailSize> thumbnailSizes, SendFileMessageWithProgressHandler handler) {
        SendBirdException e = SendBird.notConnected();
        String fileUrl = file != null ? stored(file).toURI().toString() : "";
        FileMessage sent = new FileMessage(nextMessageId(), url, now(), fileUrl, name, type, data, SendBird.getCurrentUser());
        if (thumbnailSizes != null) {
            for (int i = 0; i < thumbnailSizes.size(); i++) sent.thumbnails.add(new FileMessage.Thumbnail(fileUrl, thumbnailSizes.get(i).maxWidth, thumbnailSizes.get(i).maxHeight));
        }
        if (e == null) {
            synchronized (GroupChannel.class) {
                live().messages.add(sent);
            }
            markAsRead();
            SendBird.deliver(live(), sent, sent.getSender());
        }
        SendBird.post(() -> {
            if (handler == null) return;
            if (e == null) handler.onProgress(size, size, size);
            handler.onSent(e == null ? sent : null, e);
        });
        return sent;
    }

    /** The server keeps its own copy of an uploaded file: the sender may delete theirs once it is sent. */
    private static File stored(File file) {
        try {
            File copy = File.createTempFile("upload-", "-" + file.getName());
            copy.deleteOnExit();
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy;
        } catch (IOException ex) {
            return file;
        }
    }
}
