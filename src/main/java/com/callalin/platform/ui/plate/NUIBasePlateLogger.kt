package com.callalin.platform.ui.plate

import com.callalin.platform.ui.plate.model.NUIPlate

/** Hears the base plate's life: the plate shown (with its group), displayed, dismissed. */
interface NUIBasePlateLogger {
    fun init(group: Int, plate: NUIPlate)
    fun onDisplay()
    fun onDismiss()
}
