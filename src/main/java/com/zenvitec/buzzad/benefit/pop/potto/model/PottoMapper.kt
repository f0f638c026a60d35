package com.zenvitec.buzzad.benefit.pop.potto.model

import android.content.Context

/** Turns a lottery ticket into the potto page's text. */
class PottoMapper(private val context: Context)
