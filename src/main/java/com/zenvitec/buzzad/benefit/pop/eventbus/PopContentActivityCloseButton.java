package com.zenvitec.buzzad.benefit.pop.eventbus;

/** Asks an open pop content screen to show its close button. */
public final class PopContentActivityCloseButton {
}
