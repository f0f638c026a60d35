/*
 * Maps device notification permission codes to statuses.
 */
package kr.co.callalin.npaccount.push

enum class NPDeviceNotificationStatus(val code: Int) {
    Unknown(-1),
    Denied(1),
    Authorized(2);

    companion object {
        @JvmStatic
        fun getStatus(code: Int): NPDeviceNotificationStatus? {
            // Returns null for unmatched codes such as 0.
            return entries.find { it.code == code }
        }
    }
}
