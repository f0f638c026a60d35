/*
 * Shows a list of user-consent items that arrive as a JSON string, and lets the user change a
 * consent or open an item's external link. newInstance stores the title and JSON in the arguments,
 * and onCreate parses them into userConsentInfoList. activityCreated sets up the title bar, then
 * on an IO coroutine queries the current state of each item whose buttonType is 2, one item at a
 * time. When the queries finish, it builds the RecyclerView on the main thread. The adapter and
 * dataUserSettingListener share that list and change each entry's agreement in place.
 * onDestroyView cancels the query job and clears the binding.
 */
package kr.co.callalin.toy.android.ui.board

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvitec.NuiUserConsentListViewBinding
import com.google.gson.reflect.TypeToken
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.toylog.ToyLog
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.utils.NXPNetworkUtil
import com.callalin.core_ktx.core.utils.NXPToastUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.launch
import kr.co.callalin.mdev.android.view.listener.NXClickListener
import kr.co.callalin.npaccount.NXToyLocaleManager
import kr.co.callalin.npaccount.board.NXBoardManager
import kr.co.callalin.npaccount.board.result.NXPUserConsentStateResult
import kr.co.callalin.npaccount.listener.NXPUserConsentStateListener
import kr.co.callalin.toy.android.R
import kr.co.callalin.toy.android.ui.NPDialogBase
import kr.co.callalin.toy.android.ui.board.adapter.NUIUserConsentListAdapter
import kr.co.callalin.toy.android.ui.board.view.NXPDataUserSettingListener
import kr.co.callalin.toy.android.ui.common.model.NXPCommonTitleBarInfo

class NUIUserConsentListDialog: NPDialogBase() {
    companion object{
        // [*] Key Value
        const val KEY_TITLE                         = "title"
        const val KEY_USER_CONSENT_INFO             = "userConsentInfo"

        var titleName = ""

        /**
         * The theme from getToyDefaultTheme goes under "android:theme", and userConsent is parsed
         * later as a JSON array of UserConsentInfo.
         */
        fun newInstance(activity: Activity, title: String, userConsent: String): NUIUserConsentListDialog {
            return NUIUserConsentListDialog().apply {
                arguments = Bundle().apply {
                    putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity))
                    putString(KEY_TITLE, title)
                    putString(KEY_USER_CONSENT_INFO, userConsent)
                }
            }
        }
    }

    /**
     * Set in onCreate. The adapter, the startup query and the set-state callback all read this
     * same list and write to its entries' agreement fields.
     */
    lateinit var userConsentInfoList: List<UserConsentInfo>
    private lateinit var title: String
    private var binding: NuiUserConsentListViewBinding? = null
    /**
     * Kept so that onDestroyView can cancel the state queries if the view goes away before they
     * finish.
     */
    private var consentStateJob: Job? = null

    /**
     * Inflates with no parent and keeps the binding for activityCreated. onDestroyView releases
     * it.
     */
    override fun createView(): View? {
        val inflater = LayoutInflater.from(activity)
        binding = DataBindingUtil.inflate(inflater, R.layout.nui_user_consent_list_view, null, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments.getString(KEY_TITLE, "")
        val jsonStringUserConsentInfo = arguments.getString(KEY_USER_CONSENT_INFO, "{}")
        // Generic types are erased at runtime, so the List<UserConsentInfo> type is built here for
        // the JSON parser.
        val userConsentInfoType = TypeToken.getParameterized(List::class.java, UserConsentInfo::class.java).type
        // If the parser returns null, the dialog continues with an empty list.
        userConsentInfoList = NXPJsonUtil.fromObject<List<UserConsentInfo>>(jsonStringUserConsentInfo, userConsentInfoType) ?: listOf()
    }

    override fun onBackPressed() {
        // Back is ignored while a request's progress dialog is showing, so the dialog can't close
        // in the middle of a call.
        if(isShowingProgressDialog) return
        super.onBackPressed()
    }

    override fun activityCreated() {
        // With no binding there is no view to fill, so nothing is set up and no queries start.
        val binding = binding ?: return

        binding.titleBar.setInfo(
            NXPCommonTitleBarInfo(
                title,
                4,
                closeClickListener = object : NXClickListener() {
                    override fun onSwallowClick(v: View) {
                        dismiss()
                    }
                }
            )
        )

        // getUserConsentState suspends until its callback fires, so the queries run one after
        // another on this IO coroutine.
        consentStateJob = CoroutineScope(Dispatchers.IO).launch {

            // 비동기 호출
            showProgressDialog()

            // Only entries with buttonType 2 are queried. The others keep the agreement value
            // parsed from JSON, which defaults to None.
            userConsentInfoList
                .filter { it.buttonType == 2 }
                .also { filteredList ->
                    // 조회 실패 시 나머지 항목 조회를 중단
                    run loop@{
                        filteredList.forEach { userConsentInfo ->
                            getUserConsentState(placementCode = userConsentInfo.placementCode).apply {
                                // Example: type-2 entries A, B and C. A succeeds and B fails, so
                                // A, B and C are all set to Unknown, even A. One toast is shown
                                // and C is never queried.
                                if(this.errorCode == NXToyErrorCode.SUCCESS.code){
                                    userConsentInfo.agreement = this.result.agreementStatus
                                }
                                else{
                                    for (info in filteredList){
                                        info.agreement = NXPUserConsentAgreementStatus.Unknown.value
                                    }
                                    showErrorToast(this.errorCode)
                                    // This leaves only the run block, so the progress dialog is
                                    // still dismissed and the list is still built after a failure.
                                    return@loop
                                }
                            }
                        }
                    }
                }

            // 작업완료
            dismissProgressDialog()

            // 메인 스레드에서 UI 작업 수행
            launch(Dispatchers.Main) {
                // RecyclerView 세팅
                binding.consentList.adapter = NUIUserConsentListAdapter(activity!!.applicationContext, userConsentInfoList, dataUserSettingListener)
                binding.consentList.layoutManager = LinearLayoutManager(activity!!.applicationContext)
                // Declares that the list's size doesn't change when its content changes.
                binding.consentList.setHasFixedSize(true)

                // Divider 설정
                val dividerItemDecoration = DividerItemDecoration(activity!!.applicationContext, DividerItemDecoration.VERTICAL)
                // A vertical divider is added each time activityCreated builds the list.
                binding.consentList.addItemDecoration(dividerItemDecoration)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling also cancels a getUserConsentState that is still suspended. Once the binding
        // is null, later binding?. calls do nothing.
        consentStateJob?.cancel()
        binding = null
    }

    /**
     * Passed to the adapter, which calls it when a row's link or consent control is used.
     */
    private val dataUserSettingListener = object: NXPDataUserSettingListener {
        // 외부 링크 열기
        override fun openExternalLink(link: String) {
            // Any exception while parsing or starting the link is logged and swallowed, so the
            // dialog stays open.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                this@NUIUserConsentListDialog.activity!!.startActivity(intent)

            } catch (e: Exception) {
                ToyLog.e("Exception occurred while openExternalLink :$e")
                e.printStackTrace()
            }
        }

        // 유저 정보 제공 설정
        override fun setDataConsentState(placementCode: String, agreementState: Boolean, position: Int) {
            // Taps are ignored while a request is in progress, so only one set-state call runs at
            // a time.
            if(isShowingProgressDialog) return
            showProgressDialog()

            NXBoardManager.getInstance().setUserConsentState(activity!!.applicationContext,placementCode,agreementState){ result ->
                dismissProgressDialog()
                // On failure the entry's agreement is left unchanged, and rebinding the tapped row
                // redraws it from that stored value.
                if(result.errorCode != NXToyErrorCode.SUCCESS.code ){
                    binding?.consentList?.adapter?.notifyItemChanged(position)
                    showErrorToast(result.errorCode)
                    return@setUserConsentState
                }

                // On success, every entry with the same placementCode takes the new status.
                // Example: entries 1 and 4 share a code and row 1 was tapped, so both are updated
                // but only row 4 is notified.
                userConsentInfoList.forEachIndexed {index, info ->
                    if(info.placementCode == placementCode){
                        info.agreement = result.result.agreementStatus
                        if(position != index){
                            binding?.consentList?.adapter?.notifyItemChanged(index)
                        }
                    }
                }

            }
        }
    }

    // 게시판 유저 정보 제공 및 열람 동의 상태 조회
    private suspend fun getUserConsentState(placementCode: String): NXPUserConsentStateResult {
        // The continuation resumes only once. If the listener fires a second time before
        // cancellation, resume throws IllegalStateException.
        return suspendCancellableCoroutine { continuation ->
            NXBoardManager.getInstance().getUserConsentState(activity!!.applicationContext, placementCode, object :
                NXPUserConsentStateListener {
                // Resumes the caller with the result whether it succeeded or failed. The caller
                // checks errorCode.
                override fun onResult(consentStateResult: NXPUserConsentStateResult) {
                    continuation.resume(consentStateResult)
                }
            })
        }
    }

    /**
     * Network errors show the check-network string, and any other code shows request-failed. The
     * message is a long toast on the activity.
     */
    private fun showErrorToast(errorCode: Int){
        val message = if (NXPNetworkUtil.isNetworkError(errorCode)) {
            NXToyLocaleManager.getInstance(activity!!.applicationContext).getString(R.string.npres_check_network)
        } else {
            NXToyLocaleManager.getInstance(activity!!.applicationContext).getString(R.string.npres_request_failed)
        }
        NXPToastUtil.show(activity!!, message, Toast.LENGTH_LONG)
    }

    // User Consent Info
    data class UserConsentInfo(
        val buttonType: Int = 0,
        val buttonName: String = "",
        val externalLink: String = "",
        val subtitle: String = "",
        val popupId: String = "",
        val description: String = "",
        var agreement: Int = NXPUserConsentAgreementStatus.None.value,
        val placementCode: String = ""
    )
}
