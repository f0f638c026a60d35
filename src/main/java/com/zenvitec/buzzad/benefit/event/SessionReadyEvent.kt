package com.zenvitec.buzzad.benefit.event

/** Published on the SDK's EventBus when a user's session is made. */
data class SessionReadyEvent(val sessionKey: String)
