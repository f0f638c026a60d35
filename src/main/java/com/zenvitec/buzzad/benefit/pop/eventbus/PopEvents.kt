package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

/** Posted on RxBus by the control service once its start command ran (started or not). */
class PopControlServiceOnStartCommandEvent(val isStarted: Boolean)

/** Posted on RxBus by BuzzPermissionActivity when the overlay permission flow ends. */
class PopPermissionCompleteEvent @JvmOverloads constructor(val isGrant: Boolean = true)

/** Asks the running control service to show the pop with these params. */
class PopControlServiceShowPop(val popParams: PopParams)

/** Asks the running control service to record a show (session and content) without showing. */
class PopControlServiceTrackShowPopEvent(val popParams: PopParams)
