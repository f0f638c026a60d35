/*
 * Forwards each non-null delivery event to MTKSDK.handleNXLog, registering the observer only when
 * this object is first accessed.
 */
package kr.co.callalin.npaccount.stats

import com.callalin.datasdk.delivery.NXDDeliveryManager

import kr.co.callalin.npaccount.methinks.MTKSDK

object NPNXLogForMTK {

    init {
        NXDDeliveryManager.setObserver { event ->
            event?.let {
                MTKSDK.handleNXLog(it)
            }
        }
    }
}
