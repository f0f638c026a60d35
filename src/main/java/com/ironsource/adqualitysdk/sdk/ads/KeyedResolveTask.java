/*
 * Reads the value stored under its key from the dispatcher, then posts a FriendHomeDispatchTask
 * carrying this task, whose callback it uses, and the result.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class KeyedResolveTask extends BaseTask {
    public final ComponentDispatcher manager;
    public final String key;
    public final DelegatingAdapter callback;

    public KeyedResolveTask(ComponentDispatcher manager, String key, DelegatingAdapter callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        final String resolved = manager.readVastValue(key);
        FrameDispatch.post(new FriendHomeDispatchTask(this, resolved));
    }
}
