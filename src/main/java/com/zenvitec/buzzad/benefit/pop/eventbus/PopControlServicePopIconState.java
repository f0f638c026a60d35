package com.zenvitec.buzzad.benefit.pop.eventbus;

/** Asks the running control service to put the pop's icon into the given state. */
public final class PopControlServicePopIconState {
    private final PopIconState state;

    public PopControlServicePopIconState(PopIconState state) {
        this.state = state;
    }

    public PopIconState getState() {
        return state;
    }
}
