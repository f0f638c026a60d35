package com.zenvitec.buzzbenefit.flexad

class TrackingResultAction(
    private val flex: BuzzFlex,
    private val trackingKey: String,
) {
    /**
     * Runs flex.trackingResult for this trackingKey as a suspend action.
     */
    suspend operator fun invoke() = flex.trackingResult(trackingKey)
}
