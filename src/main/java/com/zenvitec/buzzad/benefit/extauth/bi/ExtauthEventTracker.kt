package com.zenvitec.buzzad.benefit.extauth.bi

import javax.inject.Inject

/** The external-auth flow's BI event tracker, as ExtauthEventTracker_Factory builds it. */
class ExtauthEventTracker @Inject constructor()
