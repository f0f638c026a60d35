package com.zenvitec.buzzad.benefit.annotation

/**
 * Marks an API that may change without notice.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class BuzzExperimentalApi
