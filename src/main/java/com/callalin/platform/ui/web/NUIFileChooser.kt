package com.callalin.platform.ui.web

import android.app.Activity
import android.app.Fragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.web.interfaces.NUIFileChooserListener

/**
 * Lets the user pick a file for a page's file input: a system picker opened by a headless
 * fragment on the activity, whose result goes to the listener (RESULT_CANCELED when no picker
 * exists or the user backs out).
 */
internal object NUIFileChooser {
    private const val TAG = "NUIFileChooser"
    private const val REQUEST_CODE = 0x4e55

    fun show(activity: Activity, permissionTitle: String?, acceptType: String, listener: NUIFileChooserListener) {
        val fragment = ChooserFragment().apply {
            this.listener = listener
            this.title = permissionTitle
            this.acceptType = acceptType
        }
        activity.fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    class ChooserFragment : Fragment() {
        internal var listener: NUIFileChooserListener? = null
        internal var title: String? = null
        internal var acceptType: String = ""

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment recreated by the system has lost its listener: nothing is waiting for it.
            if (listener == null) {
                remove()
                return
            }
            // Accept types such as "image/* video/*" are several MIME types in one string.
            val types = acceptType.split(" ", ",").map { it.trim() }.filter { it.isNotEmpty() }
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = if (types.size == 1) types[0] else "*/*"
                if (types.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
            }
            try {
                startActivityForResult(Intent.createChooser(intent, title), REQUEST_CODE)
            } catch (e: ActivityNotFoundException) {
                ToyLog.dd("file chooser: no picker, $e")
                deliver(Activity.RESULT_CANCELED, null)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == REQUEST_CODE) {
                deliver(resultCode, data)
            }
        }

        private fun deliver(resultCode: Int, data: Intent?) {
            val target = listener
            listener = null
            target?.onResult(resultCode, data)
            remove()
        }

        private fun remove() {
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }
}
