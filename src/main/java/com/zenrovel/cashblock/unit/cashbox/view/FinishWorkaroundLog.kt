/*
 * Info message logged each time finish() moves a reordered activity's task to front, describing
 * the back-press problem this step addresses.
 */
package com.zenrovel.cashblock.unit.cashbox.view

internal val FinishWorkaroundLog: () -> String = {
    "finish - messages\n| Android SDK 19, 24, 25\n| 4.4.2 platform issues for FLAG_ACTIVITY_REORDER_TO_FRONT,\n| reordered activity back press will go to home unexpectedly,\n| Workaround: move reordered activity current task to front when it's finished.        "
}
