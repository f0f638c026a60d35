package com.naver.ads

import android.util.Log
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicInteger

abstract class NasLogger {
    companion object {
        /**
         * Starts at NONE, whose code is Log.ASSERT and so above ERROR; at that level every
         * v/d/i/w/e call is dropped.
         */
        private val logLevelCode = AtomicInteger(LogLevel.NONE.code)

        private fun printLog(
            level: LogLevel, tag: String, msg: String?, vararg args: Any?
        ) {
            // Messages below the current threshold are discarded before any formatting work.
            if (level.code < logLevelCode.get()) {
                return
            }

            // The prefix is added only once, so "Foo" becomes "NaverAdsServices.Foo" and
            // "NaverAdsServices.Foo" stays as it is.
            var printTag = if (tag.startsWith("NaverAdsServices.")) tag   else "NaverAdsServices.$tag"
            // A null message logs nothing, even when args are given.
            if (msg != null) {
                val printMsg = try {
                    val newArgs = convertThrowables(args)
                    String.format(msg, *newArgs)
                } catch (t: Throwable) {
                    // Fall back to the unformatted message if formatting fails
                    msg
                }
                // LogLevel codes are the android.util.Log priority constants, so they can be
                // passed straight through as the priority.
                Log.println(level.code, printTag, printMsg)
            }
        }

        /**
         * Throwable arguments are turned into text before formatting, so a %s placeholder prints
         * the stack trace or the offline note rather than the throwable's toString.
         */
        private fun convertThrowables(args: Array<out Any?>): Array<Any?> {
            return args.map { arg ->
                if (arg is Throwable) getThrowableString(arg) else arg
            }.toTypedArray()
        }

        /**
         * Send a VERBOSE log message.
         *
         * @param   tag A string that identifies the source of a log entry, usually a method name or class name.
         * @param   msg (Optional) the message you would like logged.
         * @param   args (Optional) the arguments to message.
         *
         */
        fun v(tag: String, msg: String?, vararg args: Any?) {
            printLog(LogLevel.VERBOSE, tag, msg, *args)
        }

        /**
         * Send a DEBUG log message.
         *
         * @param   tag A string that identifies the source of a log entry, usually a method name or class name.
         * @param   msg (Optional) the message you would like logged.
         * @param   args (Optional) the arguments to message.
         *
         */
        @JvmStatic
        fun d(tag: String, msg: String?, vararg args: Any?) {
            printLog(LogLevel.DEBUG, tag, msg, *args)
        }

        /**
         * Send an INFO log message.
         *
         * @param   tag A string that identifies the source of a log entry, usually a method name or class name.
         * @param   msg (Optional) the message you would like logged.
         * @param   args (Optional) the arguments to message.
         *
         */
        fun i(tag: String, msg: String?, vararg args: Any?) {
            printLog(LogLevel.INFO, tag, msg, *args)
        }

        /**
         * Send a WARN log message.
         *
         * @param   tag A string that identifies the source of a log entry, usually a method name or class name.
         * @param   msg (Optional) the message you would like logged.
         * @param   args (Optional) the arguments to message.
         *
         */
        fun w(tag: String, msg: String?, vararg args: Any?) {
            printLog(LogLevel.WARN, tag, msg, *args)
        }

        /**
         * Send an ERROR log message.
         *
         * @param   tag A string that identifies the source of a log entry, usually a method name or class name.
         * @param   msg (Optional) the message you would like logged.
         * @param   args (Optional) the arguments to message.
         *
         */
        @JvmStatic
        fun e(tag: String, msg: String?, vararg args: Any?) {
            printLog(LogLevel.ERROR, tag, msg, *args)
        }

        /**
         * When offline, this prints a one-line note instead of a full stack trace; otherwise tabs
         * are replaced with four spaces.
         */
        private fun getThrowableString(t: Throwable): String {
            if (isCausedByUnknownHostException(t)) {
                return "UnknownHostException (no network)"
            }
            return Log.getStackTraceString(t).trim().replace("\t", "    ")
        }

        /**
         * Walks the cause chain to its end and returns true if any link is an
         * UnknownHostException, however deeply it is wrapped.
         */
        private fun isCausedByUnknownHostException(t: Throwable): Boolean {
            var throwable: Throwable = t
            while (true) {
                if (throwable is UnknownHostException) {
                    return true
                }
                if (null == throwable.cause) {
                    return false
                }
                throwable = throwable.cause as Throwable
            }
        }
    }

    enum class LogLevel(val code: Int) {
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), NONE(Log.ASSERT);

        companion object
    }
}
