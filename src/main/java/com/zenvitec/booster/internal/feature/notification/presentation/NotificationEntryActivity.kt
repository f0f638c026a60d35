/*
 * Base activity that restores the user saved in LocalUserDataSource into BuzzBooster when opened
 * with the IS_NOTIFICATION_ENTRY extra set to true. Subclasses must call super.onCreate, as
 * @CallSuper requires.
 */
package com.zenvitec.booster.internal.feature.notification.presentation

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.booster.internal.feature.user.domain.LocalUserDataSource
import javax.inject.Inject

/**
 * We need to get userInfo from [LocalUserDataSource] for handling Deeplinks from Notifications.
 */
abstract class NotificationEntryActivity : AppCompatActivity() {

    @Inject
    lateinit var localUserDataSource: LocalUserDataSource

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so localUserDataSource is already set for the rest
        // of creation.
        BuzzBooster.buzzBoosterComponent.inject(this)
        super.onCreate(savedInstanceState)
        // If there are no extras, or the flag is missing, getBoolean yields false and the user is
        // left unchanged.
        intent.extras?.let {
            if (it.getBoolean(IS_NOTIFICATION_ENTRY)) {
                BuzzBooster.setUser(user = localUserDataSource.getUser())
            }
        }
    }

    companion object {
        internal const val IS_NOTIFICATION_ENTRY = "isBuzzBoosterNotificationEntry"
    }
}
