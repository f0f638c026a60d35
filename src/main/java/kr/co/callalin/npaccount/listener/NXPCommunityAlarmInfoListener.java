package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.board.result.NXPCommunityAlarmInfoResult;

/** Hears the community's alarm info: how many new records there are, or why it failed. */
public interface NXPCommunityAlarmInfoListener {
    void onResult(NXPCommunityAlarmInfoResult result);
}
