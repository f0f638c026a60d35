package com.callalin.nxplay.social

import android.view.View
import android.widget.FrameLayout
import com.callalin.nxplay.entity.NXPFriendFriendStatusWithGameTagsInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppGameFriendAdapterTest {

    private fun friend(nick: String, type: Int, first: Boolean) = NXPFriendFriendStatusWithGameTagsInfo().apply {
        nickname = nick
        list_type = type
        isListFirst = first
        favorites = type == 1
    }

    @Test
    fun sectionsShowTheirTitlesAndRowsReportTheirFriend() {
        val favorite = friend("fav", 1, true)
        val plain = friend("plain", 0, true)
        val second = friend("second", 0, false)
        val adapter = NXPGameFriendAdapter(listOf(favorite, plain, second), 2)
        val clicked = ArrayList<NXPFriendFriendStatusWithGameTagsInfo>()
        adapter.setItemViewOnClickListener(object : NXPGameFriendAdapter.ItemViewOnClickListener {
            override fun onItemClick(entitiy: NXPFriendFriendStatusWithGameTagsInfo) { clicked.add(entitiy) }
            override fun onItemLongClick(entitiy: NXPFriendFriendStatusWithGameTagsInfo) {}
        })
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        }

        assertEquals(View.VISIBLE, holders[0].groupLayout.visibility)
        assertEquals("Favorites", holders[0].groupName.text.toString())
        assertEquals("Friends (2)", holders[1].groupName.text.toString())
        assertEquals(View.GONE, holders[2].groupLayout.visibility)
        assertEquals("second", holders[2].nickName.text.toString())

        holders[2].friendLayout.performClick()
        assertSame(second, clicked.single())
    }
}
