package com.zenrovel.cashblock.basement.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.cashblock.domain.basement.dialog.IComponentDialog
import com.zenrovel.cashblock.library.component.dialog.view.DialogLoadingView

/**
 * The base of every block screen: its loading indicator, the dialogs it has put up (closed with
 * it), a main-thread handler whose posts die with it, and its content view logged under the
 * screen's name.
 */
abstract class BlockBaseActivity : AppCompatActivity() {

    abstract val sourceName: String

    var loadingView: DialogLoadingView? = null
        private set

    val leakHandler: Handler = Handler(Looper.getMainLooper())

    private val dialogViews = mutableListOf<IComponentDialog>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingView = DialogLoadingView.create(this)
    }

    fun setContentViewWith(contentView: View, screenName: String, props: Map<String, Any?> = emptyMap()) {
        setContentView(contentView)
        Settings.pixel.info(source = sourceName) { "view { screen: $screenName, props: $props }" }
    }

    /**
     * Keeps the dialog so it is dismissed when the screen goes, never left on a dead window.
     */
    fun putDialogView(dialogView: IComponentDialog) {
        dialogViews.add(dialogView)
    }

    override fun onDestroy() {
        leakHandler.removeCallbacksAndMessages(null)
        dialogViews.forEach { runCatching { if (it.isAppeared()) it.dismiss() } }
        dialogViews.clear()
        loadingView?.let { runCatching { if (it.isAppeared()) it.dismiss() } }
        super.onDestroy()
    }
}
