package com.zenvitec.buzzad.benefit.pop.eventbus;

/** Asks an open pop content screen to close. */
public final class PopContentActivityFinish {
}
