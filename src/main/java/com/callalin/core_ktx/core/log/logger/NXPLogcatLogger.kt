/*
 * Sends log lines to Android logcat under a single tag through a background queue. addLog
 * assembles one line and hands it to a channel, and a coroutine started in init drains that
 * channel on the IO dispatcher, chunks each line and picks the Log method by level.
 */
package com.callalin.core_ktx.core.log.logger

import android.util.Log
import com.callalin.core_ktx.core.log.constant.NXPLogLevel
import com.callalin.core_ktx.core.log.model.NXPLogCategory
import com.callalin.core_ktx.core.log.model.NXPStackTraceInfo
import com.callalin.core_ktx.core.log.model.NXPToyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class NXPLogcatLogger : NXPLogger() {
    /**
     * Up to 2048 characters per logcat call. A 5000-character log prints as chunks of 2048, 2048
     * and 904, and the last two are prefixed with CONTINUE_DELIMITER.
     */
    private val LOG_CHUNK_SIZE = 2 * 1024

    private val TOY_LOG_TAG = "[ToyLog]"
    private val CONTINUE_DELIMITER = "!CONTINUE!"

    /**
     * The default capacity is rendezvous, so send in addLog blocks the caller until the single
     * consumer receives the message, which keeps messages in send order.
     */
    private val channel = Channel<NXPToyLog>()

    init {
        CoroutineScope(Dispatchers.IO).launch {
            for (msg in channel) {
                // Write the log in chunks of LOG_CHUNK_SIZE, prefixing continuation chunks
                var index = 0
                while (index < msg.log.length) {
                    var str = msg.log.substring(index, minOf(index + LOG_CHUNK_SIZE, msg.log.length))

                    if (index > 0) {
                        str = CONTINUE_DELIMITER + str
                    }

                    when (msg.logLevel) {
                        NXPLogLevel.VERBOSE -> Log.v(TOY_LOG_TAG, str)
                        NXPLogLevel.DEBUG -> Log.d(TOY_LOG_TAG, str)
                        NXPLogLevel.DEVELOP -> Log.d(TOY_LOG_TAG, str)
                        NXPLogLevel.INFO -> Log.i(TOY_LOG_TAG, str)
                        NXPLogLevel.ERROR -> Log.e(TOY_LOG_TAG, str)
                    }

                    index += LOG_CHUNK_SIZE
                }
            }
        }
    }

    override fun addLog(
        logLevel: NXPLogLevel,
        category: NXPLogCategory?,
        integrationTestCode: String?,
        message: String?,
        featureMap: Map<Any, Any?>?,
        stackTraceInfo: NXPStackTraceInfo
    ) {
        var log = ""

        if (message.isNullOrEmpty()) return

        // Only an empty, non-null code drops the angle-bracket tag, as happens with the empty
        // string that getName returns for NotDefine.
        if (integrationTestCode != null && integrationTestCode.isEmpty()) {
            log += " "
        } else {
            log += "<${integrationTestCode}> "
        }

        log += "${message} "

        if (!featureMap.isNullOrEmpty()) {
            log += "${featureMap.toPrettyJsonString()}"
        }

        log += stackTraceInfo.toString()

        runBlocking {
            channel.send(NXPToyLog(logLevel, log))

        }
    }
}
