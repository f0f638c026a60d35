/*
 * Fills the owning manager's shared frameViewList with the views that match the manager's target
 * class and list filters. The scan starts from a given view, or from the whole activity when no
 * view is given. It then hands a copy of the result to ViewManager2.dispatch, either at once or
 * through a BatchTask posted to Dispatcher2.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

// collects the matching views of the current frame and dispatches them
public final class ViewScanTask extends Task2 {
    public final ViewManager2 owner;

    public final Activity activity;

    public final View view;

    public ViewScanTask(ViewManager2 manager, Activity activity, View view) {
        this.owner = manager;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void execute() {
        ViewManager2 manager = this.owner;
        // The manager reuses one frame list across scans, so it is emptied first. Without this,
        // views from earlier scans would be dispatched again.
        manager.frameViewList.clear();
        Class targetClass = manager.targetClass;
        ConfigParams params = manager.params;
        boolean fourthFlag = params.fourthFlag;
        ArrayList primaryList = params.primaryList;
        ArrayList tertiaryList = params.tertiaryList;
        ArrayList frameViews = manager.frameViewList;
        View target = this.view;
        if (target != null) {
            ViewUtils.collect(target, targetClass, null, false, fourthFlag, primaryList, tertiaryList, frameViews);
        } else {
            // With no root view, the scan starts from the activity. The -1 and the null argument
            // are passed as is to ViewUtils.collectFromActivity.
            ViewUtils.collectFromActivity(this.activity, targetClass, -1, null, false, fourthFlag, primaryList, tertiaryList, frameViews);
        }

        // and current frame view (if any)
        Class matchClass = manager.targetClass;
        ConfigParams matchParams = manager.params;
        // The scanned root itself is tested separately. If it matches, it is appended after the
        // descendants that collect found.
        if (ViewUtils.matches(target, matchClass, null, matchParams.primaryList, matchParams.tertiaryList)) {
            frameViews.add(target);
        }

        // batch dispatch events
        ArrayList views = new ArrayList<>(frameViews);
        if (manager.params.seventhFlag) {
            Dispatcher2.post(new BatchTask(this, views));
            return;
        }
        ViewManager2.dispatch(manager, views);
    }
}
