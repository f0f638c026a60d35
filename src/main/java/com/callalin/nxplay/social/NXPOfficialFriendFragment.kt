/*
 * Shows the official-friend list in a RecyclerView and keeps it current. When the view is created,
 * it registers a receiver for this app's ADD, BLOCK, UNBLOCK and INIT broadcasts and loads the
 * list, and each of those broadcasts loads it again. Loading reads the local cache first and asks
 * the server only when the cache yields no qualifying rows. Clicking a row opens the friend's
 * home, while the action picture either opens a chat or confirms and adds the friend. A successful
 * add sends ADD itself, so the receiver records the ID in newOfficialFriend and reloads the list.
 */
package com.callalin.nxplay.social

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.callalin.nxplay.NXPFragment
import com.callalin.nxplay.NXPSettings
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.chat.NXPChatActivity
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.databinding.FragmentOfficialFriendListLayoutBinding
import com.callalin.nxplay.entity.NXPAddFriendsResult
import com.callalin.nxplay.entity.NXPOfficialFriendInfo
import com.callalin.nxplay.entity.NXPOfficialFriendListResult
import com.callalin.nxplay.network.NXPAPIDuplicate
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendListCallback
import com.callalin.nxplay.util.NXPUtil

import org.chromium.net.`UploadDataProviders$2`

class NXPOfficialFriendFragment : NXPFragment() {
    /**
     * Set in onCreateView and null before that, so onViewCreated checks it before use.
     */
    var mBinding: FragmentOfficialFriendListLayoutBinding? = null
    /**
     * Play IDs of newly added friends: an ID is added by the ADD broadcast and removed when its
     * row is opened or a BLOCK for it arrives.
     */
    val newOfficialFriend = HashSet<String>()
    /**
     * lazy defers building the adapter to first use; an eager initializer would pass the list and
     * listener declared below while they are still null during construction.
     */
    val mAdapter: NXPOfficialFriendAdapter by lazy { NXPOfficialFriendAdapter(mOfficialFriendList, mItemViewOnClickListener) }

    /**
     * The adapter holds this same list, so changes to it reach the screen only after a notify call
     * on mAdapter.
     */
    val mOfficialFriendList = ArrayList<NXPOfficialFriendInfo>()
    private var mNewFriendAddReceiver: NewFriendAddReceiver? = null
    private val mItemViewOnClickListener: NXPOfficialFriendAdapter.ItemViewOnClickListener = object : NXPOfficialFriendAdapter.ItemViewOnClickListener {
        override fun onClick(v: View) {
            val entity = v.getTag() as NXPOfficialFriendInfo
            // The tag is the entry the adapter set; the clicked view's id and the entry's config
            // bits decide which of three actions runs.
            if (v.getId() != R.id.ivStatus) {
                // The row opens the friend's home; a new friend's highlight ends there.
                if (entity.getIsViewAddFriendColor()) {
                    entity.setIsViewAddFriendColor(false)
                    newOfficialFriend.remove(entity.getPlayID())
                    // Redraws every row so the cleared highlight shows at once.
                    mAdapter.notifyDataSetChanged()
                }
                NXPOfficialFriendUtil.goOfficialFriendHome(mActivity, entity.getPlayID())
            } else if (NXPOfficialFriendUtil.checkConfigValue(entity.getConfig(), 0) && !NXPOfficialFriendUtil.checkConfigValue(entity.getConfig(), 1)) {
                // The dialogue picture opens the chat; the friend's play ID is the room's.
                startActivity(Intent(mActivity, NXPChatActivity::class.java).putExtra("chatRoomID", entity.getPlayID())
                        .putExtra("targetName", entity.getNickName()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            } else {
                // The add picture asks, then adds; the ADD broadcast reloads the list with the friend highlighted.
                val alertDialog = NXPAlertDialog(mActivity)
                alertDialog.setTitle(entity.getNickName())
                alertDialog.setMessage(getString(R.string.official_friend_add_alert_message))
                alertDialog.setNegativeButton(getString(R.string.msg_no), DialogInterface.OnClickListener { _, _ -> alertDialog.dismiss() })
                alertDialog.setPositiveButton(getString(R.string.official_friend_add_btn), DialogInterface.OnClickListener { _, _ ->
                    alertDialog.dismiss()
                    // The loading dialog stays up until onComplete or onError dismisses it.
                    showLoadingDialog()
                    NXPAPIDuplicate.addFriendByPlayID(mActivity, arrayListOf(entity.getPlayID()), object : NXRetrofitAPI.NXAPIListener<NXPAddFriendsResult> {
                        override fun onComplete(result: NXPAddFriendsResult) {
                            dismissLoadingDialog()
                            // Uses the first add result, matching the single play ID that was
                            // sent.
                            val addDate = result.getAddFriendsResult().get(0).addDate
                            // The inner call clears bit 1 and the outer call sets bit 0; e.g. bit
                            // 1 set and bit 0 clear becomes bit 1 clear and bit 0 set, which the
                            // adapter shows as the dialogue picture.
                            val config = NXPOfficialFriendUtil.setConfigBitPosition(NXPOfficialFriendUtil.setConfigBitPosition(entity.getConfig(), 1, false), 0, true)
                            NXPOfficialFriendUtil.updateOfficialFriendConfig(mActivity, entity.getPlayID(), config, addDate)
                            // The add date is formatted as yyyy.MM.dd by the GMT-zero helper and
                            // placed before the nickname in the message format.
                            Toast.makeText(mActivity, String.format(getString(R.string.official_friend_add_complete), NXPUtil.getDateTimeToFormatGMTZero(addDate, "yyyy.MM.dd"), entity.getNickName()), Toast.LENGTH_SHORT).show()
                            // ADD reaches this fragment's own receiver, which marks the ID as new
                            // and reloads; FEED_UPDATE is not in this fragment's filter.
                            NXPUtil.sendNXPBroadCastWithData(mActivity, "com.callalin.nxplay.official.friend.ADD", hashMapOf("playID" to entity.getPlayID()))
                            NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.official.friend.home.FEED_UPDATE")
                        }

                        override fun onError(errorCode: Int, errorText: String, resultInstance: NXPAddFriendsResult?, exception: Exception) {
                            dismissLoadingDialog()
                            // Shows the server's code and text, and leaves the entry's config
                            // unchanged.
                            showErrorAlertMessage(errorCode, errorText, null, false)
                        }
                    })
                })
                alertDialog.show()
            }
        }
    }
    /**
     * compareValues orders entries by nickname, with null names first.
     */
    val mOfficialFriendNickNameComparator: Comparator<NXPOfficialFriendInfo> = Comparator { lhs, rhs -> compareValues(lhs.getNickName(), rhs.getNickName()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentOfficialFriendListLayoutBinding.inflate(inflater, container, false)
        return mBinding!!.getRoot()
    }

    /**
     * Holds no state of its own; it works on the fragment's set and reloads through the fragment.
     */
    inner class NewFriendAddReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val newOfficialFriend = this@NXPOfficialFriendFragment.newOfficialFriend
            if ("com.callalin.nxplay.official.friend.ADD" == intent.getAction()) {
                // An ADD with a missing or empty playID is ignored and causes no reload.
                if (intent.hasExtra("playID")) {
                    val newPlayID = intent.getStringExtra("playID")
                    if (!TextUtils.isEmpty(newPlayID)) {
                        newOfficialFriend.add(newPlayID!!)
                        requestOfficialFriendAllList()
                    }
                }
            } else if (("com.callalin.nxplay.official.friend.BLOCK" == intent.getAction()) || ("com.callalin.nxplay.official.friend.UNBLOCK" == intent.getAction()) || ("com.callalin.nxplay.official.friend.INIT" == intent.getAction())) {
                // Only BLOCK removes the ID from the highlight set; UNBLOCK and INIT just reload.
                if ("com.callalin.nxplay.official.friend.BLOCK" == intent.getAction() && intent.hasExtra("playID")) {
                    val newPlayID = intent.getStringExtra("playID")
                    if (!TextUtils.isEmpty(newPlayID)) {
                        newOfficialFriend.remove(newPlayID)
                    }
                }
                requestOfficialFriendAllList()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mNewFriendAddReceiver != null) {
            // The receiver was registered on mActivity, so it is unregistered from the same
            // activity.
            mActivity.unregisterReceiver(mNewFriendAddReceiver)
        }
    }

    override fun onResume() {
        // Logs the screen view each time the fragment resumes, before the base class runs its own
        // resume.
        PlayLog(mActivity).SendA2SViewLog("SocialOfficialFList", null, null)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again whenever the view is recreated, so unregistering the older
        // receiver first keeps only one registered.
        if (mNewFriendAddReceiver != null) {
            mActivity.unregisterReceiver(mNewFriendAddReceiver)
        }
        mNewFriendAddReceiver = NewFriendAddReceiver()
        val filter = IntentFilter()
        filter.addAction("com.callalin.nxplay.official.friend.ADD")
        filter.addAction("com.callalin.nxplay.official.friend.BLOCK")
        filter.addAction("com.callalin.nxplay.official.friend.UNBLOCK")
        filter.addAction("com.callalin.nxplay.official.friend.INIT")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        ContextCompat.registerReceiver(mActivity, mNewFriendAddReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        //empty friend view
        if (mBinding != null) {
            // Uses legacy HTML mode here, while the adapter's empty rows use compact mode.
            mBinding!!.txtEmptyOfficialFriendDesc.setText(HtmlCompat.fromHtml(getString(R.string.friendtab_empty_official_friend_desc), HtmlCompat.FROM_HTML_MODE_LEGACY))

            // Builds the lazy adapter here if nothing has accessed it yet.
            mBinding!!.rvOfficialFriend.setAdapter(mAdapter)
        }


        //requestOfficialFriend
        requestOfficialFriendAllList()
    }

    /**
     * Shows the loading dialog, reads cached official friends ordered by displayOrder and keeps
     * only those with config bit 10 set. A non-empty result goes straight to the callback's
     * onComplete. An empty result, a null cursor or an empty cursor starts a request to
     * /svc/nxpfriend/list.nx using the same callback, and any exception passes null to onComplete.
     * E.g. five cached rows of which two have bit 10 give a two-entry list and no network call.
     */
    fun requestOfficialFriendAllList() {
        showLoadingDialog()
        val mOfficialFriendCallbackListener = `UploadDataProviders$2`(this, 12)
        var result: MutableList<NXPOfficialFriendInfo?>? = null
        // The read and the choice of source run while holding the NXPOfficialFriendUtil class
        // monitor, so they exclude any other block synchronized on that class.
        synchronized(NXPOfficialFriendUtil::class.java) {
            try {
                val cursor = mActivity.getContentResolver().query(NXPSettings.OfficialFriendListForCache.CONTENT_URI, null, null, null, "displayOrder")
                // result stays null when the cursor is null or empty, which sends the request to
                // the server below.
                if (cursor != null && cursor.moveToFirst()) {
                    result = ArrayList<NXPOfficialFriendInfo?>()
                    do {
                        val info = NXPOfficialFriendUtil.processFriendInfoFromCursor(cursor)
                        // Rows without bit 10 are skipped; if every row is skipped, result is an
                        // empty list and the server is asked as well.
                        if (NXPOfficialFriendUtil.checkConfigValue(info.config, 10)) {
                            (result as ArrayList<NXPOfficialFriendInfo?>).add(info)
                        }
                    } while (cursor.moveToNext())
                }
                if (cursor != null) {
                    cursor.close()
                }

                if (result == null || (result as ArrayList<NXPOfficialFriendInfo?>).size == 0) {
                    // The server reply reaches the same listener through
                    // NXPOfficialFriendListCallback.
                    NXRetrofitAPI(mActivity, NXPOfficialFriendListResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/nxpfriend/list.nx", null, NXPOfficialFriendListCallback(mOfficialFriendCallbackListener, mActivity))
                } else {
                    mOfficialFriendCallbackListener.onComplete(result)
                }
            } catch (e: Exception) {
                // The callback still runs on failure, with null.
                mOfficialFriendCallbackListener.onComplete(null)
                e.printStackTrace()
            }
        }
    }
}
