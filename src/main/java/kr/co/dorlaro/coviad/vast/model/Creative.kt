package kr.co.dorlaro.coviad.vast.model

/**
 * The linear creative of an ad: its id, length in seconds, tracking urls by event name (the
 * impression and quartile events, "start", and "<n>sec" progress events), clicks and video file.
 */
class Creative {
    var creativeId: Int = 0
    var duration: Int = 0
    val trackEvents: HashMap<String, ArrayList<Tracking>> = hashMapOf("" to ArrayList(), "start" to ArrayList())
    val videoClicks: VideoClicks = VideoClicks()
    val mediaFile: MediaFile = MediaFile()
}

/** The click-through url of a creative and the urls that count a click. */
class VideoClicks {
    var clickThrough: String = ""
    val clickTracking: ArrayList<String> = ArrayList()
}

/** The mp4 file of a creative. */
class MediaFile {
    var delivery: String = ""
    var type: String = ""
    var width: Int = 0
    var height: Int = 0
    var url: String = ""
}
