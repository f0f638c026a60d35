package com.zenvitec.buzzad.benefit.core.extauth

import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory

/** The external login feature's config (ConfigurableFeature.EXTAUTH_PROVIDER): opening the feed checks its login. */
class ExtauthProviderConfig(val feedOpenActionFactory: CheckLoginActionFactory.Builder)
