package com.callalin.nxplay.pointcharge;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh of the quest charge screen: the quest list is asked again without the loading
 * dialog.
 */
public final class NXPChargeCPQActivity$1 implements SwipeRefreshLayout.OnRefreshListener {
    public final NXPChargeCPQActivity activity;

    public NXPChargeCPQActivity$1(NXPChargeCPQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.getQuestListPlayLock(false);
    }
}
