/*
 * Reconciles the registry's weakly held views with a new list. Entries whose view was collected or
 * is absent from the list are dropped, new views are added and queued for attach, and dropped live
 * views are queued for detach. Membership is decided by identity, not equals.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

public final class ViewTrackingTask extends Task2 {

    public final ViewCollector owner;
    public final ArrayList views;

    public ViewTrackingTask(ViewCollector owner, ArrayList views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public final void execute() {
        Registry registry = owner.registry;
        ArrayList<WeakReference<View>> active = registry.entries;
        Rect rect = ViewUtils.rect;
        // An identity set keeps distinct views apart even if their equals says otherwise.
        Set<View> newViews = Collections.newSetFromMap(new IdentityHashMap<View, Boolean>());
        newViews.addAll(views);

        // Views no longer present
        ArrayList<View> removed = new ArrayList<View>();

        // View iterator
        Iterator<WeakReference<View>> iterator = active.iterator();
        WeakReference wr;
        View view;
        while (iterator.hasNext()) {
            wr = iterator.next();
            view = (View) wr.get();
            // Collected references are removed without a detach, because no view remains to
            // detach.
            if (view == null || !newViews.contains(view)) {
                // Remove from visible views
                iterator.remove();
                if(view != null) removed.add(view);
            }
        }

        // Attach views that are not tracked yet
        for (View candidate : (ArrayList<View>) views) {

            boolean found = false;
            // At this point entries holds only views from the new list. A view repeated in the
            // input is added once, since the first add makes later copies found.
            for (WeakReference<View> tracked : (ArrayList<WeakReference<View>>) registry.entries) {
                if (tracked.get() == candidate) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                WeakReference reference = new WeakReference(candidate);
                registry.entries.add(reference);
                Dispatcher2.dispatchLater(new ViewAttachTask(this, candidate));
            }
        }

        // Detach removed views
        for (int i = 0; i < removed.size(); i++) {
            View detached = removed.get(i);
            Dispatcher2.dispatchLater(new ViewDetachTask(this, detached));
        }
    }


}
