/*
 * Writes log lines through ToyLog using reflection: init looks up ToyLog's object instance and its
 * first member named dd, and dd calls that function. If the lookup throws, the error is printed
 * and dd logs nothing.
 */
package com.callalin.platform.inface.log

import com.callalin.core_ktx.core.log.ToyLog
import kotlin.reflect.KFunction

internal object NXPInfaceLog
{
    private var toyLogInstance: Any? = null
    private var ddLog : KFunction<*>? = null
    init {
        try
        {
            val toyLog = ToyLog
            val kotlin = ToyLog::class.java.kotlin
            toyLogInstance = kotlin.objectInstance
            ddLog = kotlin.members.filterIsInstance<KFunction<*>>().firstOrNull { it.name == "dd" }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    fun dd(message: String)
    {
        var value = message
        toyLogInstance?.let {
            // Removes only one trailing newline, so "a\n\n" is logged as "a\n".
            if(value.endsWith('\n')) {
                value = value.substring(0, value.length - 1)
            }

            ddLog?.call(it, value)
        }
    }
}
