package com.callalin.nxplay.entity;

/**
 * One chat message group of the unread-message answer (receive/send lists). No code in the app
 * reads its members yet, so it has none.
 */
public class NXPAPIMsgGroup {
}
