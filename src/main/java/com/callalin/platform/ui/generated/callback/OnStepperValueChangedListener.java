package com.callalin.platform.ui.generated.callback;

/**
 * A binding's stepper callback (what the data binding compiler writes for an onStepperValueChanged
 * expression): it hands the change to the binding with the callback's source id.
 */
public final class OnStepperValueChangedListener implements com.callalin.platform.ui.store.ui.view.NUIStepper.OnStepperValueChangedListener {
    final Listener mListener;
    final int mSourceId;

    public OnStepperValueChangedListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onStepperValueChanged(com.callalin.platform.ui.store.ui.view.NUIStepper callbackArg_0) {
        mListener._internalCallbackOnStepperValueChanged(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnStepperValueChanged(int sourceId, com.callalin.platform.ui.store.ui.view.NUIStepper callbackArg_0);
    }
}
