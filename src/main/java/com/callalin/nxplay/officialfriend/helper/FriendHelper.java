package com.callalin.nxplay.officialfriend.helper;

import android.content.Context;

import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;

import java.util.List;

/**
 * The official friend cache under the names the point charge, reserve product, coupon book and
 * official friend list pages use; each is the NXPOfficialFriendUtil call of the same job (the cached
 * friend, a config bit tested or set, config and add date saved, the list in use).
 */
public final class FriendHelper {

    /** Answers a list read: the data, or the failure in the pages' error form. */
    public interface DataCallback<T> {
        void onSuccess(T data);

        void onError(int errorCode, String errorMessage, int errorType, NXPAPIResultSet result, Exception e);
    }

    private FriendHelper() {
    }

    public static NXPOfficialFriendInfo getOfficialFriend(Context context, String playID) {
        return NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(context, playID);
    }

    public static NXPOfficialFriendInfo getOfficialFriendInfo(Context context, String playID) {
        return getOfficialFriend(context, playID);
    }

    public static NXPOfficialFriendInfo getFriendInfo(Context context, String playID) {
        return getOfficialFriend(context, playID);
    }

    public static boolean isConfigBitSet(int config, int position) {
        return NXPOfficialFriendUtil.checkConfigValue(config, position);
    }

    public static boolean hasConfigFlag(int config, int position) {
        return isConfigBitSet(config, position);
    }

    public static int setConfigBit(int config, int position, boolean value) {
        return NXPOfficialFriendUtil.setConfigBitPosition(config, position, value);
    }

    public static int setConfigFlag(int config, int position, boolean value) {
        return setConfigBit(config, position, value);
    }

    public static int applyConfigFlag(int config, int position, boolean value) {
        return setConfigBit(config, position, value);
    }

    public static int updateConfig(int config, int position, boolean value) {
        return setConfigBit(config, position, value);
    }

    public static void updateOfficialFriend(Context context, String playID, int config, long addDate) {
        NXPOfficialFriendUtil.updateOfficialFriendConfig(context, playID, config, addDate);
    }

    public static void updateFriendInfo(Context context, String playID, int config, long addDate) {
        updateOfficialFriend(context, playID, config, addDate);
    }

    public static void saveFriendConfig(Context context, String playID, int config, long addDate) {
        updateOfficialFriend(context, playID, config, addDate);
    }

    public static void updateFriendConfig(Context context, String playID, int config, long addDate) {
        updateOfficialFriend(context, playID, config, addDate);
    }

    public static void saveOfficialFriendInfo(Context context, String playID, int config, long addDate) {
        updateOfficialFriend(context, playID, config, addDate);
    }

    public static void saveConfig(Context context, String playID, int config, long addDate) {
        updateOfficialFriend(context, playID, config, addDate);
    }

    /**
     * The official friends to recommend, as the official friend list groups them: official (bit 10)
     * and listed (bit 9), not added or else blocked (bits 0 and 1).
     */
    public static List<NXPOfficialFriendInfo> getRecommendList(List<NXPOfficialFriendInfo> friends) {
        List<NXPOfficialFriendInfo> recommended = new java.util.ArrayList<>();
        if (friends != null) {
            for (NXPOfficialFriendInfo friend : friends) {
                int config = friend.getConfig();
                if (isConfigBitSet(config, 10) && isConfigBitSet(config, 9)
                        && !(isConfigBitSet(config, 0) && !isConfigBitSet(config, 1))) {
                    recommended.add(friend);
                }
            }
        }
        return recommended;
    }

    /** The official friends in use, from the cache or else the server. */
    public static void loadOfficialFriends(Context context, final DataCallback<List<NXPOfficialFriendInfo>> callback) {
        NXPOfficialFriendUtil.getOfficialFriendInfoList(context, new NXPOfficialFriendUtil.NXPOfficialFriendCacheUtilListener<List<NXPOfficialFriendInfo>>() {
            @Override
            public void onComplete(List<NXPOfficialFriendInfo> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(int code, String message, Exception e) {
                callback.onError(code, message, 0, null, e);
            }
        });
    }

    /**
     * The user's own official friends: those in use that the user added and did not block
     * (NXPOfficialFriendUtil.getMyOfficialFriendCount counts the same ones).
     */
    public static void loadMyFriends(Context context, final DataCallback<List<NXPOfficialFriendInfo>> callback) {
        loadOfficialFriends(context, new DataCallback<List<NXPOfficialFriendInfo>>() {
            @Override
            public void onSuccess(List<NXPOfficialFriendInfo> data) {
                List<NXPOfficialFriendInfo> mine = new java.util.ArrayList<>();
                for (NXPOfficialFriendInfo friend : data) {
                    if (isConfigBitSet(friend.getConfig(), 0) && !isConfigBitSet(friend.getConfig(), 1)) {
                        mine.add(friend);
                    }
                }
                callback.onSuccess(mine);
            }

            @Override
            public void onError(int errorCode, String errorMessage, int errorType, NXPAPIResultSet result, Exception e) {
                callback.onError(errorCode, errorMessage, errorType, result, e);
            }
        });
    }
}
