package kr.co.dorlaro.coviad.vast.model

/** The ad server's answer code and message; cause is set when a local failure made the error. */
class VastAdError(var errorCode: String = "", var errorMessage: String = "") {
    var cause: Throwable? = null
}
