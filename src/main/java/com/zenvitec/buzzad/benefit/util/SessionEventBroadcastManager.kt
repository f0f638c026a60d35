/*
 * Lets a BroadcastReceiver learn when a session is ready, either by calling it at once when the
 * profile already has a session key or by subscribing it to SessionReadyEvent on the EventBus.
 * Subscriptions are stored per receiver, so a second register of the same receiver only logs, and
 * unregister cancels and drops the stored subscription.
 */
package com.zenvitec.buzzad.benefit.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.annotation.RestrictTo

import com.zenvitec.buzzad.benefit.core.models.UserProfileInternal
import com.zenvitec.buzzad.benefit.event.SessionReadyEvent
import com.zenvitec.buzzlib.eventbus.EventBus
import com.zenvitec.buzzlib.logger.BuzzLog

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object SessionEventBroadcastManager {
    /**
     * Holds at most one subscription per receiver; an entry stays until unregister is called, even
     * after the event has been delivered.
     */
    private val receiverSubscriptions = hashMapOf<BroadcastReceiver, EventBus.EventSubscription>()

    // Without a session key the receiver waits for SessionReadyEvent; otherwise it is notified at once.
    @JvmStatic
    fun registerSessionReadyBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver, userProfile: UserProfileInternal?) {
        // A null profile also takes this branch, because the safe call yields null.
        if (userProfile?.sessionKey == null) {
            if (!receiverSubscriptions.containsKey(broadcastReceiver)) {
                receiverSubscriptions[broadcastReceiver] = EventBus.register(SessionReadyEvent::class.java) {
                    // The receiver gets an empty Intent, so it carries no event data.
                    broadcastReceiver.onReceive(context, Intent())
                }
            } else {
                BuzzLog.d("SessionReadyBroadcastManager", "the broadcastReceiver is already registered")
            }
        } else {
            // Nothing is stored on this path, so a later unregister for this receiver finds no
            // entry.
            broadcastReceiver.onReceive(context, Intent())
        }
    }

    @JvmStatic
    fun unregisterSessionReadyBroadcastReceiver(broadcastReceiver: BroadcastReceiver) {
        // remove returns null for an unknown receiver, so cancel is skipped.
        receiverSubscriptions.remove(broadcastReceiver)?.cancel()
    }
}
