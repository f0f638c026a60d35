package com.callalin.nxplay.social

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.fsn.cauly.Y.n
import com.callalin.nxplay.NXPFragment
import com.callalin.nxplay.NXPModel
import com.callalin.nxplay.NXPSettings.ChatData
import com.callalin.nxplay.NXPSettings.ChatRoom
import com.callalin.nxplay.NXPSettings.FriendList
import com.callalin.nxplay.NXPSettings.NoteData
import com.callalin.nxplay.NXPSettings.NoteRoom
import com.callalin.nxplay.NXPSettings.ReceiveConfirmChatData
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.chat.NXPChatActivity
import com.callalin.nxplay.chat.NXPNoteActivity
import com.callalin.nxplay.databinding.FragmentNewOfficialChatListLayoutBinding
import com.callalin.nxplay.entity.ChatRoomInfo
import com.callalin.nxplay.entity.NXPFriendListInfo
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil
import com.callalin.nxplay.util.NXPUtil
import java.util.Collections

class NXPOfficialChatFragment : NXPFragment() {

    private var mFriendReceiver: FriendReceiver? = null
    val chatRoomInfoList = ArrayList<ChatRoomInfo>()
    private var chatAdapter: NXPOfficialChatAdapter? = null
    private val neededFriendsList = ArrayList<String>()
    private val ctnHashes = ArrayList<String>()
    private val notFriendMap = HashMap<String, FriendInfo>()
    private var mBinding : FragmentNewOfficialChatListLayoutBinding? = null
    private val sModel : NXPModel = NXPModel(0)

    private data class FriendInfo(
        val nickName : String,
        val thumbURL : String?
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 읽지않은 메시지에 대한 처리
        sModel.startUnReadMessageLoader(mActivity.applicationContext)
        // 리시버 등록.
        mFriendReceiver = FriendReceiver()
        val intentFilter = IntentFilter().apply {
            addAction("com.callalin.nxplay.chatting.action.CHATDATALIST_DB_COMPLETE")
            addAction("com.callalin.nxplay.chatting.action.CHATDATALIST_OFFICIAL_DB_COMPLETE")
            addAction("com.callalin.nxplay.chatting.action.CHATDATALIST_NOTE_DB_COMPLETE")
        }
        ContextCompat.registerReceiver(mActivity, mFriendReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentNewOfficialChatListLayoutBinding.inflate(layoutInflater, container, false)
        mBinding?.rvChat?.layoutManager = LinearLayoutManager(mActivity)
        chatAdapter = NXPOfficialChatAdapter(chatRoomInfoList, object : View.OnClickListener{
            override fun onClick(view: View) {
                if(view.tag != null) {
                    val tag = (view.tag as ChatRoomInfo)
                    val intent = Intent()
                    intent.run {
                        putExtra(
                            "chatRoomID", tag.roomId
                        )
                        putExtra(
                            "thumbnailUrl",
                            tag.thumbnail
                        )
                        putExtra(
                            "targetName",
                            tag.name
                        )
                    }
                    tag.run {
                        if (roomType == 1) {
                            intent.setClass(mActivity, NXPChatActivity::class.java)
                        } else {//note
                            intent.setClass(mActivity, NXPNoteActivity::class.java)
                        }
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
            }
        })
        mBinding?.rvChat?.adapter = chatAdapter
        // 친구 추가하기 클릭에 대한 처리
        mBinding?.tvAddFriend?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val fragment = requireParentFragment()
                if (fragment is NXPSocialTabFragment) {
                    fragment.mBinding?.let { (it.mSharedPreferences as ViewPager).currentItem = 1 }
                }
            }
        })
        initData()

        return mBinding?.root
    }

    private fun initData() {
        neededFriendsList.clear()
        ctnHashes.clear()
        chatRoomInfoList.clear()

        val projection = arrayOf("userType", "name", "nickname", "profileURLThumb", "ctnHash")
        var cursor = mActivity.contentResolver.query(
            ChatRoom.CONTENT_URI,
            null,
            null,
            null,
            null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val roomId = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomID"))
                    val isSetAlarmOn = cursor.getInt(cursor.getColumnIndexOrThrow("isSetAlarmOn"))
                    val chatCursor = mActivity.contentResolver.query(
                        ChatData.CONTENT_URI,
                        null,
                        "chatRoomID = ?",
                        arrayOf(roomId),
                        "sendDate desc"
                    )
                    if (chatCursor != null) {
                        var lastDate = ""
                        var roomType = -1
                        var lastMessage = ""
                        var thumbUrl = ""
                        var isEmptyRoom = false
                        try {
                            if(chatCursor.moveToFirst()){
                                do {
                                    val status = chatCursor.getInt(chatCursor.getColumnIndexOrThrow("status"))
                                    if(status == 0){
                                        lastDate = chatCursor.getString(chatCursor.getColumnIndexOrThrow("sendDate"))
                                        lastMessage = chatCursor.getString(chatCursor.getColumnIndexOrThrow("msg"))
                                        thumbUrl = chatCursor.getString(chatCursor.getColumnIndexOrThrow("thumbUrl"))
                                        roomType = chatCursor.getInt(chatCursor.getColumnIndexOrThrow("type"))
                                        break
                                    }
                                } while (chatCursor.moveToNext())
                            } else {
                                isEmptyRoom = true
                            }
                        } catch (e: Exception) {
                            // 읽지 못한 값은 기본값으로 둔다
                        } finally {
                            chatCursor.close()
                        }
                        if(!isEmptyRoom) {
                            // 채팅 메세지 안읽은것
                            val messageCountCursor: Cursor? = mActivity.contentResolver.query(
                                ReceiveConfirmChatData.CONTENT_URI,
                                null,
                                "chatRoomID = ? and type = 0 and isRead != 1",
                                arrayOf(roomId),
                                null
                            )
                            val unReadCount =
                                if (messageCountCursor != null && messageCountCursor.moveToFirst()) messageCountCursor.count else 0
                            messageCountCursor?.close()

                            val friendCursor : Cursor? = mActivity.contentResolver.query(
                                FriendList.CONTENT_URI,
                                projection,
                                "playID = ?",
                                arrayOf(roomId),
                                null
                            )

                            var nickName: String? = ""
                            var name: String? = ""
                            var thumbnailURL: String? = ""
                            var userType: Int
                            var ctnHash: String

                            val userInfo = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(mActivity, roomId)
                            if(userInfo != null){
                                nickName = userInfo.nickName
                                name = nickName
                                thumbnailURL = NXPUtil.getThumUrl(userInfo.profileImageURL, "_s")
                            }  else if (friendCursor != null && friendCursor.moveToFirst()) {
                                userType = friendCursor.getInt(friendCursor.getColumnIndexOrThrow("userType"))
                                name = friendCursor.getString(friendCursor.getColumnIndexOrThrow("name"))
                                nickName = friendCursor.getString(friendCursor.getColumnIndexOrThrow("nickname"))
                                thumbnailURL = friendCursor.getString(friendCursor.getColumnIndexOrThrow("profileURLThumb"))
                                ctnHash = friendCursor.getString(friendCursor.getColumnIndexOrThrow("ctnHash"))
                            } else {
                                // 없으면 API 로 가져와야함.
                                if (notFriendMap.containsKey(roomId)) {
                                    name = notFriendMap[roomId]?.nickName
                                    if(n.isNotNull(notFriendMap[roomId]?.thumbURL)){
                                        thumbnailURL = NXPUtil.getThumUrl(notFriendMap[roomId]?.thumbURL, "_s")
                                    }
                                } else {
                                    neededFriendsList.add(roomId)
                                    ctnHashes.add("")
                                }
                            }
                            ChatRoomInfo(
                                roomId,
                                thumbnailURL,
                                if (n.isNull(name)) nickName else name,
                                lastMessage,
                                lastDate,
                                unReadCount,
                                1,
                                thumbUrl,
                                roomType,
                                -1,
                                isSetAlarmOn
                            ).let { info -> chatRoomInfoList.add(info) }
                            friendCursor?.close()
                        }
                    }
                } while (cursor.moveToNext())
            }
        }
        cursor?.close()
        cursor = mActivity.contentResolver.query(
            NoteRoom.CONTENT_URI,
            null,
            null,
            null,
            null
        )
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val contactStone = cursor.getString(cursor.getColumnIndexOrThrow("noteRoomID"))
                    val targetNickName    = cursor.getString(cursor.getColumnIndexOrThrow("targetCharacterNickName"))
                    // 마지막 데이터를 가져와야함.
                    val noteCursor: Cursor? = mActivity.contentResolver.query(
                        NoteData.CONTENT_URI,
                        null,
                        "noteRoomID = ?",
                        arrayOf(contactStone),
                        "sendDate desc"
                    )
                    var lastDate = ""
                    var lastMessage = ""
                    var lastMessageType = -1

                    if (noteCursor != null && noteCursor.moveToFirst()) {
                        do {
                            val status = noteCursor.getInt(noteCursor.getColumnIndexOrThrow("status"))
                            if(status == 0){
                                lastDate =
                                    noteCursor.getString(noteCursor.getColumnIndexOrThrow("sendDate"))
                                lastMessage =
                                    noteCursor.getString(noteCursor.getColumnIndexOrThrow("msg"))
                                lastMessageType =
                                    noteCursor.getInt(noteCursor.getColumnIndexOrThrow("direction"))
                                break
                            }
                        } while (noteCursor.moveToNext())
                    }
                    noteCursor?.close()
                    // 채팅 메세지 안읽은것
                    val messageCountCursor: Cursor? = mActivity.contentResolver.query(
                        ReceiveConfirmChatData.CONTENT_URI,
                        null,
                        "chatRoomID = ? and type = 0 and isRead != 1",
                        arrayOf(contactStone),
                        null
                    )
                    val unReadCount =
                        if (messageCountCursor != null && messageCountCursor.moveToFirst()) messageCountCursor.count else 0
                    messageCountCursor?.close()
                    ChatRoomInfo(
                        contactStone,
                        null,
                        targetNickName,
                        lastMessage,
                        lastDate,
                        unReadCount,
                        2,
                        null,
                        -1,
                        lastMessageType,
                        1
                    ).let { chatRoomInfoList.add(it) }
                } while (cursor.moveToNext())
            }
        }

        cursor?.close()

        // 리스트생성됨 정렬
        if(!chatRoomInfoList.isNullOrEmpty())
        {
            Collections.sort(chatRoomInfoList)
        }
        if (neededFriendsList.isNotEmpty()) {
            // 페이지 갱신시 친구리스트 정보를 보여줄 API
            val map = HashMap<String, Any>().apply {
                put("playIDs", neededFriendsList)
                put("ctnHashes", ctnHashes)
            }

            NXRetrofitAPI<NXPFriendListInfo>(mActivity, NXPFriendListInfo::class.java, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/getFriendInfoList.nx", map, object :
                NXRetrofitAPI.NXAPIListener<NXPFriendListInfo> {
                override fun onComplete(resultSet: NXPFriendListInfo) {
                    try {
                        for (info in resultSet.friendsInfo) {
                            notFriendMap[info.playID] = if (n.isNull(info.nickname)) {
                                FriendInfo(
                                    getString(R.string.chat_withdrawal_name),
                                    null
                                )
                            } else {
                                FriendInfo( info.nickname, info.profileImageURL)
                            }

                        }

                        chatRoomInfoList.forEach { info ->
                            if(notFriendMap.containsKey(info.roomId)){
                                notFriendMap[info.roomId].let { friendInfo ->
                                    info.name = friendInfo?.nickName
                                    if(friendInfo?.thumbURL != null) {
                                        info.thumbnail = NXPUtil.getThumUrl(friendInfo.thumbURL, "_s")
                                    }
                                }
                            }
                        }

                        chatAdapter?.notifyDataSetChanged()
                        if(chatRoomInfoList.isNullOrEmpty()){
                            mBinding?.chatEmptylayout?.visibility = View.VISIBLE
                        } else {
                            mBinding?.chatEmptylayout?.visibility = View.GONE
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(errCode: Int, errmsg: String, nxpApiResult: NXPFriendListInfo?, ex: Exception) {
                }
            })


        } else {
            chatAdapter?.notifyDataSetChanged()
            if(chatRoomInfoList.isNullOrEmpty()){
                mBinding?.chatEmptylayout?.visibility = View.VISIBLE
            } else {
                mBinding?.chatEmptylayout?.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 로그 값 전송
        PlayLog(mActivity).SendA2SViewLog("SocialOfficialCList", null, null)
    }

    override fun onDestroy() {
        mFriendReceiver?.let { mActivity.unregisterReceiver(it) }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    inner class FriendReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if(intent.action == "com.callalin.nxplay.chatting.action.CHATDATALIST_DB_COMPLETE" ||
                intent.action == "com.callalin.nxplay.chatting.action.CHATDATALIST_OFFICIAL_DB_COMPLETE" ||
                intent.action == "com.callalin.nxplay.chatting.action.CHATDATALIST_NOTE_DB_COMPLETE") {
                initData()
                if(chatRoomInfoList.isNullOrEmpty()){
                    mBinding?.chatEmptylayout?.visibility = View.VISIBLE
                } else {
                    mBinding?.chatEmptylayout?.visibility = View.GONE
                }
            }
        }
    }
}
