package com.zenvitec.buzzad.benefit.pop.toolbar

import android.app.Activity
import android.view.View

/** Makes and drives the toolbar of the pop's feed screen (PopConfig.popToolbarHolderClass). */
interface PopToolbarHolder {
    fun getView(activity: Activity, unitId: String): View

    fun onFeedInit(activity: Activity)

    fun onTotalRewardUpdated(totalReward: Int)

    fun setNotificationBadgeVisibility(popMenuItemType: PopMenuItemType, hasBadge: Boolean)

    fun setCountNotificationBadgeVisibility(popMenuItemType: PopMenuItemType, countNotification: Int)
}
