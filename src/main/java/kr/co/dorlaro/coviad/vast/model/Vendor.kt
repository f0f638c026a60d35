package kr.co.dorlaro.coviad.vast.model

/** The third-party vendor extension of an ad: its name, the vendor's body and its role. */
class Vendor {
    var name: String = ""
    var body: String = ""
    var role: String = ""
}
