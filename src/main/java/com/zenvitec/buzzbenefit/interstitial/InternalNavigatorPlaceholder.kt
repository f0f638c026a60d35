package com.zenvitec.buzzbenefit.interstitial

import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator

/** Marks a BuzzInterstitial built without a navigator of its own: show() uses the injected one. */
internal class InternalNavigatorPlaceholder : BuzzAdNavigator()
