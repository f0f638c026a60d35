package kr.co.callalin.npaccount.security

import android.app.Activity
import android.content.Context
import kr.co.callalin.npaccount.listener.NPNgsListener
import kr.co.callalin.npaccount.listener.NXPGetNgsmTokenListener

/**
 * The game security module as the account SDK drives it: initialize with the service id, run for
 * the signed-in user, follow the game's pause and resume, report detections and hand out its token.
 * Answers are (success, code, message).
 */
interface NPNexonGameSecurity {
    fun initialize(activity: Activity, serviceId: Int, listener: (Boolean?, Int?, String) -> Unit)

    fun run(npaCode: String, guid: String, listener: (Boolean?, Int?, String) -> Unit)

    fun onPause()

    fun onResume()

    fun setNgsDetect(listener: NPNgsListener)

    fun getNgsToken(applicationContext: Context, listener: NXPGetNgsmTokenListener)
}
