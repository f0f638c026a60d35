/*
 * Exposes the cash box entry points, each answering through a listener rather than a return value.
 * Every public call except setRewardListener first runs validSession, which asks SessionUseCase to
 * check the session. On success, getBoxList asks a RewardBoxInteractor.RewardBox for the requested
 * box ids and maps each RewardBoxListData through makeEntity into CashBoxInfo, while launch and
 * launchWithBlockServiceType wrap the activity and box id in a CashBoxLauncher. On failure,
 * callers get an empty list or a null launcher. setRewardListener only stores the reward callback
 * in CashBoxSettings.
 */
package com.zenrovel.cashblock.unit.cashbox

import android.app.Activity
import android.content.Context
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.service.rewardbox.RewardBoxInteractor
import com.zenrovel.cashblock.business.data.usecase.block.session.IBlockLoginAction
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxListData
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxLaunch
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxList
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxReward
import com.zenrovel.cashblock.unit.cashbox.model.CashBoxInfo
import com.zenrovel.cashblock.unit.cashbox.model.CashBoxLauncher

object CashBoxSDK {
    /**
     * BoxId 를 통해 CashBoxInfo 를 가져오기
     * @param context [Context]
     * @param listener [ICashBoxList]
     * @param list [List]
     */
    @JvmStatic
    fun getBoxList(context: Context, list: List<String>? = null, listener: ICashBoxList) {
        // Every path hands this same list to the listener, so it stays empty unless the retrieval
        // succeeds.
        val boxList = arrayListOf<CashBoxInfo>()
        // A null or empty id list is answered at once with the empty list, without a session check
        // or network work.
        if (list.isNullOrEmpty()) {
            listener.onResponse(boxList)
            return
        }
        validSession(context) { session, result ->
            when {
                result -> {
                    // The RewardBox is built from the session's blockConfig, so it is only created
                    // after checkSession has reported success.
                    val box = RewardBoxInteractor.RewardBox(context = context, blockConfigInfo = session.blockConfig)
                    box.retrieveBoxList(list) {
                        if (it is InteractDataResult.Success) {
                            it.contract.forEach { item ->
                                boxList.add(makeEntity(item))
                            }
                            listener.onResponse(boxList)
                        } else if (it is InteractDataResult.Failure) {
                            listener.onResponse(boxList)
                        }
                    }
                }
                else -> listener.onResponse(boxList)
            }
        }
    }

    /**
     * Launch 클래스 생성
     */
    @JvmStatic
    fun launch(activity: Activity, boxId: String, listener: ICashBoxLaunch) {
        validSession(activity) { _, result ->
            when {
                // The launcher is only built after a successful session check; on failure the
                // listener receives null.
                result -> listener.onLaunch(CashBoxLauncher(ownerActivity = activity, boxId = boxId))
                else -> listener.onLaunch(null)
            }
        }
    }


    /**
     * BlockServiceType 을 지정하여 Launch 클래스 생성
     */
    @JvmStatic
    fun launchWithBlockServiceType(activity: Activity, blockServiceType: BlockServiceType, boxId: String, listener: ICashBoxLaunch) {
        validSession(activity) { _, result ->
            when {
                // Works like launch, but the given BlockServiceType is passed on to the launcher.
                result -> listener.onLaunch(CashBoxLauncher(ownerActivity = activity, blockServiceType = blockServiceType, boxId = boxId))
                else -> listener.onLaunch(null)
            }
        }
    }

    /**
     * RewardBoxListData -> CashBoxInfo 로 형태 변환
     * @param entity [RewardBoxListData]
     * @return [CashBoxInfo]
     */
    fun makeEntity(entity: RewardBoxListData): CashBoxInfo =
        CashBoxInfo(
            boxId = entity.boxId,
            boxName = entity.boxName,
            period = entity.period,
            limitCount = entity.limitCount,
            remainCount = entity.remainCount,
            lotteryReward = entity.lotteryReward,
        )

    /**
     * 세션 체크
     * @param context [Context]
     * @param loginCallback [Function]
     */
    private fun validSession(context: Context, loginCallback: (sessionUseCase: SessionUseCase, result: Boolean) -> Unit) {
        // The session check result arrives through IBlockLoginAction, so callers continue only
        // inside loginCallback.
        val sessionUseCase = SessionUseCase.instance(context)
        sessionUseCase.checkSession(object : IBlockLoginAction {
            override fun onFailure(reason: String) {
                // The failure reason is dropped, and callers only see false.
                loginCallback(sessionUseCase, false)
            }

            override fun onSuccess() {
                loginCallback(sessionUseCase, true)
            }
        })
    }

    /**
     * ICashBoxReward 등록
     * @param reward [ICashBoxReward]?
     */
    @JvmStatic
    fun setRewardListener(reward: ICashBoxReward?) {
        // This replaces any previously stored callback, and passing null clears it.
        CashBoxSettings.update(
            appCashBoxRewardCallback = reward,
        )
    }
}
