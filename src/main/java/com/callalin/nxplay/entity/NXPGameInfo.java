/*
 * Public data holder on top of NXPAPIInfo for one game's name, genre, store, landing and image
 * URLs, social channel, flags, state list and app types. It has no behaviour of its own.
 */
package com.callalin.nxplay.entity;

import java.util.List;

public class NXPGameInfo extends NXPAPIInfo {

    public String playID;

    public String gameName;
    public String genre;

    public boolean event;
    public String storeUrl;
    public String landingUrl;

    public String imageUrl;

    public String snsChannelType;
    public String snsChannelURL;

    public boolean inspection;


    public List<NXPStateInfo> stateList;
    public List<Integer> appType;

    public boolean officialFriend;
}
