package com.zenvitec.buzzlib.imageloader

import android.graphics.Bitmap
import android.widget.ImageView
import com.zenvitec.buzzlib.imageloader.adapter.uil.UilAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardsBaseImageLoaderTest {
    @Test
    fun emptyUrlShowsTheOptionsPlaceholderAndReportsCompletion() {
        val app = RuntimeEnvironment.getApplication()
        val loader = ImageLoader(UilAdapterFactory(app).create())
        val view = ImageView(app)
        var completed = 0
        loader.displayImage(
            null,
            view,
            Options(
                imageOptions = Options.ImageOptions(emptyUrlImageResourceId = android.R.drawable.ic_delete),
                imageLoaderListener = object : Options.ImageLoaderListener {
                    override fun onLoadingComplete(imageUri: String?, loadedImage: Bitmap?) { completed++ }
                    override fun onLoadingFailed(imageUri: String?) {}
                },
            ),
        )
        assertNotNull(view.drawable)
        assertEquals(1, completed)
        loader.destroy()
    }
}
