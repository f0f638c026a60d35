package com.naver.gfpsdk

import java.io.Serializable

/**
 * Parameters for Amazon Publisher Services bidding; AdParam carries none.
 */
class GfpApsAdParam : Serializable
