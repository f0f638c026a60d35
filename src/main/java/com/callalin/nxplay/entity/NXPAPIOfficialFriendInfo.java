package com.callalin.nxplay.entity;

public class NXPAPIOfficialFriendInfo {
}
