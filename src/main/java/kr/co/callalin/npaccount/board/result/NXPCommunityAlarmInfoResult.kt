package kr.co.callalin.npaccount.board.result

import com.callalin.core.requestpostman.result.NXClassInfo
import com.callalin.core.requestpostman.result.NXToyResult

/** The community's alarm info (as NPCommunity fills it): newRecordNum, or the error. */
class NXPCommunityAlarmInfoResult @JvmOverloads constructor(errorCode: Int = 0, errorText: String? = null, errorDetail: String? = null) :
    NXToyResult(errorCode, errorText, errorDetail) {

    var result: ResultSet = ResultSet()

    inner class ResultSet : NXClassInfo() {
        var newRecordNum: Int = 0
    }
}
