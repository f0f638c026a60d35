package com.callalin.core_ktx.core.networking.rpcs.stamp

/**
 * rawValue holds the numeric status code. The values have gaps, e.g. 41 to 50 and 92 to 921, so
 * they cannot be treated as a dense range.
 */
enum class NXPStampStatus (val rawValue: Int) {
    /**
     * (한국어)
     * Unknown, dafault error stamp status
     *
     * (English)
     * Unknown, dafault error stamp status
     */
    Unknown(-1),
    /**
     * (한국어)
     * 스탬프가 발행됨
     *
     * (English)
     * Stamp is issued
     */
    Issued(10),
    /**
     * (한국어)
     * 스탬프가 동기화 전이며, 층돌을 검사할 수 있는 상태
     *
     * (English)
     * Stamp is before synchronization and can be checked for conflicts
     */
    Verified(40),
    /**
     * (한국어)
     * 스탬프 전달 실패함, 재요청을 할 수 있는 상태
     *
     * (English)
     * Stamp delivery is failed, re-request can be sent
     */
    DeliveryFailed(41),
    /**
     * (한국어)
     * 스탬프가 동기화 전이며, 중복 지급을 확인한 상태
     *
     * (English)
     * Stamp is before synchronization and confirmed duplicated stamps
     */
    Finished(50),
    /**
     * (한국어)
     * 스탬프가 동기화 전이며, 중복 지급을 확인한 상태, Delivery.reject.finish.event
     *
     * (English)
     * Stamp is before synchronization and confirmed duplicated stamps
     */
    FinishedDeliveryReject(51),
    /**
     * 일부 환불된 묶음 - 지급실패
     */
    PartialRefund(91),
    /**
     * (한국어)
     * 스탬프 전부 환불, 지급실패
     *
     * (English)
     * All stamps are refund; delivery failed
     */
    Refund(92),
    /**
     * 어뷰저 - 지급실패
     */
    AbuserFinished(97),
    /**
     * 스탬프 전부 원값환불
     */
    CashRefund(921);

    companion object {
        /**
         * Any code with no matching entry, e.g. 0 or 93, maps to Unknown. Both -1 and unmatched
         * codes therefore give Unknown.
         */
        fun convertIntToStatus(value: Int): NXPStampStatus {
            return entries.find{it.rawValue == value} ?: Unknown
        }
    }
}
