package com.callalin.nxplay.chat;

/**
 * One note of a note room: its row id, the counterpart's name, the text, the send time
 * (yyyyMMddHHmmssSSS), the direction (1 sent by the user, otherwise received) and the state (2 while
 * sending, 0 sent, any other value a failed send). Notes order by send time, then by row id.
 */
public class NoteInfo implements Comparable<NoteInfo> {
    public int id;
    public String name;
    public String message;
    public String time;
    public int direction;
    public int status;

    public NoteInfo(int id, String name, String message, String time, int direction, int status) {
        this.id = id;
        this.name = name;
        this.message = message;
        this.time = time;
        this.direction = direction;
        this.status = status;
    }

    @Override
    public int compareTo(NoteInfo other) {
        String a = time == null ? "" : time;
        String b = other.time == null ? "" : other.time;
        int byTime = a.compareTo(b);
        return byTime != 0 ? byTime : Integer.compare(id, other.id);
    }
}
