package com.callalin.nxplay.nexoncash.kt

/**
 * The outcome of a history request handed to the fragment's completion: success, and the data
 * (null on a failure).
 */
class NXPResults<T>(val success: Boolean, val data: T)
