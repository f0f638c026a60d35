package org.brotli.dec

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import kr.co.dorlaro.coviad.CoviConfig
import okhttp3.OkHttpClient

/**
 * Merged short-name holder (release build) of two values, intBuffer and byteBuffer, whose roles
 * classId picks: 2 the video ad SDK's request (the http client in intBuffer, the request's
 * CoviConfig in byteBuffer), 4 the binding of the common header (its RelativeLayout root in
 * byteBuffer, the line layout in intBuffer), 5 a feed list's scroll tracker (the list in byteBuffer,
 * the last snapshot of its item tops by position, a SparseArray, in intBuffer; null restarts it).
 */
class IntReader : ViewBinding {
    @JvmField
    val classId: Int

    @JvmField
    var intBuffer: Any? = null

    @JvmField
    var byteBuffer: Any? = null

    constructor(config: CoviConfig) {
        classId = 2
        byteBuffer = config
        intBuffer = OkHttpClient()
    }

    constructor(root: RelativeLayout, lineLayout: LinearLayout, classId: Int) {
        this.classId = classId
        byteBuffer = root
        intBuffer = lineLayout
    }

    constructor(listView: View, classId: Int) {
        this.classId = classId
        byteBuffer = listView
    }

    /** Only the header binding (classId 4) has a root. */
    override fun getRoot(): View = byteBuffer as View
}
