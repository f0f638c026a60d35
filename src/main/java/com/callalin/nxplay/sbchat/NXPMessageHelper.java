/*
 * Pages a group channel's messages older and newer by timestamp from the chat service. Each server
 * page is saved to a local database on a background thread, and older history comes from that
 * database once the server returns a page of fewer than 100. Two cursors start one millisecond
 * apart at a base time, and each page moves the matching cursor past the messages it returned.
 * setChannel must be called before loading: without a channel, loadNextMessages does nothing and
 * loadPreviousMessages reads only the database. A synchronized flag drops any load started while
 * another load, in either direction, is running.
 */
package com.callalin.nxplay.sbchat;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.sbutil.NXPSBChatDBUtils;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBirdException;

import java.util.ArrayList;
import java.util.List;

public class NXPMessageHelper {

    public interface GetMessagesHandler extends BaseChannel.GetMessagesHandler {
    }

    private GroupChannel mChannel;
    /**
     * Cursor for older pages. After each page it becomes one millisecond before the oldest message
     * returned, so that message is not fetched again.
     */
    private long mPreviousStamp;
    /**
     * Cursor for newer pages. After each page it becomes one millisecond after the newest message
     * returned.
     */
    private long mNextStamp;
    private boolean mIsMessageListLoading;

    /**
     * Stays true while older pages come from the server. It turns false after a server page of
     * fewer than 100, and only initBaseTimeStamp sets it true again.
     */
    private boolean mIsGetPrevDataToServer = true;
    private String mChannelUrl;

    public NXPMessageHelper(String channelUrl) {
        this.mChannelUrl = channelUrl;
        initBaseTimeStamp(System.currentTimeMillis());
    }

    /**
     * Both cursors start at the later of the user's last-read time and the newest saved message
     * time for the channel. For example, last read 1000 and newest saved 1200 give a previous
     * cursor of 1200 and a next cursor of 1201.
     */
    public void setChannel(GroupChannel channel) {
        this.mChannel = channel;
        mChannelUrl = channel.getUrl();
        long lastRead = channel.getMyLastRead();
        long ts = NXPSBChatDBUtils.getMaxMessageTS(NXPApplication.mInstance.getApplicationContext(), channel.getUrl());
        if (lastRead < ts) {
            lastRead = ts;
        }
        initBaseTimeStamp(lastRead);
    }

    private synchronized boolean isMessageListLoading() {
        return mIsMessageListLoading;
    }

    private synchronized void setMessageListLoading(boolean on) {
        mIsMessageListLoading = on;
    }

    /**
     * A base time of 0 is replaced by the current time. Resetting also sends the next older load
     * back to the server.
     */
    public void initBaseTimeStamp(long baseTime) {
        if (baseTime == 0) {
            baseTime = System.currentTimeMillis();
        }
        mIsGetPrevDataToServer = true;
        mPreviousStamp = baseTime;
        mNextStamp = baseTime + 1L;
    }

    public void loadNextMessages(final BaseChannel.GetMessagesHandler handler) {
        if (mChannel == null) {
            return;
        }

        // A call made during a load is dropped, not queued, and its handler is never called.
        if (isMessageListLoading()) {
            return;
        }

        setMessageListLoading(true);

        // Asks for up to 100 messages at or after mNextStamp, oldest first.
        mChannel.getNextMessagesByTimestamp(mNextStamp, true, 100, false, BaseChannel.MessageTypeFilter.ALL, null, new GroupChannel.GetMessagesHandler() {
            @Override
            public void onResult(final List list, final SendBirdException e) {
                // The flag is cleared before the handler runs, so the handler can start another
                // load.
                setMessageListLoading(false);

                if (handler != null) {
                    handler.onResult(list, e);
                }

                // Update the variables for next or previous loading
                if (e == null && !list.isEmpty()) {
                    // The page is oldest first, so its last entry is the newest. For example, a
                    // last message created at 5000 makes the next load start at 5001.
                    final BaseMessage lastMessage = (BaseMessage) list.get(list.size() - 1);
                    mNextStamp = lastMessage.getCreatedAt() + 1L;

                    new Thread() {
                        @Override
                        public void run() {
                            NXPSBChatDBUtils.insertSBChatList(NXPApplication.mInstance.getApplicationContext(), list);
                        }
                    }.start();
                }
            }
        });
    }

    public void loadPreviousMessages(final BaseChannel.GetMessagesHandler handler) {
        if (isMessageListLoading()) {
            return;
        }

        setMessageListLoading(true);
        // The server is asked only when a channel is set and server history has not run out.
        if (mChannel != null && mIsGetPrevDataToServer) {
            mChannel.getPreviousMessagesByTimestamp(mPreviousStamp, true, 100, false, BaseChannel.MessageTypeFilter.ALL, null, new GroupChannel.GetMessagesHandler() {
                @Override
                public void onResult(final List list, final SendBirdException e) {
                    if (e == null) {
                        // Update the variables for next or previous loading
                        if (!list.isEmpty()) {
                            final BaseMessage firstMessage = (BaseMessage) list.get(0);
                            mPreviousStamp = firstMessage.getCreatedAt() - 1L;

                            // Copied before the background save, because the list itself gets
                            // database rows added below and is handed to the handler.
                            final List serverList = new ArrayList(list);
                            new Thread() {
                                @Override
                                public void run() {
                                    NXPSBChatDBUtils.insertSBChatList(NXPApplication.mInstance.getApplicationContext(), serverList);
                                }
                            }.start();
                        }

                        // Server has no more history, fall back to the local DB
                        if (list.size() < 100) {
                            // A short page ends server history. Database rows go in front of the
                            // server's because they are older, and they are looked up with the
                            // cursor already moved. For example, 40 server messages with the
                            // oldest at 3000 set the cursor to 2999, and the database is asked
                            // with 2999; the cursor then moves below the oldest row of the joined
                            // list.
                            mIsGetPrevDataToServer = false;

                            final List dbList = loadPreviousMessagesForLocal(mChannelUrl, mPreviousStamp);
                            list.addAll(0, dbList);
                            if (!list.isEmpty()) {
                                final BaseMessage firstMessage = (BaseMessage) list.get(0);
                                mPreviousStamp = firstMessage.getCreatedAt() - 1L;
                            }
                        }
                    }
                    // On a server error the cursor and flag stay unchanged, so the next call asks
                    // the server again. The handler gets the server's exception, if any.
                    setMessageListLoading(false);

                    if (handler != null) {
                        handler.onResult(list, e);
                    }
                }
            });
        } else {
            // The database is read on the calling thread, and the handler gets a null exception.
            // The cursor moves only after the handler returns.
            final List list = loadPreviousMessagesForLocal(mChannelUrl, mPreviousStamp);
            setMessageListLoading(false);
            if (handler != null) {
                handler.onResult(list, null);
            }
            if (!list.isEmpty()) {
                final BaseMessage firstMessage = (BaseMessage) list.get(0);
                mPreviousStamp = firstMessage.getCreatedAt() - 1L;
            }
        }
    }

    /**
     * Returns up to 100 stored messages for the channel, measured from prevStamp. The callers
     * treat index 0 as the oldest message.
     */
    public List loadPreviousMessagesForLocal(String channelUrl, long prevStamp) {
        final List list = NXPSBChatDBUtils.querySBChatList(NXPApplication.mInstance.getApplicationContext(), channelUrl, prevStamp, 100);
        return list;
    }

    /**
     * Saves one message on a background thread and ignores null. It moves neither cursor;
     * refreshNextStamp does that.
     */
    public void appendMessage(final BaseMessage msg) {
        if (msg == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                NXPSBChatDBUtils.insertSBChat(NXPApplication.mInstance.getApplicationContext(), msg);
            }
        }.start();
    }

    /**
     * Sets the forward cursor directly, so the next newer load starts from the given time.
     */
    public void refreshNextStamp(long nextStamp) {
        mNextStamp = nextStamp;
    }
}
