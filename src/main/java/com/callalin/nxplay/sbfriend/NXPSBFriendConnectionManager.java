/*
 * Static helpers around the SendBird SDK connection: log in, log out, unregister push tokens
 * before logging out, and register per-caller connection handlers. addConnectionManagementHandler
 * subscribes a caller to reconnect-success events under an id and reports the present state at
 * once: already open, logging in when closed, or failing when still connecting while the device is
 * offline. The id passed to addConnectionManagementHandler is the key
 * removeConnectionManagementHandler uses to stop further callbacks.
 */
package com.callalin.nxplay.sbfriend;

import android.text.TextUtils;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.util.NXPDeviceUtil;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;

public abstract class NXPSBFriendConnectionManager {
    /**
     * 연결 상태 관리 callback
     */
    public interface ConnectionManagementHandler {
        /**
         * reconnect is true only when reported from a reconnect success; e carries a login or
         * offline error and is null in the other cases.
         */
        void onConnected(boolean reconnect, SendBirdException e);
    }

    /**
     * sendbird에 로그인 요청
     * @param userId
     * @param accessToken
     * @param handler
     */
    public static void login(String userId, String accessToken, SendBird.ConnectHandler handler){
        // Wraps the caller's handler so that null is allowed; the user and the error pass through
        // unchanged.
        SendBird.connect(userId, accessToken, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(User user, SendBirdException e) {
                if(handler != null){
                    handler.onConnected(user, e);
                }
            }
        });
    }

    /**
     * logout
     * @param handler
     */
    public static void logout(SendBird.DisconnectHandler handler) {
        // Same wrapping as login: a null handler simply gets no notification.
        SendBird.disconnect(new SendBird.DisconnectHandler() {
            @Override
            public void onDisconnected() {
                if(handler != null){
                    handler.onDisconnected();
                }
            }
        });
    }

    /**
     * push token 해제 후 logout
     * @param nexonsn
     */
    public static void disconnect(final String nexonsn){
        // Nothing happens when no user is signed in. If unregistering push tokens fails, the
        // method returns without disconnecting, so the session stays open.
        if(SendBird.getCurrentUser() != null){
            SendBird.unregisterPushTokenAllForCurrentUser(new SendBird.UnregisterPushTokenHandler() {
                @Override
                public void onUnregistered(SendBirdException e) {
                    if (e != null) {
                        // Error.
                        return;
                    } else {
                        logout(new SendBird.DisconnectHandler() {
                            @Override
                            public void onDisconnected() {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Send bird 연결 상태 handler를 등록하고, 연결돼있는 상태면 바로 notify해준다.
     * @param handlerId
     * @param userId
     * @param accessToken
     * @param handler
     */
    public static void addConnectionManagementHandler(String handlerId, String userId, String accessToken, final ConnectionManagementHandler handler) {
        // Only reconnect success is forwarded; reconnect start and failure are ignored, and
        // exceptions thrown by the caller's handler are caught and printed.
        SendBird.addConnectionHandler(handlerId, new SendBird.ConnectionHandler() {
            @Override
            public void onReconnectStarted() {
            }

            @Override
            public void onReconnectSucceeded() {
                try {
                    if (handler != null) {
                        handler.onConnected(true, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReconnectFailed() {
            }
        });

        // Reports the present state once, right after registering: OPEN notifies immediately,
        // CLOSED logs in only when both credentials are non-empty, and CONNECTING reports an error
        // only when the device is offline. Any other case reports nothing here.
        if (SendBird.getConnectionState() == SendBird.ConnectionState.OPEN) {
            if (handler != null) {
                handler.onConnected(false, null);
            }
            return;
        } else if (SendBird.getConnectionState() == SendBird.ConnectionState.CLOSED) {
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(userId)) {
                login(userId, accessToken, new SendBird.ConnectHandler() {
                    @Override
                    public void onConnected(User user, SendBirdException e) {
                        if (handler != null) {
                            handler.onConnected(false, e);
                        }
                    }
                });
            }
        } else if (SendBird.getConnectionState() == SendBird.ConnectionState.CONNECTING) {
            // A result of -1 from isOnline produces an immediate error callback carrying the
            // message isOffline and the code shown.
            if (NXPDeviceUtil.isOnline(NXPApplication.mInstance.getApplicationContext()) == -1) {
                if(handler != null){
                    handler.onConnected(false, new SendBirdException("isOffline", 800120));
                }
                return;
            }
        }
    }

    public static void removeConnectionManagementHandler(String handlerId) {
        SendBird.removeConnectionHandler(handlerId);
    }
}
