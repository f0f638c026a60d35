package com.sendbird.android;

/* Stand-in for the SendBird Chat SDK v3's file message (see SendBird.java): the server's copy of the file is kept in
   the temporary folder and its URL is that copy's; each asked thumbnail size gets a thumbnail at that URL. */

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileMessage extends BaseMessage {

    public static class Thumbnail implements Serializable {
        final String url;
        final int maxWidth;
        final int maxHeight;

        Thumbnail(String url) {
            this(url, 0, 0);
        }

        Thumbnail(String url, int maxWidth, int maxHeight) {
            this.url = url;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        public String getUrl() {
            return url;
        }

        public int getMaxWidth() {
            return maxWidth;
        }

        public int getMaxHeight() {
            return maxHeight;
        }
    }

    public static class ThumbnailSize implements Serializable {
        final int maxWidth;
        final int maxHeight;

        public ThumbnailSize(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }
    }

    final String name;
    final String type;
    final String url;
    final User sender;
    final ArrayList<Thumbnail> thumbnails = new ArrayList<>();

    FileMessage(long messageId, String channelUrl, long createdAt, String url, String name, String type, String data, User sender) {
        super(messageId, channelUrl, createdAt, data);
        this.url = url;
        this.name = name;
        this.type = type;
        this.sender = sender;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public User getSender() {
        return sender;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }
}
