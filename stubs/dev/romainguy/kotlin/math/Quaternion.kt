package dev.romainguy.kotlin.math

/*
 * Stand-in for kotlin-math's Quaternion (dev.romainguy:kotlin-math), which Maven Central doesn't
 * serve as a jar. Only what its callers use (CaulyHelper's normalize): the four components and
 * the constructor taking them.
 */
data class Quaternion(
    var x: Float = 0.0f,
    var y: Float = 0.0f,
    var z: Float = 0.0f,
    var w: Float = 1.0f,
)
