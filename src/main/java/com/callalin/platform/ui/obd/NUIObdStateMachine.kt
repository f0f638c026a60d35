package com.callalin.platform.ui.obd

import android.content.Context
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.OBD
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.platform.ui.R
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.util.NUILocaleManager

@ExcludeFromDocs
object NUIObdStateMachine {

    /**
     * 실행 단계를 정의합니다.
     *
     * @property index 단계 실행 순서를 나타냅니다.
     */
    enum class Step(val index: Int) {
        /**
         * begin and success compare only these indexes, so their order defines the allowed
         * sequence. NEW is -1, which is below every other step.
         */
        NEW(-1),
        INITIALIZE(0),
        CHECK_BUILD_VERSION(1),
        CHECK_RESOURCE_VERSION(2),
        CHECK_RESOURCE(3),
        DOWNLOAD_RESOURCE(4),
        VALIDATE_RESOURCE(5),
        GET_RESOURCE_PATH(6),
        WIFI_CONNECTED_NOTIFICATION(7),
        OPEN_STORE(8),
        REMOVE_ALL_RESOURCE(9),
        GET_EXECUTION_INFO(10)
    }

    /**
     * 상태 정보를 나타내는 Sealed Class입니다.
     * 각 상태는 특정 실행 단계와 연결됩니다.
     */
    sealed class State {
        abstract val step: NUIObdStateMachine.Step
        data object New : State() {
            override val step get() = NUIObdStateMachine.Step.NEW
        }
        data object Initialize : State() {
            override val step get() = NUIObdStateMachine.Step.INITIALIZE
        }
        data object CheckBuildVersion : State() {
            override val step get() = NUIObdStateMachine.Step.CHECK_BUILD_VERSION
        }
        /**
         * prev keeps the state from before begin, so rollback can return to it.
         */
        data class InFlight(override val step: NUIObdStateMachine.Step, val prev: State) : State()
        data object CheckResource : State() {
            override val step get() = NUIObdStateMachine.Step.CHECK_RESOURCE
        }
    }

    /**
     * Each method reads this once into a local, so its checks and its write use the same value.
     */
    @Volatile
    private var state: State = State.New

    /**
     * Error messages in begin read this, so it must be set before begin can fail.
     */
    private lateinit var applicationContext: Context

    /**
     * 현재 애플리케이션 Context를 설정합니다.
     */
    fun setApplicationContext(context: Context) {
        applicationContext = context
    }


    /**
     * 새로운 단계를 시작합니다.
     *
     * @param step 시작할 단계입니다.
     * @param required 필요한 상태입니다. (기본값: null)
     * @return 오류 정보를 포함한 [NUIError] 객체.
     */

    @Synchronized
    fun begin(step: Step, required: State? = null): NUIError {
        val state = this.state

        // 이미 실행 중인 단계가 있는 경우
        if (state is NUIObdStateMachine.State.InFlight) {
            val error = NUIError(
                NUIObdErrorCode.ApiAlreadyRunning.code,
                NUILocaleManager.localizedContext(applicationContext)
                    .getString(R.string.npres_common_api_integration_error),
                "Now running ${(state as NUIObdStateMachine.State.InFlight).step}. Can't start $step. current=$state",
            )
            return error
        }

        // 이전 단계가 준비되지 않은 경우
        if (required != null && state.step.index < required.step.index) {
            val code = when (state) {
                is NUIObdStateMachine.State.New -> NUIObdErrorCode.Uninitialized.code
                is NUIObdStateMachine.State.Initialize -> NUIObdErrorCode.CheckBuildVersionNotCalled.code
                is NUIObdStateMachine.State.CheckBuildVersion -> NUIObdErrorCode.CheckResourceNotCalled.code
                else -> NUIObdErrorCode.DownloadManifestFailed.code
            }

            // An unmet prerequisite sends the machine back to New, so the caller must start again
            // from initialization.
            reset()

            val error = NUIError(
                code,
                NUILocaleManager.localizedContext(applicationContext)
                    .getString(R.string.npres_common_api_integration_error),
                "Step $step requires $required but current=$state",
            )
            return error
        }

        // 새로운 단계 실행 상태로 전환
        this.state = NUIObdStateMachine.State.InFlight(step, state)

        return NUIError(NUIObdErrorCode.Success.code, "")
    }

    /**
     * 상태를 초기화합니다.
     *
     * @param to 초기화할 대상 상태입니다. (기본값: New)
     */
    fun reset(to: State = NUIObdStateMachine.State.New) {
        ToyLog.dd("Reset state : $to")
        state = to
    }

    /**
     * 이전 상태로 롤백합니다.
     *
     * @return 롤백 성공 여부를 나타냅니다.
     */
    fun rollback(): Boolean {
        val state = this.state
        if (state is NUIObdStateMachine.State.InFlight) {
            ToyLog.dd("Rollback state : ${(state as NUIObdStateMachine.State.InFlight).prev}")
            this.state = (state as NUIObdStateMachine.State.InFlight).prev
            return true
        }
        ToyLog.e(OBD.OBD, "Not in InFlight state. Current status is $state.")
        return false
    }

    /**
     * 새로운 상태로 전환합니다.
     *
     * @param step 현재 단계입니다.
     * @param next 전환할 새로운 상태입니다.
     */
    fun success(step: Step, next: State) {
        val state = this.state

        // 지정된 단계가 아닌 경우
        if (state !is NUIObdStateMachine.State.InFlight ||
            (state as NUIObdStateMachine.State.InFlight).step != step
        ) {
            ToyLog.e(
                OBD.OBD,
                "State mismatch: Expected to be in flight for '$step', but was in state '$state'.",
            )
            // A success for a step that is not in flight discards all progress.
            reset()
            return
        }

        // 이전 상태의 단계가 새로운 상태의 단계보다 큰 경우 롤백
        if ((state as NUIObdStateMachine.State.InFlight).prev.step.index > next.step.index) {
            rollback()
            return
        }
        ToyLog.dd("Next state : $next")
        this.state = next
    }

}
