package com.zenvitec.glide.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.app.Fragment;
import com.bumptech.glide.RequestManager;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A headless framework fragment that holds the request manager of its host; fragments nested under it
 * register as its children, so the requests of a whole fragment tree can be reached from its root.
 */
public class RequestManagerFragment extends Fragment {
    private final Set<RequestManagerFragment> childRequestManagerFragments = new HashSet<>();
    @Nullable
    private RequestManager requestManager;

    public void setRequestManager(@Nullable RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Nullable
    public RequestManager getRequestManager() {
        return requestManager;
    }

    public void addChildRequestManagerFragment(RequestManagerFragment child) {
        childRequestManagerFragments.add(child);
    }

    public void removeChildRequestManagerFragment(RequestManagerFragment child) {
        childRequestManagerFragments.remove(child);
    }

    /** The fragments registered under this one, at any depth. */
    @NonNull
    public Set<RequestManagerFragment> getDescendantRequestManagerFragments() {
        Set<RequestManagerFragment> descendants = new HashSet<>();
        for (RequestManagerFragment child : childRequestManagerFragments) {
            if (child != this && descendants.add(child)) {
                descendants.addAll(child.getDescendantRequestManagerFragments());
            }
        }
        return Collections.unmodifiableSet(descendants);
    }
}
