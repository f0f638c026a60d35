package kr.co.dorlaro.coviad.vast.model

/** What one VAST answer holds: the ad, its creative and extensions, or the server's error. */
class VastAd {
    var adId: String = ""
    var adSystem: String = ""
    var adTitle: String = ""
    var description: String = ""
    var playTypeAtpUrl: String = ""
    var playTypeCtpUrl: String = ""
    var videoAspectRatio: String = ""
    var viewableRate: Int = 0
    val adError: VastAdError = VastAdError()
    val vendor: Vendor = Vendor()
    val verification: Verification = Verification()
    val nativeItem: NativeItem = NativeItem()
    val creative: Creative = Creative()
}
