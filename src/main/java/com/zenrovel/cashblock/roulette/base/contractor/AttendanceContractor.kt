/*
 * Per-context singleton that loads the attendance missions listed in remote config and shows them
 * in a popup dialog. requestList fetches the list for callers. sync first checks
 * AttendancePreference flags to decide whether to fetch at all, then hands the result to
 * AttendanceSyncCallback, which may call back into showView. Collaborators are created lazily from
 * the stored context on first use.
 */
package com.zenrovel.cashblock.roulette.base.contractor

import android.content.Context
import com.zenrovel.cashblock.basement.app.BlockBaseActivity
import com.zenrovel.cashblock.business.data.interact.service.mission.MissionInteractor
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.model.mission.entity.MissionStateData
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder
import com.zenrovel.cashblock.roulette.base.data.preference.AttendancePreference
import com.zenrovel.cashblock.roulette.base.widget.dialog.DialogPopupAttendanceView

internal class AttendanceContractor private constructor(private val context: Context) {
    /**
     * The private constructor is handed to SingletonContextHolder, so instances are obtained
     * through the companion rather than built directly.
     */
    companion object: SingletonContextHolder<AttendanceContractor>(::AttendanceContractor)
    private val remoteProperty: BlockRemoteProperty by lazy { BlockRemoteProperty.instance(context = context) }
    private val attendanceSetting: AttendancePreference by lazy { AttendancePreference.instance(context = context) }
    private val session: SessionUseCase by lazy { SessionUseCase.instance(context = context) }
    private val interactor: MissionInteractor.Mission by lazy {
        MissionInteractor.Mission(
            context = context,
            blockConfig = session.blockConfig
        )
    }
    fun requestList(callback: (List<MissionStateData>?) -> Unit) {
        val missionIdList = remoteProperty.roulette.mission.attendance
        // An empty ID list returns null at once, without any mission request.
        if (missionIdList.isEmpty()) {
            callback(null)
        } else {
            interactor.retrieveMission(
                missionIdList = missionIdList,
                resultCallback = AttendanceListCallback(callback = callback)
            )
        }
    }
    fun showView(ownerActivity: BlockBaseActivity, attendanceList: List<MissionStateData>) {
        val popupView = DialogPopupAttendanceView.create(ownerActivity = ownerActivity, missionList = attendanceList)
        ownerActivity.putDialogView(dialogView = popupView)
        popupView.show(false)
    }
    fun sync(ownerActivity: BlockBaseActivity, callback: () -> Unit) {
        // Two gates come first: if no dialog is needed, or no mission request is needed, the
        // callback runs immediately with no network call; missions are retrieved only when both
        // flags ask for it.
        val verified = !attendanceSetting.getNeedShowDialog()
        if (verified) {
            callback()
            return
        }
        val verified2 = !attendanceSetting.getNeedRequestMission()
        if (verified2) {
            callback()
        } else {
            // From here the callback is invoked by AttendanceSyncCallback, not by this method.
            interactor.retrieveMission(
                missionIdList = remoteProperty.roulette.mission.attendance,
                resultCallback = AttendanceSyncCallback(
                    callback = callback,
                    contractor = this,
                    activity = ownerActivity
                )
            )
        }
    }
}
