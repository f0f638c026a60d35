/*
 * Extends NXToyResult with a consent-state payload; the JvmOverloads constructor lets Java callers
 * omit any trailing error arguments, defaulting to code 0 and null texts.
 */
package kr.co.callalin.npaccount.board.result

import com.callalin.core.requestpostman.result.NXClassInfo
import com.callalin.core.requestpostman.result.NXToyResult

class NXPUserConsentStateResult @JvmOverloads constructor(errorCode: Int = 0, errorText: String? = null, errorDetail: String? = null) :
    NXToyResult(errorCode, errorText, errorDetail) {

    /**
     * Starts as a default ResultSet, so readers get defaults rather than null until populated.
     */
    var result : ResultSet = ResultSet()

    /**
     * Declared inner, so each ResultSet keeps a reference to its outer result object.
     */
    inner class ResultSet : NXClassInfo() {
        var agreedAt : String = ""
        var agreementStatus : Int = 0
    }
}
