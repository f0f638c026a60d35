package com.zenvitec.buzzad.benefit.pop.eventbus;

/** What the pop's icon is asked to do: collapse to the screen edge, hide for a while, or close. */
public enum PopIconState {
    COLLAPSE, HIDE, CLOSE
}
