/*
 * Callback that receives an integer progress value during a request.
 */
package com.callalin.nxplay.network;

public interface NXHttpURLRequestOnProgressDelegate
{
    public void onProgress(int i);
}
