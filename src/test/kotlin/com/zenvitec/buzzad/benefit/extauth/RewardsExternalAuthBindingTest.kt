package com.zenvitec.buzzad.benefit.extauth

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenvitec.buzzad.benefit.extauth.databinding.BuzzExtauthErrorFragmentBinding
import com.zenvitec.buzzad.benefit.extauth.databinding.BuzzExtauthFragmentBinding
import com.zenvitec.buzzad.benefit.extauth.databinding.BuzzExtauthLoginSingleProviderFragmentBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The external-auth screens' bindings over their layouts. */
@RunWith(RobolectricTestRunner::class)
class RewardsExternalAuthBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun loginScreenInflatesIntoItsContainerAndAMissingViewIsNamed() {
        val host = BuzzExtauthFragmentBinding.inflate(LayoutInflater.from(context))
        val login = BuzzExtauthLoginSingleProviderFragmentBinding.inflate(LayoutInflater.from(context), host.container, true)
        assertSame(login.root, host.container.getChildAt(0))

        val error = runCatching { BuzzExtauthErrorFragmentBinding.bind(LinearLayout(context)) }.exceptionOrNull()
        assertEquals("Missing required view with ID: com.callalin.nxplay:id/retryButton", error?.message)
    }
}
