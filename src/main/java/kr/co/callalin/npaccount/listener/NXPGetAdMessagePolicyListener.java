package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXToyAdMessagePolicyResult;

/** Hears whether the user agreed to receive ad messages, or why it couldn't be read. */
public interface NXPGetAdMessagePolicyListener {
    void onResult(NXToyAdMessagePolicyResult result);
}
