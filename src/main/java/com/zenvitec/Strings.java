package com.zenvitec;

/**
 * String ids under the merged holder the toy UI imports (the app's R.string); a field for each
 * text its callers read. For the toy store and alert dialogs.
 */
public final class Strings {
    public static final int confirm = R.string.confirm;
    public static final int npres_cancel = R.string.npres_cancel;
    public static final int npres_store_common_purchase = R.string.npres_store_common_purchase;
    public static final int npres_store_common_quantity_label = R.string.npres_store_common_quantity_label;
    public static final int npres_store_multi_quantity_caution_description = R.string.npres_store_multi_quantity_caution_description;
    public static final int npres_store_multi_quantity_caution_footer_description = R.string.npres_store_multi_quantity_caution_footer_description;
    public static final int npres_store_multi_quantity_caution_header_description = R.string.npres_store_multi_quantity_caution_header_description;
    public static final int npres_store_multi_quantity_common_header_description = R.string.npres_store_multi_quantity_common_header_description;
    public static final int npres_store_multi_quantity_selection_header_description = R.string.npres_store_multi_quantity_selection_header_description;

    private Strings() {
    }
}
