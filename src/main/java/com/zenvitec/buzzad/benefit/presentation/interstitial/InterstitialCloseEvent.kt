package com.zenvitec.buzzad.benefit.presentation.interstitial

/** Published on the event bus to close the shown interstitial. */
class InterstitialCloseEvent
