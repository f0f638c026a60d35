/*
 * Shows the user's friend list, drawing first from the local friend database and then syncing it
 * with the server. onCreateView draws the cached rows at once and then calls refreshFriendList,
 * which fetches the profile and pages through the friends endpoint until has_more is false. It
 * then replaces the local tables and redraws through refreshDBFriendList, makeFriendList and
 * setupFriendListView. A game filter, long-press actions (favorite, block, delete) and broadcasts
 * all end in the same refreshDBFriendList redraw. mSelectedGameTags, mDBFriendArray, mFriendArray
 * and newFriendRequest are state shared across these callbacks and must stay consistent with the
 * local tables.
 */
package com.callalin.nxplay.social

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.callalin.nxplay.NXPFragment
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.LoadingDialog
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.custom.NXPListAlertDialog
import com.callalin.nxplay.databinding.FragmentGameFriendLayoutBinding
import com.callalin.nxplay.entity.NXPAPIVoid
import com.callalin.nxplay.entity.NXPFriendFriendStatusWithGameTagsInfo
import com.callalin.nxplay.entity.NXPFriendFriendsListResult
import com.callalin.nxplay.entity.NXPFriendGameTagInfo
import com.callalin.nxplay.entity.NXPFriendMyProfileResult
import com.callalin.nxplay.entity.NXPNXAccountEntity
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.profile.NXPFriendProfileActivity
import com.callalin.nxplay.profile.NXPMyProfileActivity
import com.callalin.nxplay.sbfriend.NXPSBFriendManageActivity
import com.callalin.nxplay.sbfriend.NXPSearchSBFriendActivity
import com.callalin.nxplay.sbutil.NXPSBFriendDBUtils
import com.callalin.nxplay.util.NXPUtil

/**
 * The broadcast receiver is registered on the host activity in onCreate and unregistered in
 * onDestroy, so it outlives onCreateView/onDestroyView cycles. Any method it calls must tolerate
 * mBinding being null or stale.
 */
class NXPGameFriendFragment : NXPFragment() {
    /**
     * Set in onCreateView. Every access goes through ?., so view updates are silently skipped
     * while it is null.
     */
    private var mBinding: FragmentGameFriendLayoutBinding? = null
    private var mGameFriendAdapter: NXPGameFriendAdapter? = null

    /**
     * Number of real friend rows, counted before favorite copies are prepended, so it never
     * includes the duplicated favorite section.
     */
    private var mFriendCount = 0

    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Game currently chosen in the filter dialog; null means the "all games" choice.
     * refreshDBFriendList reads it so that server syncs and item actions keep the active filter.
     */
    private var mSelectedGameTags: NXPFriendGameTagInfo? = null
    private var mSBFriendReceiver: SBFriendReceiver? = null
    /**
     * Set by the friend-request broadcasts. initViews reads it to restore the bullet when the view
     * is recreated, and openFriendManageActivity passes it on as an extra.
     */
    private var newFriendRequest = false


    /**
     * Registers for four app-internal actions. RECEIVER_NOT_EXPORTED limits delivery to broadcasts
     * from this app, as required for runtime-registered receivers on newer Android versions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSBFriendReceiver = SBFriendReceiver()
        val filter = IntentFilter()
        filter.addAction("com.callalin.nxplay.sbfriend.REFRESH")
        filter.addAction("com.callalin.nxplay.sbfriend.DB_REFRESH")
        filter.addAction("com.callalin.nxplay.sbfriend.FRIEND_REQUEST_REFRESH")
        filter.addAction("com.callalin.nxplay.sbfriend.NO_FRIEND_REQUEST")

        // Registered on mActivity rather than the fragment's view lifecycle, which is why
        // onDestroy, not onDestroyView, pairs with the unregister.
        ContextCompat.registerReceiver(mActivity, mSBFriendReceiver!!, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Order matters: the adapter is created by the first makeFriendList call with isNofity false.
     * The server refresh started afterwards redraws with isNofity true, which only updates that
     * existing adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentGameFriendLayoutBinding.inflate(layoutInflater, container, false)
        initViews()
        setupListener()
        // Resets the server page accumulator so a recreated view starts paging from an empty list.
        mFriendArray = ArrayList()
        mDBFriendArray = NXPSBFriendDBUtils.querySBFriendList(mActivity) as ArrayList<NXPFriendFriendStatusWithGameTagsInfo>
        // Shows the cached local list immediately, before any network reply, and creates the
        // adapter.
        makeFriendList(mDBFriendArray, false)
        // Asynchronous: its result reaches the screen only after the profile call and all friend
        // pages complete and the local tables are rewritten.
        refreshFriendList()

        return mBinding?.root

    }

    /**
     * The loading dialog instance is created here and reused by
     * showLoadingDialog/dismissLoadingDialog and by migrateToAtl2 in openFriendManageActivity.
     */
    private fun initViews() {
        mLoadingDialog = LoadingDialog.getDialog(mActivity, false, 1)
        // GONE when there is no pending friend request, otherwise VISIBLE, so a recreated view
        // shows the bullet state last set by the receiver.
        mBinding?.manageFriendBullet?.visibility = View.GONE.takeIf { !newFriendRequest } ?: View.VISIBLE
    }

    /**
     * Wires the four header buttons. Search, manage and the game filter each send a PlayLog click
     * event with the "SocialFList" screen name.
     */
    private fun setupListener() {
        mBinding?.btnSearchFriend?.setOnClickListener {
            // When the stored member ATL version is 1, the account is checked on the server first.
            // Any other stored version opens the search screen directly.
            if (mNXPPrefCtl.getMemberATLVersion() == 1) {
                this@NXPGameFriendFragment.showLoadingDialog()
                NXRetrofitAPI(this@NXPGameFriendFragment.mActivity, NXPNXAccountEntity::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
                    .request("/svc/checkNexonComAccount.nx", null, object : NXRetrofitAPI.NXAPIListener<NXPNXAccountEntity> {
                        override fun onComplete(resultSet: NXPNXAccountEntity) {
                            this@NXPGameFriendFragment.dismissLoadingDialog()

                            // An account ATL version of 1 only shows the auth dialog and does not
                            // navigate. Version 2 migrates and then opens search. Any other value
                            // dismisses the loading dialog and does nothing more.
                            if (resultSet.nexonComATLVersion == 1) {
                                com.callalin.nxplay.util.NXPUtil.showAtl2AuthDialog(this@NXPGameFriendFragment.mActivity, resultSet.encryptToken)
                            } else if (resultSet.nexonComATLVersion == 2) {
                                // Unlike openFriendManageActivity, this call passes no completion
                                // callback, so the search screen is started immediately after it
                                // returns.
                                NXPUtil.migrateToAtl2(this@NXPGameFriendFragment.mActivity)
                                try {
                                    val intent = Intent()
                                    intent.setClass(this@NXPGameFriendFragment.mActivity, NXPSearchSBFriendActivity::class.java)
                                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the
                                    // target activity in the task and finishes the activities
                                    // above it, instead of stacking a second copy.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    startActivity(intent)

                                } catch (ex: java.lang.Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }

                        override fun onError(code: Int, errmsg: String, resultSet: NXPNXAccountEntity?, ex: java.lang.Exception) {
                            this@NXPGameFriendFragment.dismissLoadingDialog()
                            this@NXPGameFriendFragment.showErrorAlertMessage(code, errmsg, null, false)
                        }

                    })
            } else {
                try {
                    val intent = Intent()
                    intent.setClass(mActivity, NXPSearchSBFriendActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Logged on every click, before any network reply arrives, whichever branch was taken.
            PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Search", null)
        }

        mBinding?.btnManageFriend?.setOnClickListener {
            openFriendManageActivity(true)
            PlayLog(this@NXPGameFriendFragment.mActivity).SendA2SClickLog("SocialFList", "SocialFList_Manage", null);
        }

        // Builds the filter list from the locally stored game tags. Index 0 is always the "all"
        // entry, so dialog position p maps to gameList[p - 1]; for example, position 3 selects
        // gameList[2].
        mBinding?.selectGameLayout?.setOnClickListener {
            val gameList = NXPSBFriendDBUtils.querySBGameTagsGameName(mActivity) as ArrayList<NXPFriendGameTagInfo>
            val gameNameStringList: ArrayList<String> = ArrayList()
            gameNameStringList.add(resources.getString(R.string.select_game_category_all))
            // An empty game list still yields a one-entry dialog containing only "all".
            for (idx in 0 until gameList.size) {
                gameNameStringList.add(gameList[idx].game_name)
            }
            val customDialog = NXPListAlertDialog(mActivity, gameNameStringList)
            customDialog.setTitle(resources.getString(R.string.select_game_category_title))
            customDialog.setListener(NXPListAlertDialog.DialogClickListener { view, linearLayout, position, id ->
                if (position == 0) {
                    if (mBinding?.gameName?.text != resources.getString(R.string.select_game_category_all)) {
                        mDBFriendArray = NXPSBFriendDBUtils.querySBFriendList(mActivity) as ArrayList<NXPFriendFriendStatusWithGameTagsInfo>
                        makeFriendList(mDBFriendArray, true)
                    }
                    mBinding?.gameName?.setText(resources.getString(R.string.select_game_category_all))
                    mSelectedGameTags = null

                } else {
                    // Kept so that later syncs and item actions reload the same filtered list
                    // through refreshDBFriendList.
                    mSelectedGameTags = gameList[position-1]
                    // Two-step lookup: the game's tag info rows for that game_code, then the
                    // friends attached to those tags.
                    val gameTags = NXPSBFriendDBUtils.queryGameTagsSBFriendList(mActivity, NXPSBFriendDBUtils.querySBGameTagsGameTagInfoList(mActivity, gameList[position - 1].game_code)) as ArrayList<NXPFriendFriendStatusWithGameTagsInfo>
                    mDBFriendArray = gameTags
                    makeFriendList(gameTags, true)
                    mBinding?.gameName?.setText(gameList[position-1].game_name)
                    val gameTagsLog = HashMap<String, String>()
                    gameTagsLog["GameTagID"] = "" +
                            gameList[position - 1].game_code
                    PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_SortGame", gameTagsLog)
                }
            })
            customDialog.show()
            PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Sort", null)
        }

        mBinding?.findFriendBtn?.setOnClickListener {
            openFriendManageActivity(false)
        }
    }

    /**
     * param is true for the manage button and false for the find-friend button of the empty
     * layout. Only when true is the pending-request flag handed to the manage screen.
     */
    private fun openFriendManageActivity(param: Boolean) {
        if (mNXPPrefCtl.getMemberATLVersion() == 1) {
            this@NXPGameFriendFragment.showLoadingDialog()
            NXRetrofitAPI(this@NXPGameFriendFragment.mActivity, NXPNXAccountEntity::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request("/svc/checkNexonComAccount.nx", null, object : NXRetrofitAPI.NXAPIListener<NXPNXAccountEntity> {
                    override fun onComplete(resultSet: NXPNXAccountEntity) {
                        this@NXPGameFriendFragment.dismissLoadingDialog()
                        if (resultSet.nexonComATLVersion == 1) {
                            com.callalin.nxplay.util.NXPUtil.showAtl2AuthDialog(this@NXPGameFriendFragment.mActivity, resultSet.encryptToken)
                        } else if (resultSet.nexonComATLVersion == 2) {
                            // Here the manage screen is started from the completion lambda passed
                            // to migrateToAtl2, together with the loading dialog, rather than
                            // right after the call.
                            com.callalin.nxplay.util.NXPUtil.migrateToAtl2(mActivity, mLoadingDialog) {
                                try {
                                    val intent = Intent()
                                    intent.setClass(this@NXPGameFriendFragment.mActivity, NXPSBFriendManageActivity::class.java)
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    // The extra carries the value of newFriendRequest at the
                                    // moment the intent is built, not at the time of the click.
                                    if (param) {
                                        intent.putExtra("newFriendRequest", newFriendRequest)
                                    }
                                    startActivity(intent)

                                } catch (ex: java.lang.Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                    }

                    override fun onError(code: Int, errmsg: String, resultSet: NXPNXAccountEntity?, ex: java.lang.Exception) {
                        this@NXPGameFriendFragment.dismissLoadingDialog()
                        this@NXPGameFriendFragment.showErrorAlertMessage(code, errmsg, null, false)
                    }

                })
        } else {
            try {
                val intent = Intent()
                intent.setClass(mActivity, NXPSBFriendManageActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (param) {
                    intent.putExtra("newFriendRequest", newFriendRequest)
                }
                startActivity(intent)

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * isNofity false replaces the adapter and attaches it to the list view. isNofity true updates
     * the existing adapter and is a no-op if none has been created yet.
     */
    private fun setupFriendListView(nxpFriendFriendStatusArray: List<NXPFriendFriendStatusWithGameTagsInfo>, isNofity: Boolean, friendCount: Int) {
        if (isNofity) {
            mGameFriendAdapter?.setFriendList(nxpFriendFriendStatusArray, friendCount)
            mGameFriendAdapter?.notifyDataSetChanged()
        } else {
            mGameFriendAdapter = NXPGameFriendAdapter(nxpFriendFriendStatusArray, friendCount)
            mGameFriendAdapter?.setItemViewOnClickListener(mItemViewOnClickListener)
            mBinding?.friendListView?.adapter = mGameFriendAdapter
        }
        // Toggles between the empty layout and the list. The check is on the list after favorite
        // copies were added, which cannot change emptiness because copies come only from existing
        // rows.
        if (nxpFriendFriendStatusArray.isNotEmpty()) {
            mBinding?.emptyLayout?.visibility = View.GONE
            mBinding?.friendListView?.visibility = View.VISIBLE
        } else {
            mBinding?.emptyLayout?.visibility = View.VISIBLE
            mBinding?.friendListView?.visibility = View.GONE
        }

    }

    /**
     * Mutates the list it receives by inserting favorite copies at its front, so callers pass a
     * freshly queried list each time and copies do not pile up across redraws. Example: 5 friends
     * with 2 favorites give mFriendCount 5 and a 7-row list: the 2 copies first, then all 5
     * originals.
     */
    private fun makeFriendList(nxpFriendFriendStatusArray: MutableList<NXPFriendFriendStatusWithGameTagsInfo>, isNofity: Boolean) {
        // Taken before the copies are inserted, so the adapter receives the real friend count.
        mFriendCount = nxpFriendFriendStatusArray.size
        val nxpFriendFriendStatusArrayFavOnly: MutableList<NXPFriendFriendStatusWithGameTagsInfo> = ArrayList()
        var isFirstFavoriteTemp = true
        // Favorite friends are copied into a separate section placed at the top of the list
        for (nxpFriendFriendsInfo in nxpFriendFriendStatusArray) {
            if (nxpFriendFriendsInfo.favorites) {
                val nxpFriendFriendStatusWithGameTagsInfo = NXPFriendFriendStatusWithGameTagsInfo()
                nxpFriendFriendStatusWithGameTagsInfo.nexonsn = nxpFriendFriendsInfo.nexonsn
                nxpFriendFriendStatusWithGameTagsInfo.profile_url = nxpFriendFriendsInfo.profile_url
                nxpFriendFriendStatusWithGameTagsInfo.nickname = nxpFriendFriendsInfo.nickname
                nxpFriendFriendStatusWithGameTagsInfo.characterName = nxpFriendFriendsInfo.characterName
                nxpFriendFriendStatusWithGameTagsInfo.game_code = nxpFriendFriendsInfo.game_code
                nxpFriendFriendStatusWithGameTagsInfo.game_name = nxpFriendFriendsInfo.game_name
                nxpFriendFriendStatusWithGameTagsInfo.in_plug = nxpFriendFriendsInfo.in_plug
                nxpFriendFriendStatusWithGameTagsInfo.favorites = nxpFriendFriendsInfo.favorites
                nxpFriendFriendStatusWithGameTagsInfo.game_tags = nxpFriendFriendsInfo.game_tags
                // list_type 1 marks a favorite-section copy. In the item click listener any
                // list_type other than 0 opens the friend profile, so these copies always go to
                // the friend's profile.
                nxpFriendFriendStatusWithGameTagsInfo.list_type = 1
                nxpFriendFriendStatusWithGameTagsInfo.isListFirst = isFirstFavoriteTemp
                isFirstFavoriteTemp = false
                nxpFriendFriendStatusArrayFavOnly.add(nxpFriendFriendStatusWithGameTagsInfo)
            }
        }
        if (!nxpFriendFriendStatusArrayFavOnly.isNullOrEmpty()) {
            // Inserted as a block at index 0, keeping the favorites in the same relative order as
            // in the source list.
            nxpFriendFriendStatusArray.addAll(0, nxpFriendFriendStatusArrayFavOnly)
        }

        setupFriendListView(nxpFriendFriendStatusArray, isNofity, mFriendCount)
    }

    /**
     * Only runs for stored ATL versions 0 and 2; for any other version neither the profile nor the
     * friend list is fetched.
     */
    private fun getMyProfile() {
        if (mNXPPrefCtl.getMemberATLVersion() == 0 || mNXPPrefCtl.getMemberATLVersion() == 2) {
            NXRetrofitAPI(mActivity, NXPFriendMyProfileResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request("/friend/v1/myprofile.nx", null,
                    object : NXRetrofitAPI.NXAPIListener<NXPFriendMyProfileResult> {
                        override fun onComplete(resultSet: NXPFriendMyProfileResult) {


                            // On success the profile fields are saved to preferences before the
                            // friend list is fetched.
                            mNXPPrefCtl.setNexonSN(resultSet.profile.nexonsn.toString())
                            mNXPPrefCtl.setNexonComNickName(resultSet.profile.nickname)
                            mNXPPrefCtl.setNexonProfileUrl(resultSet.profile.profile_url)
                            mNXPPrefCtl.setInGameName(resultSet.profile.game_name)
                            getFriendList(0)
                        }

                        override fun onError(code: Int, errmsg: String, resultSet: NXPFriendMyProfileResult?, ex: java.lang.Exception) {
                            // A profile failure does not block the friend sync.
                            getFriendList(0)
                        }
                    })
        }
    }

    /**
     * Accumulates friends across pages of one sync. It is written to the local tables only after
     * the last page, so a partial sync never reaches the DB.
     */
    var mFriendArray: MutableList<NXPFriendFriendStatusWithGameTagsInfo>? = ArrayList()

    /**
     * cut_id 0 requests the first page; each following call passes the nexonsn of the last friend
     * received. Example: a first page ending in nexonsn 42 with has_more true triggers
     * getFriendList(42), whose rows are appended. Errors are ignored, leaving the local tables as
     * they were.
     */
    fun getFriendList(cut_id: Long) {
        // Starting a new sync discards friends from any earlier sync still in the accumulator.
        if (cut_id == 0L) mFriendArray!!.clear()
        val params: Map<String, Any> = HashMap()
        (params as HashMap<String, Any>)["cut_id"] = cut_id

        NXRetrofitAPI(mActivity, NXPFriendFriendsListResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
            .request("/friend/v1/friends.nx", params,
                object : NXRetrofitAPI.NXAPIListener<NXPFriendFriendsListResult> {
                    override fun onComplete(resultSet: NXPFriendFriendsListResult) {
                        // An empty or null later page ends the paging without writing anything to
                        // the DB. An empty first page clears the local tables.
                        if (resultSet.friends != null && resultSet.friends.size > 0) {
                            // Only the first row of the first page is flagged isListFirst, marking
                            // the start of the main section.
                            if (cut_id == 0L) {
                                resultSet.friends[0].isListFirst = true
                                mFriendArray!!.clear()
                            }
                            mFriendArray!!.addAll(resultSet.friends)
                            // Page through the remaining friends, then replace the local DB copy
                            if (resultSet.has_more) {
                                // Recursion continues until a page reports has_more false or comes
                                // back empty.
                                getFriendList(resultSet.friends[resultSet.friends.size - 1].nexonsn)
                            } else {
                                // The friend and game-tag tables are cleared and rewritten
                                // together, then the screen is redrawn from the DB with the
                                // current game filter.
                                NXPSBFriendDBUtils.deleteSBFriendList(mActivity);
                                NXPSBFriendDBUtils.deleteSBGameTags(mActivity);
                                NXPSBFriendDBUtils.insertSBFriendList(mActivity, mFriendArray)
                                refreshDBFriendList()
                            }
                        } else if (cut_id == 0L) {
                            NXPSBFriendDBUtils.deleteSBFriendList(mActivity);
                            NXPSBFriendDBUtils.deleteSBGameTags(mActivity);
                            refreshDBFriendList()
                        }
                    }

                    override fun onError(code: Int, errmsg: String, resultSet: NXPFriendFriendsListResult?, ex: java.lang.Exception) {
                    }
                })
    }

    private fun refreshFriendList() {
        getMyProfile()
    }

    /**
     * Redraws from the local tables only, never from the network. If a game filter is active, only
     * that game's friends are shown; otherwise every stored friend is shown.
     */
    internal fun refreshDBFriendList() {
        // Called after a full sync, after favorite/block/delete replies and on the DB_REFRESH
        // broadcast, so all of these keep the user's filter.
        if (mSelectedGameTags != null) {
            val gameTags = NXPSBFriendDBUtils.queryGameTagsSBFriendList(mActivity, NXPSBFriendDBUtils.querySBGameTagsGameTagInfoList(mActivity, mSelectedGameTags!!.game_code)) as ArrayList<NXPFriendFriendStatusWithGameTagsInfo>
            mDBFriendArray = gameTags
            makeFriendList(gameTags, true)
        } else {
            // The list about to be replaced may still hold favorite copies from makeFriendList; a
            // fresh query follows, so the copies are dropped.
            mDBFriendArray.clear()
            mDBFriendArray = NXPSBFriendDBUtils.querySBFriendList(mActivity) as ArrayList<NXPFriendFriendStatusWithGameTagsInfo>
            makeFriendList(mDBFriendArray, true)
        }
    }

    /**
     * Sends the inverse of entity.favorites to the server. The entity is not changed locally, so
     * every branch below reads the value from before the toggle.
     */
    private fun setFavoritesFriend(entity: NXPFriendFriendStatusWithGameTagsInfo) {
        val params: Map<String, Any> = HashMap()

        (params as HashMap)["friend_nexonsn"] = entity.nexonsn
        (params as HashMap)["favorites"] = !entity.favorites
        showLoadingDialog()
        NXRetrofitAPI(mActivity, NXPAPIVoid::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
            .request("/friend/v1/friends/favorites/settings.nx", params, object : NXRetrofitAPI.NXAPIListener<NXPAPIVoid> {
                override fun onComplete(resultSet: NXPAPIVoid) {
                    dismissLoadingDialog()
                    // A false value means the friend was just made a favorite, so the log call
                    // gets true; the other branch logs the removal with false.
                    if (!entity.favorites) {
                        NXPUtil.sendNxFriendFlowLog(mActivity, "즐겨찾기 등록", entity.nexonsn, true)
                    } else {
                        NXPUtil.sendNxFriendFlowLog(mActivity, "즐겨찾기 해제", entity.nexonsn, false)
                    }
                    // Writes the toggled value to the local table, then redraws from it.
                    NXPSBFriendDBUtils.updateFavoritesFriend(mActivity, entity.nexonsn, !entity.favorites)
                    refreshDBFriendList()

                }

                override fun onError(code: Int, errmsg: String, nxpapiv: NXPAPIVoid?, ex: java.lang.Exception) {
                    dismissLoadingDialog()
                    this@NXPGameFriendFragment.showErrorToastMessage(code, errmsg)
                    // Error code 18000 also removes the friend and their game tags from the local
                    // tables and redraws, in addition to the toast shown for every error.
                    if (code == 18000) {
                        NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(mActivity, entity.nexonsn)
                        refreshDBFriendList()
                    }
                }
            })
    }

    /**
     * The block request removes the friend locally only after the server confirms, or when the
     * error code is 18000. The flow log records the friend's favorite state at the time of
     * blocking.
     */
    private fun blockSBFriend(entity: NXPFriendFriendStatusWithGameTagsInfo) {
        val params: Map<String, Any> = HashMap()

        (params as HashMap)["friend_nexonsn"] = entity.nexonsn
        showLoadingDialog()
        NXRetrofitAPI(mActivity, NXPAPIVoid::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
            .request("/friend/v1/block.nx", params, object : NXRetrofitAPI.NXAPIListener<NXPAPIVoid> {
                override fun onComplete(resultSet: NXPAPIVoid) {
                    dismissLoadingDialog()
                    NXPUtil.sendNxFriendFlowLog(mActivity, "차단", entity.nexonsn, entity.favorites)
                    // Deletes both the friend row and its game tags, so the friend disappears from
                    // the all-games view and from every game filter.
                    NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(mActivity, entity.nexonsn)
                    refreshDBFriendList()
                }

                override fun onError(code: Int, errmsg: String, nxpapiv: NXPAPIVoid?, ex: java.lang.Exception) {
                    dismissLoadingDialog()
                    this@NXPGameFriendFragment.showErrorToastMessage(code, errmsg)
                    if (code == 18000) {
                        NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(mActivity, entity.nexonsn)
                        refreshDBFriendList()
                    }
                }
            })
    }

    /**
     * Same shape as blockSBFriend, except the remove endpoint is used. The local tables are
     * changed only after the server replies.
     */
    private fun deleteSBFriend(entity: NXPFriendFriendStatusWithGameTagsInfo) {
        val params: Map<String, Any> = HashMap()

        (params as HashMap)["friend_nexonsn"] = entity.nexonsn
        showLoadingDialog()
        NXRetrofitAPI(mActivity, NXPAPIVoid::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
            .request("/friend/v1/friends/remove.nx", params, object : NXRetrofitAPI.NXAPIListener<NXPAPIVoid> {
                override fun onComplete(resultSet: NXPAPIVoid) {
                    dismissLoadingDialog()
                    NXPUtil.sendNxFriendFlowLog(mActivity, "친구삭제", entity.nexonsn, entity.favorites)
                    NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(mActivity, entity.nexonsn)
                    refreshDBFriendList()

                }

                override fun onError(code: Int, errmsg: String, nxpapiv: NXPAPIVoid?, ex: java.lang.Exception) {
                    dismissLoadingDialog()
                    this@NXPGameFriendFragment.showErrorToastMessage(code, errmsg)
                    if (code == 18000) {
                        NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(mActivity, entity.nexonsn)
                        refreshDBFriendList()
                    }
                }
            })
    }

    /**
     * Tap routes by list_type and long-press opens the action menu. Both receive the row entity,
     * including favorite-section copies.
     */
    private val mItemViewOnClickListener: NXPGameFriendAdapter.ItemViewOnClickListener = object : NXPGameFriendAdapter.ItemViewOnClickListener {
        override fun onItemClick(entitiy: NXPFriendFriendStatusWithGameTagsInfo) {
            try {
                // list_type 0 opens the user's own profile, behind the same ATL version check used
                // by the search button. Any other value opens the tapped friend's profile, with
                // the friend's nexonsn as the extra.
                if (entitiy.list_type == 0) {

                    if (mNXPPrefCtl.getMemberATLVersion() == 1) {
                        this@NXPGameFriendFragment.showLoadingDialog()
                        NXRetrofitAPI(this@NXPGameFriendFragment.mActivity, NXPNXAccountEntity::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
                            .request("/svc/checkNexonComAccount.nx", null, object : NXRetrofitAPI.NXAPIListener<NXPNXAccountEntity> {
                                override fun onComplete(resultSet: NXPNXAccountEntity) {
                                    this@NXPGameFriendFragment.dismissLoadingDialog()
                                    if (resultSet.nexonComATLVersion == 1) {
                                        com.callalin.nxplay.util.NXPUtil.showAtl2AuthDialog(mActivity, resultSet.encryptToken)
                                    } else if (resultSet.nexonComATLVersion == 2) {
                                        NXPUtil.migrateToAtl2(mActivity)
                                        try {
                                            val intent = Intent(mActivity, NXPMyProfileActivity::class.java)
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            mActivity.startActivity(intent)
                                        } 
                                        catch (ex: java.lang.Exception) {
                                            ex.printStackTrace()
                                        }
                                    }
                                }

                                override fun onError(code: Int, errmsg: String, resultSet: NXPNXAccountEntity?, ex: java.lang.Exception) {
                                    this@NXPGameFriendFragment.dismissLoadingDialog()
                                    this@NXPGameFriendFragment.showErrorAlertMessage(code, errmsg, null, false)
                                }

                            })
                    } else {
                        val intent = Intent(mActivity, NXPMyProfileActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mActivity.startActivity(intent)
                    }

                } else {
                    // This branch starts the activity directly without an account check and logs
                    // the profile click. The outer catch covers a failed start.
                    val intent = Intent(mActivity, NXPFriendProfileActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("friend_nexonsn", entitiy.nexonsn)
                    mActivity.startActivity(intent)
                    PlayLog(this@NXPGameFriendFragment.mActivity).SendA2SClickLog("SocialFList", "SocialFList_Profile", null);

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        override fun onItemLongClick(entitiy: NXPFriendFriendStatusWithGameTagsInfo) {
            showListDialog(entitiy)
        }
    }

    /**
     * The first entry's label follows the current favorite state, and the when below uses the same
     * flag. A row shown as a favorite therefore always offers removal, and any other row offers
     * adding.
     */
    private fun showListDialog(friendInfo: NXPFriendFriendStatusWithGameTagsInfo) {
        try {
            val popupList = ArrayList<String>()
            if (friendInfo.favorites) {
                popupList.add(getString(R.string.friend_popup_delete_favorite))
            } else {
                popupList.add(getString(R.string.friend_popup_add_favorite))
            }
            popupList.add(getString(R.string.friend_popup_block))
            popupList.add(getString(R.string.friend_popup_delete))
            val customDialog = NXPListAlertDialog(mActivity, popupList)
            customDialog.setListener(NXPListAlertDialog.DialogClickListener { view, linearLayout, position, id ->

                when (position) {
                    // Positions follow the order the labels were added: 0 toggles the favorite, 1
                    // starts the block confirmation and 2 starts the delete confirmation.
                    0 -> {
                        if (friendInfo.favorites) {
                            deleteFavoritesFriend(friendInfo)
                        } else {
                            addFavoritesFriend(friendInfo)
                        }
                    }
                    1 -> blockFriend(friendInfo)
                    2 -> deleteFriend(friendInfo)
                    else -> {
                    }
                }
            })
            customDialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same server call as deleteFavoritesFriend, because setFavoritesFriend toggles; only the
     * logged Bookmark_Check value differs.
     */
    private fun addFavoritesFriend(entity: NXPFriendFriendStatusWithGameTagsInfo) {
        setFavoritesFriend(entity)
        val map = HashMap<String, String>()
        map["Bookmark_Check"] ="0" // 북마크 설정 여부
        PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Bookmark", map);
    }

    private fun deleteFavoritesFriend(entity: NXPFriendFriendStatusWithGameTagsInfo) {
        setFavoritesFriend(entity)
        val map = HashMap<String, String>()
        map["Bookmark_Check"] ="1" // 북마크 설정 여부
        PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Bookmark", map);
    }

    /**
     * Shows a confirmation first; blockSBFriend runs only from the positive button. The list click
     * log after the try block is sent even if the dialog was cancelled or failed to show.
     */
    private fun blockFriend(entity: NXPFriendFriendStatusWithGameTagsInfo) {

        try {
            val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder(mActivity.getString(R.string.friend_block_msg1))
            // Colors characters 0 to 27 of the message red, with exclusive bounds, so text typed
            // at either edge does not take the color.
            spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#f51c1c")), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val customDialog = NXPAlertDialog(mActivity)
            customDialog.setTitle(mActivity.getString(R.string.friend_block_title))
            customDialog.setMessage(spannableStringBuilder)
            customDialog.setNegativeButton(getString(R.string.msg_no),
                DialogInterface.OnClickListener { dialog, which -> customDialog.dismiss() })

            customDialog.setPositiveButton(getString(R.string.msg_ok),
                DialogInterface.OnClickListener { dialog, which ->
                    customDialog.dismiss()
                    // The dialog is dismissed before the request starts, and blockSBFriend then
                    // shows its own loading dialog.
                    blockSBFriend(entity)
                    PlayLog(this@NXPGameFriendFragment.mActivity).SendA2SClickLog("SocialFBlockAlert", "SocialFBlockAlert_Confirm", null)

                })
            customDialog.show()
            PlayLog(mActivity).SendA2SViewLog("SocialFBlockAlert", null, null)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Block", null);
    }

    /**
     * Confirmation flow for removal, mirroring blockFriend with a plain message and the remove
     * endpoint.
     */
    private fun deleteFriend(entity: NXPFriendFriendStatusWithGameTagsInfo) {
        try {
            val customDialog = NXPAlertDialog(mActivity)
            customDialog.setTitle(mActivity.getString(R.string.friend_delete_titie))
            customDialog.setMessage(mActivity.getString(R.string.friend_delete_msg))
            customDialog.setNegativeButton(getString(R.string.msg_no),
                DialogInterface.OnClickListener { dialog, which -> customDialog.dismiss() })

            customDialog.setPositiveButton(getString(R.string.msg_ok),
                DialogInterface.OnClickListener { dialog, which ->
                    customDialog.dismiss()
                    deleteSBFriend(entity)
                    PlayLog(this@NXPGameFriendFragment.mActivity).SendA2SClickLog("SocialFRemoveAlert", "SocialFRemoveAlert_Confirm", null)
                })
            customDialog.show()
            PlayLog(mActivity).SendA2SViewLog("SocialFRemoveAlert", null, null)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Remove", null);
    }


    /**
     * Checked in onActivityResult; only a result with this request code and RESULT_OK makes the
     * adapter re-bind its rows.
     */
    private val REQUEST_OFFICIAL_FRIEND: Int = 500

    /**
     * Paired with the registration in onCreate. Both use mActivity, so the receiver is removed
     * from the same context it was added to.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (mSBFriendReceiver != null) {
            mActivity.unregisterReceiver(mSBFriendReceiver)

        }
    }

    /**
     * The list last drawn from the local tables. makeFriendList adds favorite copies to it in
     * place, and refreshDBFriendList replaces it on every redraw.
     */
    var mDBFriendArray: MutableList<NXPFriendFriendStatusWithGameTagsInfo> = ArrayList()

    /**
     * Inner class, so onReceive calls the fragment's own methods and state directly.
     */
    protected inner class SBFriendReceiver : BroadcastReceiver() {
        // REFRESH runs the full server sync, DB_REFRESH only redraws from the local tables, and
        // the two friend-request actions toggle the manage-button bullet and its flag.
        override fun onReceive(context: Context, intent: Intent) {

            when (intent.action) {
                "com.callalin.nxplay.sbfriend.REFRESH" -> refreshFriendList()

                "com.callalin.nxplay.sbfriend.DB_REFRESH" -> {
                    refreshDBFriendList()
                }

                "com.callalin.nxplay.sbfriend.FRIEND_REQUEST_REFRESH" -> {

                    showUnreadFriendReadyBullet()
                }

                "com.callalin.nxplay.sbfriend.NO_FRIEND_REQUEST" -> {

                    hideUnreadFriendReadyBullet()
                }


            }
        }
    }

    /**
     * notifyDataSetChanged re-binds the current adapter rows without reloading from the DB or the
     * server.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_OFFICIAL_FRIEND) {
            if (resultCode == Activity.RESULT_OK) {
                if (mGameFriendAdapter != null) mGameFriendAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Sets the flag as well as the view, so the state survives a view rebuild and reaches the
     * manage screen's extra.
     */
    fun showUnreadFriendReadyBullet() {
        mBinding?.manageFriendBullet?.visibility = View.VISIBLE
        newFriendRequest = true;
    }

    /**
     * Clears the flag, so a later manage-button click passes false in its extra.
     */
    fun hideUnreadFriendReadyBullet() {
        mBinding?.manageFriendBullet?.visibility = View.GONE
        newFriendRequest = false;
    }
}
