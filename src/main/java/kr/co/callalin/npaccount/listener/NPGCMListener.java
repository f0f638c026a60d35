package kr.co.callalin.npaccount.listener;

import kr.co.callalin.toy.listener.NPListener;

/** Hears the push registration of the older push set-up call. */
public interface NPGCMListener extends NPListener {
}
