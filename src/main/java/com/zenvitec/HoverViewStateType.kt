package com.zenvitec

/** The states of the floating hover view (HoverView.getState): from Closed (off the window) to Previewed (icon with its message). */
sealed class HoverViewStateType {
    object Closed : HoverViewStateType()
    object Hidden : HoverViewStateType()
    object Collapsed : HoverViewStateType()
    object Previewed : HoverViewStateType()
}
