package kr.co.dorlaro.coviad

/**
 * The ad SDK's failure: an empty or malformed VAST document, or a configuration value it does not
 * know.
 */
class CoviException(message: String?) : Exception(message)
