package kr.co.callalin.toy.android.ui.baseplate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.model.NUICommonTitleBarInfo
import com.callalin.platform.ui.databinding.NuiTopAppBarDataBinding
import org.json.JSONObject

/**
 * The game's information of a base plate button (its rating and the other facts the server's meta
 * holds), one "name: value" line each, under the button's title with a close icon.
 */
class NXPGameInfoDialog : NUIDialogBase() {
    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_JSON = "json"

        @JvmStatic
        fun newInstance(activity: Activity, title: String, jsonString: String): NXPGameInfoDialog =
            NXPGameInfoDialog().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_JSON to jsonString,
                    "android:theme" to NUIDialogBase.getToyDefaultTheme(activity),
                )
            }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val layout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val appBar = NuiTopAppBarDataBinding.inflate(inflater, layout, true)
        appBar.commonTitleBarInfo = NUICommonTitleBarInfo(
            title = arguments.getString(ARG_TITLE, ""),
            actionIcon = 4,
            onActionIconClickListener = object : NUIClickListener() {
                override fun onSwallowClick(view: View) {
                    dismiss()
                }
            },
        )
        appBar.executePendingBindings()
        val info = runCatching { JSONObject(arguments.getString(ARG_JSON, "")) }.getOrNull()
        val lines = info?.keys()?.asSequence()?.joinToString("\n") { "$it: ${info.opt(it)}" }.orEmpty()
        layout.addView(TextView(activity).apply {
            text = lines
            textSize = 16f
            setPadding(48, 24, 48, 24)
            setTextColor(0xFF222222.toInt())
        })
        return layout
    }
}
