package com.callalin.nxplay;

/** How an app API request ended, as RetrofitInterface reports it. */
public enum RESULTCODE {
    SUCCESS,
    FAIL
}
