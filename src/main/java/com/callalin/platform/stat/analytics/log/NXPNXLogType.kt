/*
 * Maps each log kind to the type string it is sent under. NXPInternalStageLog takes
 * InternalStage's string as its default type.
 */
package com.callalin.platform.stat.analytics.log

/**
 * NXLog Type
 */
enum class NXPNXLogType(val logType: String) {
    Initialize("initialize"),
    InternalStage("NXLog_InternalStage"),
    SystemSnapshot("NXLog_SystemSnapshotM"),
    Summary("NXLog_SdkSummary"),
    InputEvent("NXLog_InputEventSequenceM"),
    DeviceSenso("NXLog_DeviceSensor"),
    Exception("NXLog_Exception")
}
