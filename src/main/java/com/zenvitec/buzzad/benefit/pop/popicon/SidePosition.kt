package com.zenvitec.buzzad.benefit.pop.popicon

/** Where the pop icon rests: a screen side and the height on it (0 top .. 1 bottom). */
data class SidePosition(val side: Side, val verticalPosition: Float) {
    enum class Side {
        LEFT, RIGHT
    }
}
