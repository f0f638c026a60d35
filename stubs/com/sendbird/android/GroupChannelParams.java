package com.sendbird.android;

/* Stand-in for the SendBird Chat SDK v3's channel parameters (see SendBird.java). */

import java.util.ArrayList;
import java.util.List;

public class GroupChannelParams {

    final List<String> userIds = new ArrayList<>();
    boolean distinct;
    boolean isPublic;
    boolean ephemeral;
    String name;
    String customType;

    public GroupChannelParams setDistinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public GroupChannelParams addUserIds(List<String> userIds) {
        if (userIds != null) this.userIds.addAll(userIds);
        return this;
    }

    public GroupChannelParams setName(String name) {
        this.name = name;
        return this;
    }

    public GroupChannelParams setCustomType(String customType) {
        this.customType = customType;
        return this;
    }

    public GroupChannelParams setPublic(boolean isPublic) {
        this.isPublic = isPublic;
        return this;
    }

    public GroupChannelParams setEphemeral(boolean ephemeral) {
        this.ephemeral = ephemeral;
        return this;
    }
}
