package kr.co.dorlaro.coviad.vast.model

/** The native ad texts and images of an ad (the native_item extension). */
class NativeItem {
    var adChannel: String = ""
    var title: String = ""
    var name: String = ""
    var logo: String = ""
    var adIdentity: String = ""
    var subCopy: String = ""
    var bodyCopy: String = ""
    var thumbnail: String = ""
    var landingButton: String = ""
    var landingTitle: String = ""
    var coviLog: String = ""
    var endCard: String = ""
}
