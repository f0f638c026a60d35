package com.sendbird.android;

/* Stand-in for the SendBird Chat SDK v3's channel member (see SendBird.java); the store blocks no one. */
public class Member extends User {

    Member(String userId, String nickname, String profileUrl) {
        super(userId, nickname, profileUrl);
    }

    public boolean isBlockedByMe() {
        return false;
    }
}
