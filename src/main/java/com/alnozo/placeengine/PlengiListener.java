/*
 * Callback contract that receives a PlengiResponse through its single listen method.
 */
package com.alnozo.placeengine;

public interface PlengiListener {
	public void listen(final PlengiResponse response);
}
