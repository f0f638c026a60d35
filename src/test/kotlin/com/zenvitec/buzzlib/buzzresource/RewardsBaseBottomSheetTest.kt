package com.zenvitec.buzzlib.buzzresource

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenvitec.buzzlib.R
import com.zenvitec.buzzlib.buzzresource.components.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.buzzlib.buzzresource.components.bottomsheet.ZenvitecBottomSheetFragmentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class RewardsBaseSheetContent : Fragment() {
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply { text = requireArguments().getString("message") }
}

class RewardsBaseSheetProvider : ZenvitecBottomSheetFragmentProvider {
    override fun getFragment(context: Context, extras: Bundle?): Fragment =
        RewardsBaseSheetContent().apply { arguments = Bundle().apply { putString("message", extras?.getString("message")) } }
}

@RunWith(RobolectricTestRunner::class)
class RewardsBaseBottomSheetTest {
    @Test
    fun sheetShowsTheProvidersFragmentOrClosesWithoutOne() {
        val app = RuntimeEnvironment.getApplication()
        ZenvitecBottomSheet.startActivity(app, RewardsBaseSheetProvider::class.java, Bundle().apply { putString("message", "hello") })
        val intent = shadowOf(app).nextStartedActivity
        val sheet = Robolectric.buildActivity(ZenvitecBottomSheet::class.java, intent).setup().get()
        val shown = sheet.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(shown is RewardsBaseSheetContent)
        assertEquals("hello", (shown!!.view as TextView).text.toString())

        val empty = Robolectric.buildActivity(ZenvitecBottomSheet::class.java, android.content.Intent(app, ZenvitecBottomSheet::class.java)).setup().get()
        assertTrue(empty.isFinishing)
    }
}
