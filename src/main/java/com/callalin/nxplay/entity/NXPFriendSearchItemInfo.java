/*
 * Plain holder for one search entry: nexonsn, profile_url, nickname and relation. These are set
 * either field by field after the empty constructor, or all at once by the four-argument one.
 */
package com.callalin.nxplay.entity;

public class NXPFriendSearchItemInfo {
    public long nexonsn;
    public String profile_url;
    public String nickname;
    public String relation;

    public NXPFriendSearchItemInfo() {

    }

    public NXPFriendSearchItemInfo(long nexonsn, String profile_url, String nickname, String relation) {
        this.nexonsn = nexonsn;
        this.profile_url = profile_url;
        this.nickname = nickname;
        this.relation = relation;
    }
}
