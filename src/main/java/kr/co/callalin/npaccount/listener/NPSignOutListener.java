package kr.co.callalin.npaccount.listener;

import kr.co.callalin.toy.listener.NPListener;

/** Hears the end of a sign-out. */
public interface NPSignOutListener extends NPListener {
}
