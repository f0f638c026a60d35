/*
 * Handles the value a KeyedResolveTask looked up: when it is null or empty, a ValueStoreTask is
 * posted to the dispatcher's handler, and in either case an AdSessionReporter is then dispatched
 * with the callback and whether the value was empty.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FriendHomeDispatchTask extends BaseTask {

    public final String value;

    public final KeyedResolveTask parent;

    public FriendHomeDispatchTask(KeyedResolveTask parent, String value) {
        this.parent = parent;
        this.value = value;
    }

    @Override
    public final void execute() {
        final DelegatingAdapter callback = parent.callback;
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so both take the
        // store branch.
        final boolean isEmpty = TextUtils.isEmpty(value);
        if (isEmpty) {
            final ComponentDispatcher dispatcher = ((Action) callback.delegate).holder.session.config.dispatcher;
            final String key = StringFog.decrypt("", "");
            final String data = StringFog.decrypt("", "");
            ComponentDispatcher.getHandler().post(new ValueStoreTask(dispatcher, key, data));
        }
        FrameDispatch.dispatch(new AdSessionReporter(callback, isEmpty));
    }
}
