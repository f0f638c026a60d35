/*
 * Data binding adapters for the account menu. They show or hide the change-account and
 * link-account buttons. They also fill in the login type icon and description from the login type
 * code and a bound flag. The text adapter builds one of three layouts, chosen by login type, and
 * bolds part of it with toBoldSpannableString.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.zenvitec.p06
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.extensions.toBoldSpannableString

import kr.co.callalin.npaccount.NXToyLocaleManager
import kr.co.callalin.toy.android.ui.auth.util.NPLoginUIUtil

/**
 * 계정 변경 버튼 visibility 설정
 * 게스트 로그인이면서 연동되지 않은 경우 보이지 않도록 설정
 */
@BindingAdapter("changeAccountBtnVisibility", "isBound", requireAll = true)
fun setChangeAccountButtonVisibility(button: Button, loginType: Int, isBound: Boolean) {
    if (loginType == NXToyLoginType.LoginTypeGuest.value) {
        // For example, an unbound guest gets GONE, and every non-guest gets VISIBLE whatever
        // isBound is.
        button.visibility = if (isBound) View.VISIBLE else View.GONE
    } else {
        button.visibility = View.VISIBLE
    }
}

/**
 * 계정 연결 버튼 visibility 설정
 * 이미 연동되어 있으면 보이지 않도록 설정
 */
@BindingAdapter("linkAccountBtnVisibility", "isBound", requireAll = true)
fun setLinkAccountButtonVisibility(button: Button, loginType: Int, isLinked: Boolean) {
    button.visibility = if (isLinked) View.GONE else View.VISIBLE
}

@BindingAdapter("loginType")
fun setLoginTypeIcon(imageView: ImageView, loginType: Int) {
    val iconVal = NPLoginUIUtil.loginIconType(loginType)
    // The image is set only for a positive value; otherwise the view keeps its previous image.
    if (iconVal > 0) {
        imageView.setImageResource(iconVal)
    }
}

@BindingAdapter("loginType", "isBound", requireAll = true)
fun setLoginTypeText(textView: TextView, loginType: Int, isBound: Boolean) {
    val manager = NXToyLocaleManager.getInstance()
    if (loginType == NXToyLoginType.LoginTypeGuest.value) {
        // The login type name fills the description template, which forms the first line of the
        // guest text.
        val loginTypeName = String.format(
            manager.getString(p06.npres_account_menu_desc),
            NPLoginUIUtil.getNameFromLoginType(loginType)
        )
        val guestDescription = manager.getString(p06.npres_account_menu_desc_guset)
        val desc = "$loginTypeName\n$guestDescription"
        // The bracketed part of the first line is shown in bold
        textView.text = desc.toBoldSpannableString(
            loginTypeName.indexOf("["),
            loginTypeName.indexOf("]")
        )
    } else if (loginType == NXToyLoginType.LoginTypeBeanfun.value) {
        // With no display name this is empty, so indexOf returns 0 and the bold range 0..0 marks
        // nothing.
        val displayName = NXToySessionManager.getInstance().getSession().displayName ?: ""
        val formatString = NPLoginUIUtil.getUserNameAsLoginTypeText(
            NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType),
            displayName,
        )
        val start = formatString.indexOf(displayName)
        textView.text = formatString.toBoldSpannableString(
            start,
            start + displayName.length
        )
    } else {
        val displayName = NXToySessionManager.getInstance().getSession().displayName ?: ""
        // A bound non-guest shows the display name on one line and the already-bound text on the
        // next. An unbound one gets the name formatted with its login type.
        val formatString = if (isBound) {
            val loginTypeName = String.format(
                manager.getString(p06.npres_account_already_bind_to_beanfun),
                NPLoginUIUtil.getNameFromLoginType(loginType)
            )
            "$displayName\n$loginTypeName"
        } else {
            NPLoginUIUtil.getUserNameAsLoginTypeText(
                NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType),
                displayName,
            )
        }

        // Bolds the first place the display name appears in the text.
        val start = formatString.indexOf(displayName)
        textView.text = formatString.toBoldSpannableString(
            start,
            start + displayName.length
        )
    }
}
