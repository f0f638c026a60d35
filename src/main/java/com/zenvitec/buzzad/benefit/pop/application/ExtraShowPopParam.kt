package com.zenvitec.buzzad.benefit.pop.application

/** The app's extras for one show of the pop: the unit the show is made for (null: the pop's own). */
class ExtraShowPopParam(val purposeUnitId: String?)
