package com.callalin.nxplay.friend;

/**
 * One game friend row of the invite screen: the friend's play ID, name and profile thumbnail URL.
 */
public class InviteListInfo {
    public String PlayID;
    public String Name;
    public String ThumbNail;

    public InviteListInfo(String playID, String name, String thumbNail) {
        this.PlayID = playID;
        this.Name = name;
        this.ThumbNail = thumbNail;
    }
}
