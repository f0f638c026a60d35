package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.promotion.result.NPEventBuilderResult;

/** Hears how an event page ended: closed, a link's meta and product chosen, or an error. */
public interface NPEventBuilderListener {
    void onResult(NPEventBuilderResult result);
}
