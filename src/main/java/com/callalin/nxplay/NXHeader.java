package com.callalin.nxplay;

/**
 * The response header that RetrofitInterface hands on with a result. The app API's answers carry
 * no header fields the callers read, so none is kept (the listener gets null).
 */
public class NXHeader {
}
