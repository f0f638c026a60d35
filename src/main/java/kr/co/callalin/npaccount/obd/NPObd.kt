/*
 * Wraps NUIObd behind a singleton whose calls are all gated by NUIObdStateMachine. Most methods
 * log the call through the plex log, then ask the state machine to begin a step. If that returns a
 * non-success error, they log it and report it to the caller, then return without touching NUIObd.
 * Otherwise they delegate to NUIObd, and its callbacks may mark the step successful, reset or roll
 * back the machine before posting results to the listener on the main dispatcher. The shown states
 * chain initialize, then checkBuildVersion, then checkResource, then downloadResource, each step
 * passing begin the state the previous one leaves behind.
 */
package kr.co.callalin.npaccount.obd

import android.content.Context
import android.content.Intent
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.OBD
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.obd.NUIObd
import com.callalin.platform.ui.obd.NUIObdErrorCode
import com.callalin.platform.ui.obd.NUIObdStateMachine
import com.callalin.platform.ui.obd.log.NUIObdPlexLog
import kr.co.callalin.npaccount.obd.listener.NPObdCheckBuildVersionResultListener
import kr.co.callalin.npaccount.obd.listener.NPObdCheckResourceProgressListener
import kr.co.callalin.npaccount.obd.listener.NPObdCheckResourceResultListener
import kr.co.callalin.npaccount.obd.listener.NPObdCheckResourceVersionResultListener
import kr.co.callalin.npaccount.obd.listener.NPObdDownloadResourceDownloadedListener
import kr.co.callalin.npaccount.obd.listener.NPObdDownloadResourceProgressListener
import kr.co.callalin.npaccount.obd.listener.NPObdDownloadResourceResultListener
import kr.co.callalin.npaccount.obd.listener.NPObdGetExecutionInfoResultListener
import kr.co.callalin.npaccount.obd.listener.NPObdValidateResourceProgressListener
import kr.co.callalin.npaccount.obd.result.model.NPObdBuildVersionStatus
import kr.co.callalin.toy.listener.NPListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * NPObd declares no fields, so every piece of progress between calls lives in NUIObdStateMachine
 * and NUIObd, and calls from different places share that one machine.
 */
object NPObd {

    fun initialize(
        applicationContext: Context,
        applicationId: String,
        listener: NPListener
    ) {
        NUIObd.apply {
            // The call is logged before the state check, so calls that begin later rejects still
            // show up in the plex log along with their error result.
            val function = NUIObdPlexLog.PlexLogFunction.Initialize
            NUIObd.functionCallPlexLog(function, applicationId)

            // Only the step is given here, with no expected state, unlike the later methods that
            // pass one.
            val error =
                NUIObdStateMachine.begin(NUIObdStateMachine.Step.INITIALIZE)

            // Errors are compared by code rather than by identity, so any error object carrying
            // the Success code lets the call proceed.
            if (error.code != NUIObdErrorCode.Success.code) {
                ToyLog.d(OBD.OBD, "OBD State Error : ${error.detail}")

                functionResultErrorPlexLog(function, error, applicationId)
                // Each result is posted through a new MainScope, so the listener runs on the main
                // dispatcher whatever thread reported the result; callers therefore see it
                // asynchronously even on this early-return path.
                MainScope().launch {
                    listener.onFinished(error)
                }
                return
            }

            // Inside apply, this is NUIObd, so this calls NUIObd.initialize with two arguments and
            // a callback, not NPObd.initialize again.
            this.initialize(
                applicationContext,
                applicationId
            ) { isSuccess, code, text ->
                // 초기화 성공 여부에 따라 상태를 Initialize 또는 New로 되돌린다.
                NUIObdStateMachine.reset(
                    if (isSuccess) NUIObdStateMachine.State.Initialize
                    else NUIObdStateMachine.State.New
                )
                MainScope().launch {
                    listener.onFinished(code, text)
                }
            }
        }

    }

    /**
     * This method logs no plex call or error, unlike its neighbours, and it begins its step only
     * when the machine can proceed from State.Initialize.
     */
    fun getExecutionInfo(
        applicationContext: Context,
        listener: NPObdGetExecutionInfoResultListener
    ) {
        val error =
            NUIObdStateMachine.begin(NUIObdStateMachine.Step.GET_EXECUTION_INFO, NUIObdStateMachine.State.Initialize)

        if (error.code != NUIObdErrorCode.Success.code) {
            ToyLog.d(OBD.OBD, "OBD State Error : ${error.detail}")

            MainScope().launch {
                listener.onFinished(error)
            }

            return
        }

        // The callback only forwards the result; it calls none of success, reset or rollback, so
        // the state left by begin is not changed here.
        NUIObd.getExecutionInfo(applicationContext) { code, text, executionInfo ->
            MainScope().launch {
                listener.onFinished(code, text, executionInfo)
            }
        }
    }

    /**
     * Forwards the intent, null included, with no state check or logging, so it may be called at
     * any point in the flow.
     */
    fun onNewIntent(intent: Intent?) {
        NUIObd.onNewIntent(intent)
    }

    /*
    * @description
    *  OBD 초기화가 완료된 후, 버전 정보를 조회하는 함수입니다.
    */
    fun checkBuildVersion(
        applicationContext: Context,
        listener: NPObdCheckBuildVersionResultListener
    ) {
        // nuiObd is just a local name for the same NUIObd object that apply then uses as its
        // receiver.
        val nuiObd = NUIObd
        nuiObd.apply {
            val function = NUIObdPlexLog.PlexLogFunction.CheckBuildVersion
            functionCallPlexLog(function)

            // State.Initialize is what initialize resets to on success, so a failed or missing
            // initialize makes this call return an error.
            val error =
                NUIObdStateMachine.begin(NUIObdStateMachine.Step.CHECK_BUILD_VERSION, NUIObdStateMachine.State.Initialize)

            if (error.code != NUIObdErrorCode.Success.code) {
                ToyLog.d(OBD.OBD, "OBD State Error : ${error.detail}")

                functionResultErrorPlexLog(function, error)
                MainScope().launch {
                    listener.onFinishedInternal(error)
                }

                return
            }

            // Every status other than the Error status counts as success; for example a status
            // that only asks for an update still records State.CheckBuildVersion.
            this.checkBuildVersion(
                applicationContext
            ) { status, message ->
                if (status == NPObdBuildVersionStatus.Error.status) {
                    // After an error the machine is reset with no target state given, so
                    // checkResource, which expects State.CheckBuildVersion, will fail its begin
                    // until this call succeeds again.
                    NUIObdStateMachine.reset()
                } else {
                    // This records State.CheckBuildVersion, the state that checkResource passes to
                    // begin.
                    NUIObdStateMachine.success(
                        NUIObdStateMachine.Step.CHECK_BUILD_VERSION,
                        NUIObdStateMachine.State.CheckBuildVersion
                    )
                }
                MainScope().launch {
                    // onFinishedInternal is used here instead of onFinished, both for the gate
                    // error and for the normal result.
                    listener.onFinishedInternal(status, message)
                }
            }
        }
    }

    /**
     * @description
     *  지정한 그룹의 리소스 상태를 점검합니다.
     *  checkBuildVersion 이후에 호출합니다.
     */
    fun checkResource(
        applicationContext: Context,
        groups: Array<String> = emptyArray(),
        progressListener: NPObdCheckResourceProgressListener?,
        resultListener: NPObdCheckResourceResultListener
    ) {
        // The groups default to an empty array and are passed unchanged to the plex log and to
        // NUIObd.checkResource.
        NUIObd.apply {
            val function = NUIObdPlexLog.PlexLogFunction.CheckResource
            functionCallPlexLog(function, groups = groups)

            // Begins only from State.CheckBuildVersion, so checkBuildVersion must have reported a
            // non-Error status first.
            val error =
                NUIObdStateMachine.begin(NUIObdStateMachine.Step.CHECK_RESOURCE, NUIObdStateMachine.State.CheckBuildVersion)

            if (error.code != NUIObdErrorCode.Success.code) {
                ToyLog.d(OBD.OBD, "OBD State Error : ${error.detail}")

                functionResultErrorPlexLog(function, error)
                MainScope().launch {
                    resultListener.onFinished(error)
                }

                return
            }

            this.checkResource(
                applicationContext,
                groups,
                { current, total ->
                    MainScope().launch {
                        // A null progressListener drops progress updates, but a coroutine is still
                        // launched for each one.
                        progressListener?.onProgress(current, total)
                    }
                },
                { status, downloadInfoJson, code, text ->
                    // The last value is the check's error, null when the check succeeded.
                    if (text == null) {
                        // Recording State.CheckResource is what lets downloadResource pass its own
                        // begin.
                        NUIObdStateMachine.success(
                            NUIObdStateMachine.Step.CHECK_RESOURCE,
                            NUIObdStateMachine.State.CheckResource
                        )
                    } else {
                        // A failed check rolls back instead of resetting, unlike the error path in
                        // checkBuildVersion.
                        NUIObdStateMachine.rollback()
                    }
                    MainScope().launch {
                        // The listener gets status, downloadInfoJson, code and text in both
                        // outcomes, so callers must inspect text to tell failure from success.
                        resultListener.onFinished(status, downloadInfoJson, code, text)
                    }
                }
            )
        }
    }

    /*
    * @description
    *  지정한 리소스 그룹의 버전을 검사합니다.
    */
    fun checkResourceVersion(
        applicationContext: Context,
        groups: Array<String> = emptyArray(),
        listener: NPObdCheckResourceVersionResultListener
    ) {
        NUIObd.apply {
            val function = NUIObdPlexLog.PlexLogFunction.CheckResourceVersion
            functionCallPlexLog(function, groups = groups)

            val error =
                NUIObdStateMachine.begin(NUIObdStateMachine.Step.CHECK_RESOURCE_VERSION, NUIObdStateMachine.State.Initialize)

            if (error.code != NUIObdErrorCode.Success.code) {
                ToyLog.d(OBD.OBD, "OBD State Error : ${error.detail}")

                functionResultErrorPlexLog(function, error)
                MainScope().launch {
                    listener.onFinished(error)
                }

                return
            }

            // The callback forwards status, code and text and makes no state-machine call.
            this.checkResourceVersion(applicationContext, groups) { status, code, text ->
                MainScope().launch {
                    listener.onFinished(status, code, text)
                }
            }
        }
    }

    /*
    * @description
    *  리소스를 다운로드합니다.
    *  checkResource 이후에 호출합니다.
    */
    fun downloadResource(
        applicationContext: Context,
        progressListener: NPObdDownloadResourceProgressListener?,
        downloadedListener: NPObdDownloadResourceDownloadedListener?,
        resultListener: NPObdDownloadResourceResultListener
    ) {
        NUIObd.apply {
            val function = NUIObdPlexLog.PlexLogFunction.DownloadResource
            functionCallPlexLog(function)

            val error =
                NUIObdStateMachine.begin(NUIObdStateMachine.Step.DOWNLOAD_RESOURCE, NUIObdStateMachine.State.CheckResource)

            if (error.code != NUIObdErrorCode.Success.code) {
                ToyLog.d(OBD.OBD, "OBD State Error : ${error.detail}")

                functionResultErrorPlexLog(function, error)
                MainScope().launch {
                    resultListener.onFinished(error)
                }

                return
            }

            // NUIObd.downloadResource takes four callbacks: progress, a per-file completion, the
            // final result and a trailing error lambda.
            this.downloadResource(
                applicationContext,
                { downloadInfoJson ->
                    MainScope().launch {
                        progressListener?.onProgress(downloadInfoJson)
                    }
                },
                { fileName, filePath ->
                    MainScope().launch {
                        downloadedListener?.onFinished(fileName, filePath)
                    }
                },
                { fileMap, version ->
                    MainScope().launch {
                        // Both the final result and the download error reach the same
                        // resultListener through different onFinished overloads.
                        resultListener.onFinished(fileMap, version)
                    }
                }
            ) { downloadError: NUIError ->
                MainScope().launch {
                    resultListener.onFinished(downloadError)
                }
            }
        }
    }

    /*
    * @description
    *  fileName으로 저장된 리소스의 어플리케이션 내 경로를 제공한다.
    */
    fun getResourcePath(applicationContext: Context, fileName: String): String? {
        // This path lookup skips both logging and the state machine, so it works in any state and
        // may return null.
        return NUIObd.getResourcePath(applicationContext, fileName)
    }

    fun openStore(applicationContext: Context) {
        // Neither plex logging nor a listener is used, so a rejected call is visible only in the
        // debug log.
        val error = NUIObdStateMachine.begin(NUIObdStateMachine.Step.OPEN_STORE)

        if (error.code != NUIObdErrorCode.Success.code) {
            ToyLog.d(OBD.OBD, "OBD State Error : ${error.detail}")
        } else {
            NUIObd.openStore(applicationContext)
            // Rolling back right after opening the store keeps OPEN_STORE from remaining as the
            // current step.
            NUIObdStateMachine.rollback()
        }
    }

    /*
    * @description
    *  WiFi 네트워크에 접속 시 다운로드 알림을 등록합니다.
    *
    * @param  message For notification message
    * @param  initialDelay notification initial delay
    */
    fun registerForWiFiConnectedNotification(
        applicationContext: Context,
        message: String,
        initialDelay: Long
    ) {
        val nuiObd = NUIObd
        nuiObd.apply {
            val function = NUIObdPlexLog.PlexLogFunction.RegisterForWiFiConnectedNotification
            functionCallPlexLog(function)

            val error =
                NUIObdStateMachine.begin(NUIObdStateMachine.Step.WIFI_CONNECTED_NOTIFICATION)

            if (error.code != NUIObdErrorCode.Success.code) {
                ToyLog.d(OBD.OBD, "OBD State Error : ${error.detail}")

                functionResultErrorPlexLog(function, error)
                // On a gate error this returns silently; the caller gets no result, because the
                // method returns Unit.
                return
            }

            nuiObd.registerForWiFiConnectedNotification(applicationContext, message, initialDelay)
            // As in openStore, the step is rolled back once registration is handed to NUIObd.
            NUIObdStateMachine.rollback()
        }
    }

    // 등록된 모든 리소스 파일을 삭제합니다.
    fun removeAllResource(applicationContext: Context): Boolean {
        val nuiObd = NUIObd
        nuiObd.apply {
            val function = NUIObdPlexLog.PlexLogFunction.RemoveAllResource
            functionCallPlexLog(function)

            val error =
                NUIObdStateMachine.begin(NUIObdStateMachine.Step.REMOVE_ALL_RESOURCE)

            if (error.code != NUIObdErrorCode.Success.code) {
                ToyLog.d(OBD.OBD, "OBD State Error : ${error.detail}")

                functionResultErrorPlexLog(function, error)
                // A rejected begin is reported as false, the same value the caller would see from
                // a removal that returned false.
                return false
            }

            val output = nuiObd.removeAllResource(applicationContext)
            // reset() runs whatever removeAllResource returned, so states recorded by the check
            // steps are dropped either way.
            NUIObdStateMachine.reset()
            return output
        }
    }

    /*
    * @description
    * 리소스의 유효성검사를 합니다.
    */
    fun validateResource(
        applicationContext: Context,
        groups: Array<String> = emptyArray(),
        progressListener: NPObdValidateResourceProgressListener?,
        resultListener: NPListener
    ) {
        NUIObd.apply {
            val function = NUIObdPlexLog.PlexLogFunction.ValidateResource
            functionCallPlexLog(function, groups = groups)

            val error =
                NUIObdStateMachine.begin(NUIObdStateMachine.Step.VALIDATE_RESOURCE, NUIObdStateMachine.State.Initialize)

            if (error.code != NUIObdErrorCode.Success.code) {
                ToyLog.d(OBD.OBD, "OBD State Error : ${error.detail}")

                functionResultErrorPlexLog(function, error)
                MainScope().launch {
                    resultListener.onFinished(error)
                }

                return
            }

            // As with checkResourceVersion, neither callback changes the state machine; results go
            // to an NPListener through its code-and-message overload.
            this.validateResource(
                applicationContext,
                groups,
                { current, total ->
                    MainScope().launch {
                        progressListener?.onProgress(current, total)
                    }
                },
                { code, message ->
                    MainScope().launch {
                        resultListener.onFinished(code, message)
                    }
                }
            )
        }
    }
}
