package com.ironsource.adqualitysdk.sdk.ads;

import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.util.ArrayList;

public final class ContentControllerGetter implements ArgsInvoker {

    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        InneractiveUnitController unitController = ((InneractiveUnitController) args.get(0));
        return unitController.getSelectedContentController();
    }

}
