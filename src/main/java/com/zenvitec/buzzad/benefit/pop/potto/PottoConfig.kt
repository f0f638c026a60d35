package com.zenvitec.buzzad.benefit.pop.potto

/** The pop's lottery (potto) page: the unit whose ads it shows. */
class PottoConfig(val unitId: String)
