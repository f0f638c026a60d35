/*
 * Holds an index and a status together as two public, mutable int fields.
 */
package com.callalin.nxplay.sbchat;

public class NXPSBChatNotifyInfo {
    public NXPSBChatNotifyInfo(int index, int status) {
        this.index = index;
        this.status = status;
    }

    public int index;
    public int status;
}
