package com.callalin.nxplay.entity;

/**
 * Holder for one customer-service category (NXPAPIResultSet.ncsCategoryList). No code in the app reads its members yet, so it has none.
 */
public class NXPAPINcsCategoryInfo {
}
