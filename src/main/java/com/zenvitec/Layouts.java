package com.zenvitec;

/**
 * Layout ids under the merged holder the toy UI imports (the app's R.layout); a field for each
 * layout its callers inflate. For the toy store and alert dialogs.
 */
public final class Layouts {
    public static final int nxp_alert_dialog_view = R.layout.nxp_alert_dialog_view;
    public static final int nxp_auto_sizeable_button_alert_view = R.layout.nxp_auto_sizeable_button_alert_view;
    public static final int nxp_scrollable_alert_dialog_view = R.layout.nxp_scrollable_alert_dialog_view;
    public static final int nxp_stepper = R.layout.nxp_stepper;
    public static final int nxp_stepper_visiblie_value = R.layout.nxp_stepper_visiblie_value;
    public static final int nxp_store_multi_quantity_payment_caution_view = R.layout.nxp_store_multi_quantity_payment_caution_view;
    public static final int nxp_store_multi_quantity_selection_view = R.layout.nxp_store_multi_quantity_selection_view;

    private Layouts() {
    }
}
