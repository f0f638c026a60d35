package com.zenrovel.cashblock.domain.model.support.entity

import org.joda.time.DateTime

/**
 * One support notice: its id (the notice screen asks for it), subject, html body and time.
 */
data class NoticeData(val noticeId: String, val subject: String, val body: String, val noticeDateTime: DateTime?)

/**
 * The notice call's result is the notice itself.
 */
typealias EntityNotice = NoticeData

/**
 * The notice list call's result: the notices of the asked page, in the server's order.
 */
typealias EntityNoticeList = List<NoticeData>
