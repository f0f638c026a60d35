/*
 * Builds the list of login buttons. The constructor filters the given login-type list in place
 * down to the types it can display, then sorts it by one of two priority tables, chosen by the
 * authentication environment. Each row binds a button with NUILoginUtil's background and text for
 * its type, then sets padding and text autosizing. The previous login type gets an end-side icon
 * when it passes isMainProviderType, and onViewRecycled removes that icon so it does not carry
 * over to another row. All buttons share one click listener, which can tell rows apart by the
 * login type stored in each button's tag.
 */
package com.callalin.platform.ui.auth.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.util.NUILoginUtil

/**
 * The caller's membershipList is changed in place by the filter and the sort, and this adapter
 * keeps that same list object.
 */
class NUILoginViewAdapter(
    membershipList: MutableList<Int>,
    private val formerLoginType: Int,
    private val onClickListener: View.OnClickListener,
    environment: NXPAuthenticationEnvironment,
) : RecyclerView.Adapter<NUILoginViewAdapter.ViewHolder>() {

    /**
     * filterDisplayableMembershipList returns the same list object it was given, so the
     * constructor parameter and this property are one list. The sort in init relies on this,
     * because inside init the name membershipList refers to the parameter.
     */
    private var membershipList =
        filterDisplayableMembershipList(membershipList)

    init {
        // Lower values come first. In this table the type mapped to 0 leads and guest (9999) comes
        // last. For example, a list whose types map to 100, 9999 and 2 becomes 2, 100, 9999.
        if (NXPAuthenticationEnvironment.GAMANIA == environment) {
            sortDisplayPriority(membershipList) { o1: Int, o2: Int ->
                getDisplayPriorityForGamaniaEnvironment(o1)
                    .compareTo(getDisplayPriorityForGamaniaEnvironment(o2))
            }
        } else {
            // Any type missing from the second table, including one the filter kept, gets 100.
            // Such a type lands after those mapped 0 to 10 and before those mapped 9998 and 9999.
            sortDisplayPriority(membershipList) { o1: Int, o2: Int ->
                getDisplayPriorityForIntegrationAccount(o1)
                    .compareTo(getDisplayPriorityForIntegrationAccount(o2))
            }
        }
    }

    /**
     * 목록 작성 전, 노출시킬 수 있는 로그인 목록만 남긴다.
     *
     * @param membershipList 필터링 이전 로그인 목록
     * @return 필터링된 로그인 목록
     */
    private fun filterDisplayableMembershipList(membershipList: MutableList<Int>): MutableList<Int> {
        // retainAll keeps the original order and any duplicates of allowed types. An input with no
        // allowed types ends up empty.
        membershipList.retainAll(
            listOf(
                NXToyLoginType.LoginTypeFaceBook.value,
                NXToyLoginType.LoginTypeGoogle.value,
                NXToyLoginType.LoginTypeNaver.value,
                NXToyLoginType.LoginTypeApple.value,
                NXToyLoginType.LoginTypeNXCom.value,
                NXToyLoginType.LoginTypeNXArena.value,
                NXToyLoginType.LoginTypeTwitter.value,
                NXToyLoginType.LoginTypeNaverChannel.value,
                NXToyLoginType.LoginTypeGameCenter.value,
                NXToyLoginType.LoginTypeGuest.value,
                NXToyLoginType.LoginTypeNXJapan.value,
                NXToyLoginType.LoginTypeLine.value,
                NXToyLoginType.LoginTypeBeanfun.value,
            )
        )
        return membershipList
    }

    /**
     * Many types share the value 100. MutableList.sortWith is a stable sort, so those types keep
     * their relative input order.
     */
    private fun getDisplayPriorityForGamaniaEnvironment(loginType: Int): Int {
        return when (NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType)) {
            NXToyLoginType.LoginTypeNXCom -> 100
            NXToyLoginType.LoginTypeFaceBook -> 3
            NXToyLoginType.LoginTypeGameCenter -> 100
            NXToyLoginType.LoginTypeGoogle -> 2
            NXToyLoginType.LoginTypeGuest -> 9999
            NXToyLoginType.LoginTypeNXArena -> 100
            NXToyLoginType.LoginTypeNXJapan -> 100
            NXToyLoginType.LoginTypeNaver -> 100
            NXToyLoginType.LoginTypeNaverChannel -> 100
            NXToyLoginType.LoginTypeTwitter -> 100
            NXToyLoginType.LoginTypeLine -> 100
            NXToyLoginType.LoginTypeApple -> 1
            NXToyLoginType.LoginTypeBeanfun -> 0
            else -> 100
        }
    }

    /**
     * 통합 계정 환경에서의 로그인 노출 우선순위. 값이 작을수록 먼저 노출된다.
     */
    private fun getDisplayPriorityForIntegrationAccount(loginType: Int): Int {
        return when (NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType)) {
            NXToyLoginType.LoginTypeNXCom -> 6
            NXToyLoginType.LoginTypeFaceBook -> 0
            NXToyLoginType.LoginTypeGameCenter -> 9998
            NXToyLoginType.LoginTypeGoogle -> 1
            NXToyLoginType.LoginTypeGuest -> 9999
            NXToyLoginType.LoginTypeNXArena -> 7
            NXToyLoginType.LoginTypeNXJapan -> 8
            NXToyLoginType.LoginTypeNaver -> 2
            NXToyLoginType.LoginTypeNaverChannel -> 10
            NXToyLoginType.LoginTypeTwitter -> 4
            NXToyLoginType.LoginTypeLine -> 5
            NXToyLoginType.LoginTypeApple -> 3
            else -> 100
        }
    }

    /**
     * Undoes setAllFormerLoginTypeViewChanges when a holder is recycled. It checks only that the
     * row held the former type, not isMainProviderType.
     */
    private fun restoreAllViewChanges(viewHolder: ViewHolder) {
        if (formerLoginType == membershipList[viewHolder.absoluteAdapterPosition]) {
            val recentlyUsedTextView: TextView = viewHolder.button
            recentlyUsedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            recentlyUsedTextView.compoundDrawablePadding = 0
        }
    }

    /** 각 view의 변경사항들을 삽입한다. */
    private fun setAllFormerLoginTypeViewChanges(button: Button) {
        // 최근 사용 로그인 안내 텍스트
        button.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_login_member_type,
            0
        )
        // 8 dp is converted to pixels for the current screen density, spacing the icon from the
        // text.
        button.compoundDrawablePadding = 8f.dpToPx().toInt()
    }

    /**
     * Sorts the list in place. The comparator supplies the order from one of the two priority
     * tables.
     */
    private fun sortDisplayPriority(
        membershipList: MutableList<Int>,
        comparator: Comparator<Int>,
    ) {
        ToyLog.d(Authentication.AUTHENTICATION, "setMembershipList :$membershipList")

        // An empty list is only logged, and a single-entry list needs no sort.
        if (membershipList.isEmpty()) {
            ToyLog.d(Authentication.AUTHENTICATION, "membershipList is null")
            return
        }
        if (membershipList.size >= 2) {
            membershipList.sortWith(comparator)
        }
    }

    override fun getItemCount(): Int {
        return membershipList.size
    }

    @SuppressLint("RestrictedApi")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Valid positions run from 0 to size - 1, so this guard returns only on an out-of-range
        // bind.
        if (position == membershipList.size) {
            return
        }

        val loginType = membershipList[position]

        val loginSelectorResourceId: Int =
            NUILoginUtil.getLoginSelectorResourceId(loginType)

        // -1 means NUILoginUtil has no selector for this type, and the holder is then left
        // unchanged.
        if (loginSelectorResourceId == -1) {
            return
        }

        holder.button.let { button ->
            button.tag = loginType
            button.text = NUILoginUtil.getLoginButtonDisplayText(button.context, loginType)
            button.setBackgroundResource(loginSelectorResourceId)
            button.setOnClickListener(onClickListener)

            // The left padding is the sum of the two dimensions; for example, 10 px and 12 px give
            // 22 px. Top and bottom padding are set to zero, and the end padding is kept.
            val startDrawableWidth =
                button.context.resources.getDimensionPixelOffset(R.dimen.login_selector_no_space_text_left_padding)
            val inIconWidth =
                button.context.resources.getDimensionPixelOffset(R.dimen.login_selector_text_left_padding)
            val buttonLeftPadding = startDrawableWidth + inIconWidth
            button.setPadding(buttonLeftPadding, 0, button.paddingEnd, 0)

            try {
                // Text autosizes from 8 to 14 sp in steps of 1.
                // A failure is only logged, and the button keeps its fixed text size.
                button.setAutoSizeTextTypeUniformWithConfiguration(8, 14, 1, TypedValue.COMPLEX_UNIT_SP)
            } catch (t: Throwable) {
                ToyLog.e(
                    Authentication.AUTHENTICATION,
                    "setAutoSizeTextTypeUniformWithConfiguration failed. error:${t.message}"
                )
            }

            // The marker needs both conditions: the former type must be a main provider and must
            // match this row.
            if (NXToyLoginType.isMainProviderType(formerLoginType) && formerLoginType == loginType) {
                setAllFormerLoginTypeViewChanges(button)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.nui_login_select_view_button_light, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holders are reused for other rows, so the former-type marker is cleared here before the next
     * bind.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        restoreAllViewChanges(holder)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Found by id in the inflated button layout. NUILoginWithNexonPlayViewAdapter reuses this
         * holder.
         */
        var button: AppCompatButton = itemView.findViewById(R.id.login_button)

    }
}
