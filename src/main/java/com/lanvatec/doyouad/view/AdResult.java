/*
 * Five ad result constants, with no fields or methods.
 */
package com.lanvatec.doyouad.view;

public enum AdResult {
    SUCCESS,

    RELOAD,

    FAIL,

    CLICK,

    REWARD;

}
