package kr.co.callalin.npaccount.listener;

import kr.co.callalin.toy.listener.NPListener;

/** Hears the sign-in made from the in-app account list. */
public interface NPInAppLoginListener extends NPListener {
}
