package kr.co.dorlaro.coviad.vast.model

/** The measurement verification script of an ad (the AdVerifications extension). */
class Verification {
    var vendor: String = ""
    var apiFramework: String = ""
    var browserOptional: String = ""
    var javascriptResourceUrl: String = ""
    var verificationParameters: String = ""
}
