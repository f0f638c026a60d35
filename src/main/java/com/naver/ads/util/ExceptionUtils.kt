package com.naver.ads.util

object ExceptionUtils {
    /**
     * Unwraps the provided [Exception] if its class is exactly one of the specified [unwrapClasses].
     * If the given exception's class is none of [unwrapClasses] or its cause is not an [Exception],
     * the original [Exception] is returned.
     *
     * @param e The [Exception] to be unwrapped.
     * @param unwrapClasses: Vararg of [Class] instances representing the exceptions to be unwrapped.
     * @return The unwrapped [Exception], or the original [Exception] if no unwrapping is performed.
     */
    @JvmStatic
    fun unwrapException(e: Exception, vararg unwrapClasses: Class<*>): Exception {
        val unwrapClass = unwrapClasses.firstOrNull {
            // The class must match exactly, so subclasses of a listed class are not unwrapped.
            // Only one level is removed, and a null or non-Exception cause keeps e.
            e.javaClass == it
        }
        return unwrapClass?.let {
            e.cause as? Exception
        } ?: e
    }
}
