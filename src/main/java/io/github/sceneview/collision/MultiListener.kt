/*
 * Bundles many unrelated callbacks into one class: scanner results, list-item clicks, zoom and
 * ad-ID callbacks, a DFS neighbour function, a declaration visitor that builds reflection objects,
 * a transform source and a rope rebalancer. Every method reads the context object held in outer
 * and casts it to the type its job expects, so an instance only works for calls that match how it
 * was built. Where one interface method serves several jobs, classId picks the branch, as in
 * onItemClick, getZoomStatus and toString. The secondary constructors fill outer themselves: a
 * Stack for doBalance, a LinkedHashMap, or a type list read by get.
 */
package io.github.sceneview.collision

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.nxplay.NXPActivityClickListener
import com.callalin.nxplay.R
import com.callalin.nxplay.browser.NXMarketBrowserActivity
import com.callalin.nxplay.chat.ImageViewerAdapter
import com.callalin.nxplay.chat.NXPChatActivity
import com.callalin.nxplay.chat.NXPImageViewerZoomListener
import com.callalin.nxplay.chat.NXPNoteActivityItemCallback
import com.callalin.nxplay.chat.NXPNoteActivityMenuCallback
import com.callalin.nxplay.chat.NXPZoomListener
import com.callalin.nxplay.chat.event.NXPKeywordEventChatActivity
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.custom.NXPListAlertDialog
import com.callalin.nxplay.custom.NXPScrollAlertDialog
import com.callalin.nxplay.custom.NXPScrollView
import com.callalin.nxplay.entity.NXPAPIVoid
import com.callalin.nxplay.entity.NXPCashHistoryTermEntity
import com.callalin.nxplay.entity.NXPOfficialFriendInfo
import com.callalin.nxplay.feed.NXPFeedImageViewerZoomListener
import com.callalin.nxplay.join.NXAccountActivity
import com.callalin.nxplay.join.NXPAuthConfirmAdIdCallback
import com.callalin.nxplay.join.NXPAuthConfirmAdIdLoaderCallback
import com.callalin.nxplay.main.NXPMainActivityResultListener
import com.callalin.nxplay.main.NXPQRCodeScannerActivity
import com.callalin.nxplay.main.NXPQRCodeScannerCancelListener
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.nexoncash.NXPNexonCashHistoryTermSelectActivity
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeWebViewItemListener
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil
import com.callalin.nxplay.safetycenter.NXPBioAuthMainActivity
import com.callalin.nxplay.social.NXPOfficialFriendFragment
import com.callalin.nxplay.util.AdvertisingIDLoader.AdvertisingIDLoadingListener
import com.callalin.nxplay.util.cropper.CropOverlayView

import java.net.URLDecoder
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Stack

import kotlin.reflect.clipboardManagerSetText
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassConstructorDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.LazyPackageViewDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleAwareClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyGetterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertySetterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ReceiverParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString
import kotlin.reflect.jvm.internal.impl.protobuf.RopeByteString
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException
import kotlin.reflect.jvm.internal.impl.utils.DFS
import kotlin.text.toMatrix

import kotlinx.coroutines.CoroutinesInternalError

import kr.co.callalin.toy.listener.NPListener

class MultiListener : NXPListAlertDialog.NXPOnItemClickListener, NXPZoomListener,
    AdvertisingIDLoadingListener, NPListener, BarcodeCallback,
    NXPScrollView.OnScrollChangeListener, CropOverlayView.CropWindowChangeListener, TransformProvider,
    DeclarationDescriptorVisitor<Any?, Unit>, DFS.Neighbors<ClassDescriptor>, SourceElement {
    /**
     * Fixed at construction and selects the branch in methods that switch on it; the ids read in
     * this class are 2, 3, 4, 5, 13, 25, 27, 28 and 29, and any other id falls to the else branch
     * of onItemClick and getZoomStatus.
     */
    @JvmField
    val classId: Int
    /**
     * Context object whose type depends on the role: an activity, fragment, adapter, nested
     * callback, Collider, reflection container, Stack or list. Methods cast it without checks, so
     * a mismatch throws ClassCastException.
     */
    @JvmField
    var outer: Any? = null


    /**
     * Used when the caller already has the context object; classId must match what the methods
     * later called will cast outer to.
     */
    constructor(outer: Any?, classId: Int) {
        this.classId = classId
        this.outer = outer
    }

    /**
     * Only ids 29 and 25 get a fresh container here; for any other id outer stays null until
     * assigned, and methods that cast it would fail.
     */
    constructor(classId: Int) {
        this.classId = classId
        when (classId) {
            29 -> {
                // The working stack that doBalance pushes to and pops from.
                outer = Stack<ByteString>()
            }

            25 -> {
                outer = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    // Marks every type from firstNullable onward as nullable
    constructor(table: ProtoBuf.TypeTable) {
        // Id 28 marks the type-table role; get(index) reads the list stored at the end of this
        // constructor.
        this.classId = 28
        var typeList: List<ProtoBuf.Type> = table.typeList
        // Without firstNullable the table's list is stored unchanged.
        if (table.hasFirstNullable()) {
            val firstNullable: Int = table.firstNullable
            // Types at or past firstNullable are rebuilt, earlier ones kept. With four types and
            // firstNullable 2, indexes 0 and 1 are returned as they are and 2 and 3 become
            // nullable copies; a firstNullable at or beyond the size changes nothing.
            typeList = table.typeList.mapIndexed { index, type ->
                if (index >= firstNullable) {
                    // The builder starts from the existing type, so the copy differs only in the
                    // two fields written next.
                    val builder: ProtoBuf.Type.Builder = ProtoBuf.Type.newBuilder(type)
                    builder.bitField0_ = builder.bitField0_ or 2
                    builder.nullable_ = true
                    // buildPartial skips the initialization check, so it is done by hand and an
                    // incomplete message throws UninitializedMessageException.
                    val nullableType = builder.buildPartial()
                    if (!nullableType.isInitialized()) {
                        throw UninitializedMessageException()
                    }
                    nullableType
                } else {
                    type
                }
            }
        }
        outer = typeList
    }

    override fun barcodeResult(result: BarcodeResult) {
        // outer must be the scanner activity; the raw scanned text is shown in its status line
        // before it is classified.
        val activity = outer as NXPQRCodeScannerActivity
        activity.barcodeView.setStatusText(result.result.text)

        val resultText = result.result.text
        try {
            // Empty or null text does nothing beyond the status update.
            if (!TextUtils.isEmpty(resultText)) {

                // QR코드 인식 후 진동추가
                activity.mVibrator.vibrate(50L)

                // The four prefixes are the http and https forms of two hosts. These links carry
                // the target in a link query parameter, and that inner link's qt parameter is the
                // token.
                if (resultText.startsWith("http://dynamic-link.example") || resultText.startsWith("https://dynamic-link.example")
                    || resultText.startsWith("http://dynamic-link-dev.example") || resultText.startsWith("https://dynamic-link-dev.example")
                ) {
                    val jsonURL = resultText
                    // The whole text is URL-decoded first so the nested link value parses as a
                    // URI; a percent sequence that cannot be decoded throws and ends in the catch
                    // below.
                    val uri = Uri.parse(URLDecoder.decode(jsonURL, "UTF-8"))
                    val link = uri.getQueryParameter("link")
                    val dynamicUri = Uri.parse(link)
                    val queryToken = dynamicUri.getQueryParameter("qt")

                    // CLEAR_TOP plus finish() leaves the bio-auth screen in place of the scanner;
                    // the extras carry isAccessFromQRCode and the token.
                    val intent = Intent(activity, NXPBioAuthMainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("isAccessFromQRCode", true)
                    intent.putExtra("bioAuthToken", queryToken)
                    activity.startActivity(intent)
                    activity.finish()
                } else if (resultText.startsWith("https://deeplink-a.example")
                    || resultText.startsWith("https://deeplink-b.example")
                ) {
                    // For these two prefixes the decoded link parameter itself is passed as
                    // bioAuthToken, with no second parse.
                    val jsonURL = resultText
                    val uri = Uri.parse(URLDecoder.decode(jsonURL, "UTF-8"))
                    val link = uri.getQueryParameter("link")

                    val intent = Intent(activity, NXPBioAuthMainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("isAccessFromQRCode", true)
                    intent.putExtra("bioAuthToken", link)
                    activity.startActivity(intent)
                    activity.finish()

                } else if (URLUtil.isValidUrl(resultText)) {
                    // Reached for any other valid URL; the prefixed links are tested first because
                    // they would also pass isValidUrl. The user must confirm before the URL is
                    // followed.
                    val nxpScrollAlertDialog = NXPScrollAlertDialog(activity)
                    val message = String.format(activity.getString(R.string.move_qr_code), resultText)
                    nxpScrollAlertDialog.applyMessageTextColor()
                    nxpScrollAlertDialog.messageTextView.text = message
                    // The confirm listener gets the URL with id 23; the cancel button's listener
                    // gets the dialog with id 24.
                    val positiveListener = NXPActivityClickListener(this, resultText, 23)
                    nxpScrollAlertDialog.hasPositiveButton = true
                    // When the negative button is added below, hasPositiveButton is already true,
                    // so the divider is shown at that point at the latest.
                    if (nxpScrollAlertDialog.hasNegativeButton) {
                        nxpScrollAlertDialog.verticalLine.visibility = View.VISIBLE
                    }
                    nxpScrollAlertDialog.positiveButton.visibility = View.VISIBLE
                    nxpScrollAlertDialog.positiveButton.setText(R.string.confirm_btn)
                    nxpScrollAlertDialog.positiveListener = positiveListener
                    val negativeListener = NXPActivityClickListener(this, nxpScrollAlertDialog, 24)
                    nxpScrollAlertDialog.hasNegativeButton = true
                    if (nxpScrollAlertDialog.hasPositiveButton) {
                        nxpScrollAlertDialog.verticalLine.visibility = View.VISIBLE
                    }
                    nxpScrollAlertDialog.negativeButton.visibility = View.VISIBLE
                    nxpScrollAlertDialog.negativeButton.setText(R.string.cancel_btn)
                    nxpScrollAlertDialog.negativeListener = negativeListener
                    // Cancelling the dialog, for example with back, goes to a separate listener
                    // with id 0, apart from the cancel button.
                    nxpScrollAlertDialog.setOnCancelListener(NXPQRCodeScannerCancelListener(this, 0))
                    nxpScrollAlertDialog.show()
                } else {
                    // Text that is neither a known link nor a valid URL gets a not-supported
                    // alert; its confirm button uses id 25 and cancelling uses id 1.
                    val alert = NXPAlertDialog(activity)
                    alert.setMessage(activity.getString(R.string.not_supported_qr_code))
                    alert.setConfirmButton(NXPActivityClickListener(this, alert, 25))
                    alert.setOnCancelListener(NXPQRCodeScannerCancelListener(this, 1))
                    alert.show()
                }

            }
        } catch (e: Exception) {
            // Any exception, including a decode or parse failure in the link branches, is printed
            // and otherwise dropped.
            e.printStackTrace()
        }
    }

    /**
     * Candidate points found during scanning are ignored; only final results in barcodeResult are
     * acted on.
     */
    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
    }

    // Rebalances a rope so that each stack entry stays shorter than the depth bin below it
    fun doBalance(string: ByteString) {
        // A balanced piece, leaf or rope, goes onto the stack whole; an unbalanced rope is split
        // further down and its halves balanced in turn. outer must be the Stack built for id 29.
        if (string.isBalanced()) {
            val size = string.size()
            val minLengthByDepth = RopeByteString.minLengthByDepth
            // Finds the depth bin for size. On a miss binarySearch returns minus the insertion
            // point minus one; the two steps below turn, say, -4 into 2, the index of the last
            // entry below size. An exact hit keeps its index.
            var depthBin = Arrays.binarySearch(minLengthByDepth, size)
            if (depthBin < 0) {
                depthBin++
                depthBin = -depthBin - 1
            }
            // Minimum length of the next deeper bin; a stack top shorter than this is too small to
            // stay separate from the new piece.
            val binEnd = minLengthByDepth[depthBin + 1]
            @Suppress("UNCHECKED_CAST")
            val stack = outer as Stack<ByteString>
            // If the stack is empty or its top is long enough, the piece is simply pushed further
            // down.
            if (!stack.isEmpty() && stack.peek().size() < binEnd) {
                val binStart = minLengthByDepth[depthBin]
                // Entries shorter than this bin's minimum are joined first; each popped entry was
                // pushed earlier, so it goes on the left to keep byte order.
                var newTree: ByteString = stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < binStart) {
                    val left = stack.pop()
                    newTree = RopeByteString(left, newTree)
                }
                // The collected prefix is joined with the new piece on its right.
                var merged = RopeByteString(newTree, string)
                // Keeps absorbing the stack top while it is shorter than the minimum for the bin
                // just above the merged length, so no shorter entry is left directly under the
                // merged rope.
                while (!stack.isEmpty()) {
                    val minLengths = RopeByteString.minLengthByDepth
                    var depth = Arrays.binarySearch(minLengths, merged.totalLength)
                    if (depth < 0) {
                        depth++
                        depth = -depth - 1
                    }
                    // Steps to the next bin, as binEnd does above.
                    depth++
                    val nextLength = minLengths[depth]
                    if (stack.peek().size() >= nextLength) {
                        break
                    }
                    val left = stack.pop()
                    merged = RopeByteString(left, merged)
                }
                stack.push(merged)
                return
            }
            stack.push(string)
            return
        }
        // Only ropes can be unbalanced here; any other ByteString subclass is rejected with its
        // class name.
        if (string !is RopeByteString) {
            val className = string.javaClass.toString()
            throw IllegalArgumentException("Has a new type of ByteString been created? Found $className")
        }
        // Left before right, so pieces reach the stack in byte order.
        doBalance(string.left)
        doBalance(string.right)
    }

    operator fun get(index: Int): ProtoBuf.Type {
        // Valid only when outer is a list, as the type-table constructor stores; an index outside
        // it throws from the list.
        return (outer as List<*>)[index] as ProtoBuf.Type
    }

    override fun onItemClick(position: Int) {
        // classId picks which screen the item belongs to; position means something different on
        // each screen.
        when (classId) {
            2 -> {
                val activity = outer as NXMarketBrowserActivity
                // Position 0 opens the camera, any other position opens the image picker.
                if (position == 0) {
                    // Below API 33 the camera path also needs the two storage permissions; from 33
                    // on only CAMERA is checked.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        val permissionArray = arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        for (index in 0 until 3) {
                            // On the first permission not granted, all three are requested
                            // together with request code 2 and the method returns, so the camera
                            // starts only when all three are already granted.
                            if (ContextCompat.checkSelfPermission(
                                    activity,
                                    permissionArray[index]
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                val requestArray = arrayOf(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                                // Both outcomes of the rationale check make the same request; the
                                // answer returns to the activity under code 2.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity, Manifest.permission.CAMERA
                                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity, Manifest.permission.READ_EXTERNAL_STORAGE
                                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                ) {
                                    ActivityCompat.requestPermissions(activity, requestArray, 2)
                                    return
                                }
                                ActivityCompat.requestPermissions(activity, requestArray, 2)
                                return
                            }
                        }
                        // Reached only when the loop found every permission granted.
                        activity.startActivityForCamera()
                        return
                    }
                    val permissionArray = arrayOf(Manifest.permission.CAMERA)
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            permissionArray[0]
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        val requestArray = arrayOf(Manifest.permission.CAMERA)
                        // Both branches make the same CAMERA request with code 2.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                activity, Manifest.permission.CAMERA
                            )
                        ) {
                            ActivityCompat.requestPermissions(activity, requestArray, 2)
                        } else {
                            ActivityCompat.requestPermissions(activity, requestArray, 2)
                        }
                    } else {
                        activity.startActivityForCamera()
                    }
                } else {
                    // Any other position opens a content picker limited to images, with the result
                    // returned to the activity under request code 10.
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.setType("image/*")
                    activity.startActivityForResult(intent, 10)
                }
            }

            4 -> {
                // The menu callback's outer is the chat activity; the message of its menuChatInfo
                // is copied to the clipboard.
                val activity = (outer as NXPNoteActivityMenuCallback).outer as NXPChatActivity
                clipboardManagerSetText(activity, activity.menuChatInfo.message)
            }

            5 -> {
                // Same copy for the keyword event chat screen.
                val activity = (outer as NXPNoteActivityMenuCallback).outer as NXPKeywordEventChatActivity
                clipboardManagerSetText(activity, activity.menuChatInfo.message)
            }

            13 -> {
                val activity = (outer as NXPNoteActivityItemCallback).outer as NXPNexonCashHistoryTermSelectActivity
                // position indexes the activity's mItems directly; the chosen term becomes
                // mSelectItem and its termName is shown.
                val entity = activity.mItems[position] as NXPCashHistoryTermEntity
                activity.mSelectItem = entity
                activity.mTxtSelectMonthDate.text = entity.termName
            }

            else -> {
                // Every other id is treated as the official-friend web view screen, with the same
                // camera and image picker handling as id 2.
                val activity = (outer as NXPOfficialFriendHomeWebViewItemListener).outer
                if (position == 0) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        val permissionArray = arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        for (index in 0 until 3) {
                            if (ContextCompat.checkSelfPermission(
                                    activity,
                                    permissionArray[index]
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                val requestArray = arrayOf(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                                if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity, Manifest.permission.CAMERA
                                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity, Manifest.permission.READ_EXTERNAL_STORAGE
                                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                ) {
                                    ActivityCompat.requestPermissions(activity, requestArray, 2)
                                    return
                                }
                                ActivityCompat.requestPermissions(activity, requestArray, 2)
                                return
                            }
                        }
                        activity.startActivityForCamera()
                        return
                    }
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            arrayOf(Manifest.permission.CAMERA)[0]
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        val permissionArray = arrayOf(Manifest.permission.CAMERA)
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                activity, Manifest.permission.CAMERA
                            )
                        ) {
                            ActivityCompat.requestPermissions(activity, permissionArray, 2)
                        } else {
                            ActivityCompat.requestPermissions(activity, permissionArray, 2)
                        }
                    } else {
                        activity.startActivityForCamera()
                    }
                } else {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.setType("image/*")
                    activity.startActivityForResult(intent, 10)
                }
            }
        }
    }

    fun onComplete(data: Any?) {
        // data is expected to be a list of NXPOfficialFriendInfo or null; outer must be the
        // official friend fragment.
        val list = data as List<*>?
        val fragment = outer as NXPOfficialFriendFragment
        val mOfficialFriendList = fragment.mOfficialFriendList
        // The shown list is cleared first, so a null or empty result leaves nothing from the last
        // load.
        mOfficialFriendList.clear()
        if (list != null && !list.isEmpty()) {
            val displayList = ArrayList<NXPOfficialFriendInfo>()
            val officialList = ArrayList<NXPOfficialFriendInfo>()
            val myOfficialList = ArrayList<NXPOfficialFriendInfo>()
            val size = list.size
            for (i in 0 until size) {
                val info = list[i] as NXPOfficialFriendInfo?
                if (info != null && NXPOfficialFriendUtil.checkConfigValue(info.config, 10)) {
                    // Flag 0 set with flag 1 clear puts an entry in myOfficialList; otherwise flag
                    // 9 puts it in officialList, and an entry with neither is dropped.
                    if (NXPOfficialFriendUtil.checkConfigValue(info.config, 0)
                        && !NXPOfficialFriendUtil.checkConfigValue(info.config, 1)
                    ) {
                        // Entries whose playID is in newOfficialFriend are marked for the
                        // add-friend colour.
                        if (fragment.newOfficialFriend.contains(info.playID)) {
                            info.setIsViewAddFriendColor(true)
                        } else {
                            info.setIsViewAddFriendColor(false)
                        }
                        myOfficialList.add(info)
                    } else if (NXPOfficialFriendUtil.checkConfigValue(info.config, 9)) {
                        officialList.add(info)
                    }
                }
            }
            // The my-list section, a type 1 header followed by entries sorted by the fragment's
            // nickname comparator, appears only when it has entries.
            if (!myOfficialList.isEmpty()) {
                val header = NXPOfficialFriendInfo()
                header.setListType(1)
                header.setGroupTitle(fragment.getString(R.string.friendtab_my_official_friend_title))
                displayList.add(header)
                Collections.sort(myOfficialList, fragment.mOfficialFriendNickNameComparator)
                displayList.addAll(myOfficialList)
            }
            // The type 4 header is always added, and with no official entries a type 3 placeholder
            // follows it. One my entry A and one official entry B give [header 1, A, header 4, B];
            // only B gives [header 4, B]; items that all fail the filter give [header 4,
            // placeholder].
            val header = NXPOfficialFriendInfo()
            header.setListType(4)
            header.setGroupTitle(fragment.getString(R.string.friendtab_official_friend_title))
            displayList.add(header)
            if (!officialList.isEmpty()) {
                displayList.addAll(officialList)
            } else {
                val emptyItem = NXPOfficialFriendInfo()
                emptyItem.setListType(3)
                displayList.add(emptyItem)
            }
            mOfficialFriendList.addAll(displayList)
            fragment.mAdapter.notifyDataSetChanged()
            val mBinding = fragment.mBinding
            // The binding may be null, in which case only the list and adapter change.
            if (mBinding != null) {
                mBinding.rvOfficialFriend.visibility = View.VISIBLE
                mBinding.emptyLayout.visibility = View.GONE
            }
        } else {
            // Null or empty data shows the empty layout instead of the list.
            val mBinding = fragment.mBinding
            if (mBinding != null) {
                mBinding.rvOfficialFriend.visibility = View.GONE
                mBinding.emptyLayout.visibility = View.VISIBLE
            }
        }
        // Runs on both paths.
        fragment.dismissLoadingDialog()
    }

    override fun onAdIDComplete(adIDStr: String?, isClearInterestADCheck: Boolean, isEmulator: Boolean) {
        // outer is the loader callback, whose outer is a listener whose outer is the activity that
        // owns pref.
        val listener = (outer as NXPAuthConfirmAdIdLoaderCallback).outer
        // Agreement is stored before the request is sent, whatever its outcome.
        listener.outer.pref.setIsAgreeAdID(true)

        // When isClearInterestADCheck is true the ID is sent blank instead of adIDStr.
        val googleAdID = if (isClearInterestADCheck) "" else adIDStr
        val activity = listener.outer
        val params = HashMap<String, Any?>()
        params["googleAdID"] = googleAdID
        // The Y or N flag sent comes from the stored LAT preference, not from the
        // isClearInterestADCheck argument.
        if (activity.pref.getIsLAT()) {
            params["isClearInterestADCheck"] = "Y"
        } else {
            params["isClearInterestADCheck"] = "N"
        }
        // The params go to the ad-ID endpoint with UDID encryption; the reply is handled by
        // NXPAuthConfirmAdIdCallback for the same activity.
        NXRetrofitAPI(activity, NXPAPIVoid::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
            .request("/svc/sendGoogleAdvertisingID.nx", params, NXPAuthConfirmAdIdCallback(activity))
    }

    override fun onResult(result: NXToyResult?) {
        // The result is not read; any completion opens the account screen from the main activity,
        // with CLEAR_TOP and hasBackButton set to false.
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("hasBackButton", false)
        val listener = outer as NXPMainActivityResultListener
        intent.setClass(listener.outer, NXAccountActivity::class.java)
        listener.outer.startActivity(intent)
    }

    override fun toString(): String {
        when (classId) {
            // For id 27 the text is the package fragment followed by the keys of its binaryClasses
            // map; any other id uses the default Object text.
            27 -> {
                val packageFragmentDescriptor =
                    outer as LazyJavaPackageFragment
                return "$packageFragmentDescriptor: " + packageFragmentDescriptor.binaryClasses
                    .keys
            }
        }
        return super.toString()
    }

    override fun visitModuleDeclaration(
        data: Unit,
        moduleDescriptor: ModuleDescriptorImpl
    ): Any? {
        // Only function, constructor, accessor and property descriptors produce an object; every
        // other visit returns null.
        return null
    }

    override fun visitFunctionDescriptor(function: FunctionDescriptor, data: Unit): Any {
        // outer must be the declaration container that the new function object belongs to.
        return KFunctionImpl(outer as KDeclarationContainerImpl, function)
    }

    override fun visitConstructorDescriptor(
        constructor: ClassConstructorDescriptorImpl,
        data: Unit
    ): Any {
        // Constructors are handled as plain functions.
        return visitFunctionDescriptor(constructor, data)
    }

    override fun visitPackageFragmentDescriptor(
        descriptor: PackageFragmentDescriptorImpl,
        data: Unit
    ): Any? {
        return null
    }

    override fun visitValueParameterDescriptor(
        descriptor: ValueParameterDescriptorImpl,
        data: Unit
    ): Any? {
        return null
    }

    override fun visitClassDescriptor(klass: ModuleAwareClassDescriptor, data: Unit): Any? {
        return null
    }

    override fun visitTypeParameterDescriptor(
        typeParameter: AbstractTypeParameterDescriptor,
        data: Unit
    ): Any? {
        return null
    }

    override fun visitPropertyDescriptor(property: PropertyDescriptorImpl, data: Unit): Any {
        val container = outer as KDeclarationContainerImpl
        // Dispatch and extension receivers each add one, so the count is 0, 1 or 2 and one of the
        // three cases below always matches.
        val receiverCount =
            (if (property.dispatchReceiverParameter != null) 1 else 0) + (if (property.extensionReceiverParameter != null) 1 else 0)
        // var properties get the mutable variants and val properties the read-only ones; a member
        // extension var has both receivers and becomes KMutableProperty2Impl.
        if (property.isVar) {
            return when (receiverCount) {
                0 -> KMutableProperty0Impl(container, property)
                1 -> KMutableProperty1Impl(container, property)
                2 -> KMutableProperty2Impl(container, property)
                else -> throw CoroutinesInternalError("Unsupported property: $property")
            }
        } else {
            return when (receiverCount) {
                0 -> KProperty0Impl(container, property)
                1 -> KProperty1Impl(container, property)
                2 -> KProperty2Impl(container, property)
                else -> throw CoroutinesInternalError("Unsupported property: $property")
            }
        }
    }

    override fun visitPropertyGetterDescriptor(
        descriptor: PropertyGetterDescriptorImpl,
        data: Unit
    ): Any {
        // Getters and setters become function objects like any other function.
        return visitFunctionDescriptor(descriptor, data)
    }

    override fun visitPropertySetterDescriptor(
        descriptor: PropertySetterDescriptorImpl,
        data: Unit
    ): Any {
        return visitFunctionDescriptor(descriptor, data)
    }

    override fun visitReceiverParameterDescriptor(
        descriptor: ReceiverParameterDescriptorImpl,
        data: Unit
    ): Any? {
        return null
    }

    override fun visitPackageViewDescriptor(
        descriptor: LazyPackageViewDescriptorImpl,
        data: Unit
    ): Any? {
        return null
    }

    override fun visitTypeAliasDescriptor(
        typeAlias: AbstractTypeAliasDescriptor,
        data: Unit
    ): Any? {
        return null
    }

    override fun getTransformationMatrix(): Matrix {
        // outer must be the Collider that owns this provider; its node's current world transform
        // is converted to a Matrix on each call, so nothing is cached here.
        return (outer as Collider).node.worldTransform.toMatrix()
    }

    override fun getZoomStatus(x: Float, y: Float) {
        when (classId) {
            // Id 3 forwards to the adapter's listener; every other id forwards to the adapter's
            // arSrc as the feed zoom listener. Both pass x and y through unchanged.
            3 -> {
                val listener = (outer as ImageViewerAdapter).listener as NXPImageViewerZoomListener
                listener.getZoomStatus(x, y)
            }

            else -> {
                val listener = (outer as ImageViewerAdapter).arSrc as NXPFeedImageViewerZoomListener
                listener.getZoomStatus(x, y)
            }
        }
    }

    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        // Supplies neighbours for a DFS over class supertypes; outer must be the builtins
        // customizer.
        val customizer = outer as JvmBuiltInsCustomizer
        val result = ArrayList<ClassDescriptor>()
        for (supertype in current.typeConstructor.supertypes) {
            // Each supertype's declaration is taken in its original form; supertypes with no
            // declaration or one that is not a class descriptor are skipped.
            val original = supertype.constructor.declarationDescriptor?.original
            val classDescriptor = original as? ClassDescriptor
            var descriptor: ClassDescriptor? = null
            if (classDescriptor != null) {
                // A class with a Java analogue is replaced by it, otherwise kept as is; the result
                // follows the order of the supertype list.
                descriptor = customizer.getJavaAnalogue(classDescriptor) ?: classDescriptor
            }
            if (descriptor != null) {
                result.add(descriptor)
            }
        }
        return result
    }
}
