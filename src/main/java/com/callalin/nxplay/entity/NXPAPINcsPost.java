package com.callalin.nxplay.entity;

/**
 * Holder for one customer-service post (NXPAPIResultSet.ncsPost, ncsPostList). No code in the app reads its members yet, so it has none.
 */
public class NXPAPINcsPost {
}
