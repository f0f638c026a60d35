package com.callalin.nxplay.pointcharge;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh of the quest charge screen: the quest list is asked again without the loading
 * dialog.
 */
public final class NXPChargeCPQActivity$1 implements SwipeRefreshLayout.OnRefreshListener {
    public final NXPChargeCPQActivity this$0;

    public NXPChargeCPQActivity$1(NXPChargeCPQActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onRefresh() {
        this$0.getQuestListPlayLock(false);
    }
}
