package com.sendbird.android;

/*
 * Stand-in for the SendBird Chat SDK v3 (com.sendbird.sdk:sendbird-android-sdk), which Maven Central does not
 * serve. Only the members the app's chat screens call (sbchat, sbfriend, sbutil, profile, the chat list tabs),
 * over an in-process store: no chat server is reached. connect() opens a session for the given user, channels
 * and messages live in this process (see GroupChannel), push token calls succeed, and every handler is called
 * on the main thread after the call returns, as the SDK does. Each user's nickname and profile image, as the
 * user last connected with or updated them, are kept and given with the channels' members; a message sent to a
 * channel reaches the channel handlers when the connected user is another member of it.
 */

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SendBird {

    public enum ConnectionState { CONNECTING, OPEN, CLOSED }

    public enum PushTokenRegistrationStatus { SUCCESS, PENDING, ERROR }

    public interface ConnectHandler { void onConnected(User user, SendBirdException e); }

    public interface DisconnectHandler { void onDisconnected(); }

    public interface ConnectionHandler {
        void onReconnectStarted();
        void onReconnectSucceeded();
        void onReconnectFailed();
    }

    public interface RegisterPushTokenWithStatusHandler { void onRegistered(PushTokenRegistrationStatus status, SendBirdException e); }

    public interface UnregisterPushTokenHandler { void onUnregistered(SendBirdException e); }

    public interface UserInfoUpdateHandler { void onUpdated(SendBirdException e); }

    public abstract static class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);
        public void onChannelChanged(BaseChannel channel) { }
        public void onMessageDeleted(BaseChannel channel, long msgId) { }
        public void onMessageUpdated(BaseChannel channel, BaseMessage message) { }
        public void onReadReceiptUpdated(GroupChannel channel) { }
        public void onUserJoined(GroupChannel channel, User user) { }
        public void onUserLeft(GroupChannel channel, User user) { }
        public void onChannelHidden(GroupChannel channel) { }
        public void onTypingStatusUpdated(GroupChannel channel) { }
    }

    static final int ERR_CONNECTION_REQUIRED = 800101;

    private static User currentUser;
    private static final Map<String, User> users = new HashMap<>();
    private static ConnectionState state = ConnectionState.CLOSED;
    static final Map<String, ChannelHandler> channelHandlers = new LinkedHashMap<>();
    private static final Map<String, ConnectionHandler> connectionHandlers = new LinkedHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    static void post(Runnable r) {
        main.post(r);
    }

    static SendBirdException notConnected() {
        return currentUser == null ? new SendBirdException("Connection must be made.", ERR_CONNECTION_REQUIRED) : null;
    }

    public static synchronized void connect(String userId, String accessToken, ConnectHandler handler) {
        if (userId == null || userId.isEmpty()) {
            post(() -> { if (handler != null) handler.onConnected(null, new SendBirdException("Invalid user id.", 800110)); });
            return;
        }
        User user = users.computeIfAbsent(userId, id -> new User(id, "", null));
        currentUser = user;
        state = ConnectionState.OPEN;
        post(() -> { if (handler != null) handler.onConnected(user, null); });
    }

    public static synchronized void disconnect(DisconnectHandler handler) {
        currentUser = null;
        state = ConnectionState.CLOSED;
        post(() -> { if (handler != null) handler.onDisconnected(); });
    }

    /** The user of this id as last connected or updated, or null for one never connected. */
    static synchronized User user(String userId) {
        return users.get(userId);
    }

    /** Calls the channel handlers' onMessageReceived, once the sender's call is done, unless the connected user sent it. */
    static void deliver(GroupChannel channel, BaseMessage message, User sender) {
        post(() -> {
            User me = currentUser;
            if (me == null || sender == null || me.getUserId().equals(sender.getUserId()) || !channel.memberIds.contains(me.getUserId())) return;
            for (ChannelHandler handler : new ArrayList<>(channelHandlers.values())) handler.onMessageReceived(channel, message);
        });
    }

    public static ConnectionState getConnectionState() {
        return state;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void getTotalUnreadMessageCount(GroupChannel.GroupChannelTotalUnreadMessageCountHandler handler) {
        SendBirdException e = notConnected();
        int count = 0;
        if (e == null) {
            for (GroupChannel c : GroupChannel.myChannels()) count += c.getUnreadMessageCount();
        }
        int total = count;
        post(() -> { if (handler != null) handler.onResult(e == null ? total : 0, e); });
    }

    public static void registerPushTokenForCurrentUser(String token, RegisterPushTokenWithStatusHandler handler) {
        SendBirdException e = notConnected();
        PushTokenRegistrationStatus status = e != null ? PushTokenRegistrationStatus.PENDING : PushTokenRegistrationStatus.SUCCESS;
        post(() -> { if (handler != null) handler.onRegistered(status, e); });
    }

    public static void unregisterPushTokenAllForCurrentUser(UnregisterPushTokenHandler handler) {
        SendBirdException e = notConnected();
        post(() -> { if (handler != null) handler.onUnregistered(e); });
    }

    public static void updateCurrentUserInfo(String nickname, String profileUrl, UserInfoUpdateHandler handler) {
        SendBirdException e = notConnected();
        if (e == null) {
            if (nickname != null) currentUser.nickname = nickname;
            if (profileUrl != null) currentUser.profileUrl = profileUrl;
        }
        post(() -> { if (handler != null) handler.onUpdated(e); });
    }

    public static void addChannelHandler(String identifier, ChannelHandler handler) {
        channelHandlers.put(identifier, handler);
    }

    public static void removeChannelHandler(String identifier) {
        channelHandlers.remove(identifier);
    }

    public static void addConnectionHandler(String identifier, ConnectionHandler handler) {
        connectionHandlers.put(identifier, handler);
    }

    public static void removeConnectionHandler(String identifier) {
        connectionHandlers.remove(identifier);
    }
}
