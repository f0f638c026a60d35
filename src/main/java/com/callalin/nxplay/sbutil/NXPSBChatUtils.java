/*
 * Computes where a message belongs in a list kept in ascending createdAt order, or reports that
 * the same message is already present, using the return codes in the method's documentation.
 */
package com.callalin.nxplay.sbutil;

import com.sendbird.android.BaseMessage;

import java.util.List;

public abstract class NXPSBChatUtils {
    /**
     * Finds the position at which a message should be inserted.
     *
     * @return
     *      0 / FIRST
     *      -5 / SAME
     *      list.size / LAST
     */
    public static int findIndexOfMessage(List<BaseMessage> messages, BaseMessage msg) {
        // 일단 하나도 없으면 추가해주자.
        if (messages.isEmpty()) {
            return 0;
        }

        // With a single element the id is checked first; otherwise an equal or later time places
        // the new message after it.
        if (messages.size() == 1) {
            if (messages.get(0).getMessageId() == msg.getMessageId())
                return -5;
            if (messages.get(0).getCreatedAt() <= msg.getCreatedAt())
                return 1;
            return 0;
        }

        // Scans adjacent pairs from the end of the list. Example: with times [10, 20, 30], msg 25
        // gives i=1 and 20 <= 25 < 30, so index 2; msg 35 finds next 30 < 35 and returns 3; msg 5
        // reaches i=0, where 10 > 5 returns 0.
        int len = messages.size()-2;
        // findIndex
        for (int i = len; i >= 0; i--){
            BaseMessage prev = messages.get(i);
            BaseMessage next = messages.get(i+1);

            // These checks run in this order, so a message older than the first entry returns 0
            // before any duplicate test on that pair.
            if (i == 0 && prev.getCreatedAt() > msg.getCreatedAt()) {
                return 0;
            } else if (i == len && next.getCreatedAt() < msg.getCreatedAt()) {
                return messages.size();
            } else if ((prev.getCreatedAt() == msg.getCreatedAt())
                    && (prev.getMessageId() == msg.getMessageId())) {
                return -5;
            } else if ((next.getCreatedAt() == msg.getCreatedAt())
                    && (next.getMessageId() == msg.getMessageId())) {
                return -5;
            } else if ((prev.getCreatedAt() <= msg.getCreatedAt())
                    && (msg.getCreatedAt() < next.getCreatedAt())) {
                return i + 1;
            }
        }

        return messages.size();
    }
}
