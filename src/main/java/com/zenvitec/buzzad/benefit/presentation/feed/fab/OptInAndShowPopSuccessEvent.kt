package com.zenvitec.buzzad.benefit.presentation.feed.fab

/** Posted on RxBus when the pop was turned on and shown from the feed's opt-in. */
class OptInAndShowPopSuccessEvent
