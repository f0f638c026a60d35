package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/** A request to show the pop: the feed's landing uri (null: none), its entry point and extras. */
class ShowPopParam(
    val uri: String?,
    val entryPoint: EntryPoint,
    val extraShowPopParam: ExtraShowPopParam?,
)
