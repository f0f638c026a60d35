/*
 * Saved view state that carries an optional side-dock position alongside the parent's saved state.
 * writeToParcel writes it and the Parcel constructor reads it back, reached through CREATOR. Both
 * sides must keep the same order: parent state, a presence flag, then side and vertical
 * percentage.
 */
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
    constructor(source: Parcel) : super(source) {
        // A zero flag means nothing more was written, so nothing is read and sidePosition stays
        // null.
        if (source.readInt() != 0) {
            sidePosition = SideDock.SidePosition(source.readInt(), source.readFloat())
        }
    }
    fun setSidePosition(position: SideDock.SidePosition) {
        this.sidePosition = position;
    }
    /**
     * A flag follows the parent state, then the int and float only when a side position is set.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        val position = this.sidePosition
        out.writeInt(if (position != null) 1 else 0)
        if (position != null) {
            out.writeInt(position.side)
            out.writeFloat(position.verticalDockPositionPercentage)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<VisualState> {
            override fun createFromParcel(parcel: Parcel): VisualState {
                return VisualState(parcel)
            }

            override fun newArray(size: Int): Array<VisualState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
