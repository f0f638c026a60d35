package com.callalin.nxplay.chat;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The note room sorts a loaded page into the notes already shown by send time, then by row id. */
public class AppNoteOrderTest {

    @Test
    public void notesOrderBySendTimeThenRowId() {
        List<NoteInfo> notes = new ArrayList<>();
        notes.add(new NoteInfo(5, "a", "third", "20240101120000000", 1, 0));
        notes.add(new NoteInfo(9, "a", "second", "20240101110000000", 0, 0));
        notes.add(new NoteInfo(3, "a", "first", "20240101110000000", 0, 0));
        Collections.sort(notes);
        assertEquals("first", notes.get(0).message);
        assertEquals("second", notes.get(1).message);
        assertEquals("third", notes.get(2).message);
    }
}
