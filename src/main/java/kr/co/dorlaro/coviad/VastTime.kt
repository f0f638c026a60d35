package kr.co.dorlaro.coviad

/**
 * A VAST time "HH:MM:SS" or "HH:MM:SS.mmm" in whole seconds ("00:01:05.500" gives 65). Text that
 * is not such a time gives 0.
 */
fun String.timeFormatToSeconds(): Int {
    val fields = trim().split(":")
    if (fields.size != 3) return 0
    val hours = fields[0].toIntOrNull() ?: return 0
    val minutes = fields[1].toIntOrNull() ?: return 0
    val seconds = fields[2].substringBefore('.').toIntOrNull() ?: return 0
    return hours * 3600 + minutes * 60 + seconds
}
