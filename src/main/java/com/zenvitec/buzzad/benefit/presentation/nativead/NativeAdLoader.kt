package com.zenvitec.buzzad.benefit.presentation.nativead

/** Loads the native ads of one unit. (Written by the pop part for the potto page's graph.) */
class NativeAdLoader(val unitId: String)
