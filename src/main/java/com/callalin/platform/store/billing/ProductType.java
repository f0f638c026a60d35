package com.callalin.platform.store.billing;

/**
 * The kind of a product line, as the vendor check sets it (NUIProductType's kinds).
 */
public enum ProductType {
    Consumable, NonConsumable, NonRenewable, AutoRenewable
}
