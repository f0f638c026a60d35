package com.zenvitec.buzzbenefit

/** A BuzzAdError thrown through the SDK's suspending calls. */
class BuzzAdException(val adError: BuzzAdError) : Exception(adError.toString())
