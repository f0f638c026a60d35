package com.zenvitec.buzzad.benefit.config

/**
 * The settings the SDK was initialised with: the units' configs (pop, feed...), the feed's
 * config and the features' configs. A unit or feature that was not given reads as null.
 */
class BuzzAdBenefitBaseConfig @JvmOverloads constructor(
    val appId: String,
    private val unitConfigs: List<Any> = emptyList(),
    val feedConfig: UnitConfig? = null,
    private val featureConfigs: Map<ConfigurableFeature, Any> = emptyMap(),
) {
    /** The first unit config of the given class, or null. */
    fun <T> getUnitConfig(configClass: Class<T>): T? =
        unitConfigs.firstOrNull { configClass.isInstance(it) }?.let { configClass.cast(it) }

    /** The feature's config when it is of the given class, else null. */
    fun <T> getFeatureConfig(feature: ConfigurableFeature, configClass: Class<T>): T? =
        featureConfigs[feature]?.takeIf { configClass.isInstance(it) }?.let { configClass.cast(it) }
}
