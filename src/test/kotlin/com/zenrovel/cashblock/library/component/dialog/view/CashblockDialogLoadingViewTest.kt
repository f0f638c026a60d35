package com.zenrovel.cashblock.library.component.dialog.view

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The cashblock screens' loading dialog over its owner activity.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockDialogLoadingViewTest {
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    @Test
    fun showsAndDismisses() {
        val loading = DialogLoadingView.create(activity())
        loading.setIndicatorColor(0xFF336699.toInt())
        loading.show(false)
        assertTrue(loading.isAppeared())
        loading.dismiss()
        assertFalse(loading.isAppeared())
    }

    @Test
    fun finishingOwnerGetsNoDialog() {
        val owner = activity()
        owner.finish()
        val loading = DialogLoadingView.create(owner)
        loading.show(true)
        assertFalse(loading.isAppeared())
    }
}
