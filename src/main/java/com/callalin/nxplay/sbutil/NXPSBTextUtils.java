package com.callalin.nxplay.sbutil;

import android.text.TextUtils;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;

import java.nio.charset.StandardCharsets;

/**
 * Texts of the SendBird chat screens: a channel's title and byte-limited message texts.
 */
public class NXPSBTextUtils {

    /** SendBird's name of a group channel created without one. */
    public static final String DEFAULT_CHANNEL_NAME = "Group Channel";

    /**
     * The channel's own name, or else the nicknames of the other members (every member but
     * myUserId) joined with ", ". A channel without a name and without other members gives "".
     */
    public static String getGroupChannelTitle(GroupChannel channel, String myUserId) {
        if (channel == null) {
            return "";
        }
        String name = channel.getName();
        if (!TextUtils.isEmpty(name) && !DEFAULT_CHANNEL_NAME.equals(name)) {
            return name;
        }
        StringBuilder title = new StringBuilder();
        if (channel.getMembers() != null) {
            for (Member member : channel.getMembers()) {
                if (member == null || (myUserId != null && myUserId.equals(member.getUserId()))) {
                    continue;
                }
                if (title.length() > 0) {
                    title.append(", ");
                }
                title.append(member.getNickname());
            }
        }
        return title.toString();
    }

    /**
     * The longest head of str whose UTF-8 encoding has at most maxBytes bytes; a character is
     * never cut in half. For example subStrByte("가나다", 7) is "가나" (3 bytes a syllable). A null
     * str gives null.
     */
    public static String subStrByte(String str, int maxBytes) {
        if (str == null) {
            return null;
        }
        int bytes = 0;
        int i = 0;
        while (i < str.length()) {
            int cp = str.codePointAt(i);
            int len = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + len > maxBytes) {
                break;
            }
            bytes += len;
            i += Character.charCount(cp);
        }
        return str.substring(0, i);
    }
}
