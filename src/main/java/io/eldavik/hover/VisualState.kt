package io.eldavik.hover

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.zenvitec.SideDock

/**
 * A [Parcelable] [View.BaseSavedState] that maintains a view's
 * visual state.
 */
class VisualState : View.BaseSavedState {
    @JvmField
    var sidePosition : SideDock.SidePosition? = null
    constructor(superState: Parcelable?) : super(superState)
    fun setSidePosition(position: SideDock.SidePosition) {
        this.sidePosition = position;
    }
    /**
     * The int and float follow the parent state only when a side position is set. A null position
     * adds nothing to the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        val position = this.sidePosition
        if (position != null) {
            out.writeInt(position.side)
            out.writeFloat(position.verticalDockPositionPercentage)
        }
    }
}
