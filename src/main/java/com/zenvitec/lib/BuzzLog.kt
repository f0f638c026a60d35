package com.zenvitec.lib

/**
 * The older SDK modules' log name; it writes through [com.zenvitec.buzzlib.logger.BuzzLog].
 */
object BuzzLog {
    @JvmStatic
    fun v(tag: String, message: String) = com.zenvitec.buzzlib.logger.BuzzLog.v(tag, message)

    @JvmStatic
    fun d(tag: String, message: String) = com.zenvitec.buzzlib.logger.BuzzLog.d(tag, message)

    @JvmStatic
    fun d(tag: String, throwable: Throwable) =
        com.zenvitec.buzzlib.logger.BuzzLog.d(tag, android.util.Log.getStackTraceString(throwable))

    @JvmStatic
    fun i(tag: String, message: String) = com.zenvitec.buzzlib.logger.BuzzLog.i(tag, message)

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) =
        com.zenvitec.buzzlib.logger.BuzzLog.w(tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) =
        com.zenvitec.buzzlib.logger.BuzzLog.e(tag, message, throwable)

    @JvmStatic
    fun e(tag: String, throwable: Throwable) = com.zenvitec.buzzlib.logger.BuzzLog.e(tag, throwable)
}
