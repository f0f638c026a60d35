/*
 * Holds a snapshot of scanned views so that ViewManager2.dispatch can run later as its own posted
 * task, using the manager that owns the originating ViewScanTask.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

// dispatches the views collected by a ViewScanTask
public final class BatchTask extends Task2 {
    public final ViewScanTask viewTask;

    public final ArrayList viewList;

    public BatchTask(ViewScanTask viewTask, ArrayList viewList) {
        this.viewTask = viewTask;
        this.viewList = viewList;
    }

    @Override
    public final void execute() {
        ViewManager2.dispatch(viewTask.owner, viewList);
    }
}
