package com.zenvitec.buzzad.benefit.config

/**
 * The features whose settings the app may give the SDK at init, read back through
 * BuzzAdBenefitBaseConfig.getFeatureConfig.
 */
enum class ConfigurableFeature {
    AD,
    EXTAUTH_PROVIDER,
}
