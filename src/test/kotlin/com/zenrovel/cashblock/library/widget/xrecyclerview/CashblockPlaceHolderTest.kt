package com.zenrovel.cashblock.library.widget.xrecyclerview

import android.view.LayoutInflater
import android.view.View
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteFragmentTicketHistoryBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The ticket history's list placeholder, inflated through its generated binding: one frame a
 * status, and the error frame's retry button runs the retry action.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockPlaceHolderTest {
    @Test
    fun statusShowsItsFrameAndRetryRuns() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val holder = AcbRouletteFragmentTicketHistoryBinding.inflate(LayoutInflater.from(context)).placeHolderList
        var retried = 0
        holder.actionRetry { retried++ }

        holder.setStatus(XRecyclerViewPlaceHolder.Status.ERROR)
        val error = holder.findViewById<View>(R.id.frame_error)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, holder.findViewById<View>(R.id.frame_content).visibility)
        assertTrue(holder.findViewById<View>(R.id.retry_button).performClick())
        assertEquals(1, retried)

        holder.setStatus(XRecyclerViewPlaceHolder.Status.LOADING)
        assertEquals(XRecyclerViewPlaceHolder.Status.LOADING, holder.getStatus())
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, holder.findViewById<View>(R.id.frame_loading).visibility)
    }
}
