/*
 * Runs one no-argument action chosen by an integer fixed at construction, applied to a target
 * object that is also fixed at construction. A caller builds a LambdaDispatcher with a target and
 * a classId and later calls invoke. The when expression casts the target to the type the chosen
 * branch needs and returns what that branch produces. Some branches pass the target to a static
 * helper on its class. Several inflate an activity layout and build a view-binding object only
 * after every required child view is found, and three build a list adapter from a fragment's
 * fields. The dispatcher keeps no state beyond its two constructor values.
 */
package androidx.window.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.callalin.core.preference.NXPSecureSharedPreference
import com.callalin.nxplay.R
import com.callalin.nxplay.ar.NXARPictureCompleteActivity
import com.callalin.nxplay.ar.NXARTutorialActivity
import com.callalin.nxplay.ar.NXArDetectObjectActivity
import com.callalin.nxplay.ar.NXChromaKeyVideoActivity
import com.callalin.nxplay.custom.NXPCommonHeaderView
import com.callalin.nxplay.custom.NXPLv2TextView
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.databinding.ActivityArDetectObjectBinding
import com.callalin.nxplay.databinding.ActivityArPictureCompleteLayoutBinding
import com.callalin.nxplay.databinding.ActivityArTutorialBinding
import com.callalin.nxplay.databinding.ActivityChromakeyvideoLayoutBinding
import com.callalin.nxplay.databinding.ActivityInventoryBinding
import com.callalin.nxplay.databinding.ActivityNexoncashHistoryBinding
import com.callalin.nxplay.databinding.ActivityPlaypointHistoryLayoutBinding
import com.callalin.nxplay.databinding.ActivityTutorialBinding
import com.callalin.nxplay.inventory.NXPInventoryActivity
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxExpireAdapter
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxExpireFragment
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxHistoryAdapter
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxHistoryFragment
import com.callalin.nxplay.nexoncash.kt.NXPNexonCashHistoryActivity
import com.callalin.nxplay.pointhistory.NXPPlayPointHistoryActivity
import com.callalin.nxplay.social.NXPOfficialFriendAdapter
import com.callalin.nxplay.social.NXPOfficialFriendFragment
import com.callalin.nxplay.tutorial.NXPTutorialActivity
import com.callalin.platform.ui.auth.accountmenu.NUIAccountMenuDialog
import com.callalin.platform.ui.auth.accountmenu.implement.NUIAccountMenuChangeState
import com.callalin.platform.ui.auth.accountmenu.view.NUIAccountMenuGamaniaView
import com.callalin.platform.ui.auth.migration.arena.fragment.NUIArenaAccountSignUpFragment
import com.callalin.platform.ui.auth.migration.arena.fragment.`NUIArenaAccountSignUpFragment$propertyChangeObserver$1`
import com.callalin.platform.ui.auth.provider.line.NUILineWebOAuthDataHandler
import com.callalin.platform.ui.auth.selector.web.NUIConsoleLoginActivity
import com.callalin.platform.ui.auth.turnstile.NUITurnstile
import com.callalin.platform.ui.auth.turnstile.NUITurnstileDialog
import com.callalin.platform.ui.board.NUIBatchNoticeDialog
import com.callalin.platform.ui.common.NUIInputEditView
import com.callalin.platform.ui.policy.fundssettlement.NUIFundsSettlementAgeCheckDialog
import com.callalin.platform.ui.policy.fundssettlement.NUIFundsSettlementParentConfirmDialog
import com.callalin.platform.ui.store.NUIStoreClientImpl
import com.callalin.platform.ui.util.NUISimpleDivideDecorator
import com.callalin.platform.ui.web.NUIWebChromeClient

import io.github.sceneview.ar.ARSceneView

import kotlin.jvm.functions.Function0

import org.brotli.dec.IntReader

/**
 * Holds the object a branch acts on and the number that picks the branch; both are public and
 * read-only. Because it implements Function0, an instance fits any API that takes a no-argument
 * function returning a value. The result type is Any?, so the receiver must know from the classId
 * which concrete type comes back, and cast it. If the target's runtime type does not match the
 * chosen branch, the failure is a ClassCastException when invoke runs, not at construction.
 */
class LambdaDispatcher(val target: Any, val classId : Int) : Function0<Any?> {
    /**
     * Shadowing is expected here: branch 4 declares a local named target that hides the property
     * once it is narrowed to Activity. The other suppressions cover the typed locals and generic
     * lookups in the branches below.
     */
    @Suppress(
        names = ["NAME_SHADOWING", "DEPRECATION", "LocalVariableName", "UNCHECKED_CAST"])
    /**
     * Branches 0 through 28 match exactly, and every other value, including negatives and anything
     * above 28, falls to the final else. The binding branches leave invoke with return or throw
     * rather than yielding a value from the when, which is equivalent because the when is the
     * whole body. Each call inflates a new view tree, so two invocations of the same binding
     * branch give two independent bindings, each with its own views.
     */
    override fun invoke(): Any? = when (classId) {
        // Branches 0 through 3 pass the cast target to a static helper on the named class and
        // return its result unchanged; what the helper computes is defined with that class.
        0 -> Version.`$r8$lambda$eAtUKLDU_8ULR4FFbU8zTfePSJA`(target as Version)
        1 -> SnapshotStateObserver.`$r8$lambda$ixPG648P5_VaQ02MYRr6d3rd0Xo`(target as SnapshotStateObserver)
        // Here the target is cast to SavedStateRegistryOwner rather than to the class that owns
        // the helper, and the helper is reached through SavedStateRegistryController's companion.
        2 -> SavedStateRegistryController.Companion.`$r8$lambda$mYKAg7nh_JcP4XSEzfHJKM82YOw`(target as SavedStateRegistryOwner)
        3 -> NXPSecureSharedPreference.`$r8$lambda$K4F1QbESWPxE7bii3V4oohR7Zjs`(target as NXPSecureSharedPreference)
        // Builds the picture-complete binding. The lookups run in a fixed order, and before each
        // lookup the ID it is about to search for is stored in id. So when a lookup fails, id
        // still names that view, and the exception after the chain reports the first missing
        // child.
        4 -> {
            // Narrowing to Activity is enough because only getLayoutInflater is used; the cast to
            // the concrete activity class still requires the target to be exactly that kind of
            // object or a subclass.
            val target: Activity = target as NXARPictureCompleteActivity
            // With a null parent and attachToRoot false, inflate returns the layout's own root,
            // detached and without layout params from a parent. Attaching it, for example as the
            // activity's content, happens outside this method.
            val view: View = target.getLayoutInflater().inflate(R.layout.activity_ar_picture_complete_layout, null as ViewGroup?, false)
            var id: Int = R.id.NXPTextView
            // NXPTextView, headerLayout and imageView are presence checks only: the binding
            // constructor takes no argument for them, but if any is absent the build still stops
            // and reports it.
            if (ViewBindings.findChildViewById<NXPTextView>(view, R.id.NXPTextView) != null) {
                id = R.id.arCameraBtn
                // ViewBindings.findChildViewById searches beneath the given root and returns null
                // when nothing with that ID exists. Every found view here is kept, because it
                // becomes a binding argument.
                val imageView: ImageView? = ViewBindings.findChildViewById<ImageView>(view, R.id.arCameraBtn)
                if (imageView != null) {
                    id = R.id.backBtn
                    // backBtn is looked up as a RelativeLayout, so the binding exposes the back
                    // control as a layout, not a button.
                    val relativeLayout: RelativeLayout? = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.backBtn)
                    if (relativeLayout != null) {
                        id = R.id.headerLayout
                        if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.headerLayout) != null) {
                            id = R.id.imageView
                            if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageView) != null) {
                                id = R.id.pictureCompleteImage
                                val completeImage: ImageView? = ViewBindings.findChildViewById<ImageView>(view, R.id.pictureCompleteImage)
                                if (completeImage != null) {
                                    id = R.id.pictureDesc
                                    val descText: NXPLv2TextView? = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.pictureDesc)
                                    if (descText != null) {
                                        id = R.id.pictureShareBtn
                                        // The share control is an ImageView here. The later
                                        // shareBtnLayout and shareImageLayout are separate
                                        // containers and are each checked on their own.
                                        val shareButton: ImageView? = ViewBindings.findChildViewById<ImageView>(view, R.id.pictureShareBtn)
                                        if (shareButton != null) {
                                            id = R.id.pictureTitle
                                            val titleText: NXPLv2TextView? = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.pictureTitle)
                                            if (titleText != null) {
                                                id = R.id.shareBtnLayout
                                                val linearLayout: LinearLayout? = ViewBindings.findChildViewById<LinearLayout>(view, R.id.shareBtnLayout)
                                                if (linearLayout != null) {
                                                    id = R.id.shareImageLayout
                                                    val shareImageLayout: RelativeLayout? = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.shareImageLayout)
                                                    if (shareImageLayout != null) {
                                                        id = R.id.statusbarView
                                                        // statusbarView is looked up as a plain View, so any
                                                        // view type in the layout satisfies it. It is the
                                                        // last lookup, so reaching the return means all
                                                        // eleven IDs were found.
                                                        val statusbarView: View? = ViewBindings.findChildViewById<View>(view, R.id.statusbarView)
                                                        if (statusbarView != null) {
                                                            // The root cast assumes the layout's top element is
                                                            // a LinearLayout. If it is not, this throws
                                                            // ClassCastException even though every child lookup
                                                            // passed.
                                                            return ActivityArPictureCompleteLayoutBinding(
                                                                view as LinearLayout,
                                                                imageView,
                                                                relativeLayout,
                                                                completeImage,
                                                                descText,
                                                                shareButton,
                                                                titleText,
                                                                linearLayout,
                                                                shareImageLayout,
                                                                statusbarView
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. getResourceName gives the
            // package:type/entry form, so if arCameraBtn is missing, the message ends with the app
            // package followed by :id/arCameraBtn. An id unknown to the resources would instead
            // raise Resources.NotFoundException from getResourceName.
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources()
                .getResourceName(id)))
        }
        // Builds the AR tutorial binding. Four children are required, checked in this order: start
        // button, close icon, indicator tabs, pager. The root must be a ConstraintLayout.
        5 -> {
            // The local is named fragment although it holds an activity; only its layout inflater
            // is used.
            val fragment: Activity = target as NXARTutorialActivity
            // Despite its name, this value is the inflated root view, not an inflater. Every
            // lookup below searches beneath it.
            val layoutInflater: View = fragment.getLayoutInflater().inflate(R.layout.activity_ar_tutorial, null as ViewGroup?, false)
            var id1: Int = R.id.btnARStart
            val textView: NXPTextView? = ViewBindings.findChildViewById<NXPTextView>(layoutInflater, R.id.btnARStart)
            if (textView != null) {
                id1 = R.id.ivClose
                val closeButton: ImageView? = ViewBindings.findChildViewById<ImageView>(layoutInflater, R.id.ivClose)
                if (closeButton != null) {
                    id1 = R.id.tlIndicator
                    // The indicator is a TabLayout passed to the binding beside the pager. Linking
                    // the two is not done here.
                    val tabLayout: TabLayout? = ViewBindings.findChildViewById<TabLayout>(layoutInflater, R.id.tlIndicator)
                    if (tabLayout != null) {
                        id1 = R.id.vpTutorial
                        val tutorialPager: ViewPager2? = ViewBindings.findChildViewById<ViewPager2>(layoutInflater, R.id.vpTutorial)
                        if (tutorialPager != null) {
                            return ActivityArTutorialBinding(
                                layoutInflater as ConstraintLayout,
                                textView,
                                closeButton,
                                tabLayout,
                                tutorialPager
                            )
                        }
                    }
                }
            }
            // Worked case: if btnARStart is found but ivClose is not, id1 was already set to
            // ivClose before that lookup, so the message names ivClose rather than the start
            // button.
            throw NullPointerException("Missing required view with ID: ".plus(layoutInflater.getResources()
                .getResourceName(id1)))
        }
        // Builds the object-detection binding. closeBtn, the download text, the detected image,
        // dlgLayout and the status bar are required, in that order.
        6 -> {
            val target1: Activity = target as NXArDetectObjectActivity
            val view2: View = target1.getLayoutInflater().inflate(R.layout.activity_ar_detect_object, null as ViewGroup?, false)
            var id2: Int = R.id.closeBtn
            val closeButton: ImageView? = ViewBindings.findChildViewById<ImageView>(view2, R.id.closeBtn)
            if (closeButton != null) {
                id2 = R.id.detectObjectDownloadBtn
                val downloadButton: NXPTextView? = ViewBindings.findChildViewById<NXPTextView>(view2, R.id.detectObjectDownloadBtn)
                if (downloadButton != null) {
                    id2 = R.id.detectedObjectImage
                    val detectedImage: ImageView? = ViewBindings.findChildViewById<ImageView>(view2, R.id.detectedObjectImage)
                    if (detectedImage != null) {
                        id2 = R.id.dlgLayout
                        // dlgLayout must exist but is not kept. The binding receives the root
                        // itself as its first argument.
                        if (ViewBindings.findChildViewById<LinearLayout>(view2, R.id.dlgLayout) != null) {
                            // The root is cast inside the chain, after dlgLayout is found. A root
                            // of the wrong type therefore throws ClassCastException before
                            // statusbarView is searched for.
                            val rootLayout: LinearLayout = view2 as LinearLayout
                            id2 = R.id.statusbarView
                            val statusbarView: View? = ViewBindings.findChildViewById<View>(view2, R.id.statusbarView)
                            if (statusbarView != null) {
                                return ActivityArDetectObjectBinding(
                                    rootLayout,
                                    closeButton,
                                    downloadButton,
                                    detectedImage,
                                    statusbarView
                                )
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(view2.getResources()
                .getResourceName(id2)))
        }
        // Builds the chroma-key video binding. Of its six lookups, NXPTextView and imageView are
        // presence checks; the other four go to the binding after the ConstraintLayout root.
        7 -> {
            val target2: Activity = target as NXChromaKeyVideoActivity
            val view3: View = target2.getLayoutInflater().inflate(R.layout.activity_chromakeyvideo_layout, null as ViewGroup?, false)
            var id3: Int = R.id.NXPTextView
            if (ViewBindings.findChildViewById<NXPTextView>(view3, R.id.NXPTextView) != null) {
                id3 = R.id.arSceneView
                // The AR scene view is found like any other child. Finding it only shows it exists
                // in the new tree; nothing is started or configured here.
                val arSceneView: ARSceneView? = ViewBindings.findChildViewById<ARSceneView>(view3, R.id.arSceneView)
                if (arSceneView != null) {
                    id3 = R.id.backBtn
                    val backButton: RelativeLayout? = ViewBindings.findChildViewById<RelativeLayout>(view3, R.id.backBtn)
                    if (backButton != null) {
                        id3 = R.id.imageView
                        if (ViewBindings.findChildViewById<ImageView>(view3, R.id.imageView) != null) {
                            id3 = R.id.statusbarView
                            val statusbarView: View? = ViewBindings.findChildViewById<View>(view3, R.id.statusbarView)
                            if (statusbarView != null) {
                                id3 = R.id.takePictureBtn
                                // takePictureBtn is the last lookup. If it is absent, id3 has just
                                // been set to it, so the message names the capture button.
                                val button: Button? = ViewBindings.findChildViewById<Button>(view3, R.id.takePictureBtn)
                                if (button != null) {
                                    return ActivityChromakeyvideoLayoutBinding(
                                        view3 as ConstraintLayout,
                                        arSceneView,
                                        backButton,
                                        statusbarView,
                                        button
                                    )
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(view3.getResources()
                .getResourceName(id3)))
        }
        // Builds the inventory binding. Unlike the branches above, each failure throws from its
        // own else clause. Root-level IDs are kept in separate vals, while header-level IDs share
        // id4, so every message still names the first missing view.
        8 -> {
            val target3: Activity = target as NXPInventoryActivity
            val view4: View = target3.getLayoutInflater().inflate(R.layout.activity_inventory, null as ViewGroup?, false)
            val headerViewId: Int = R.id.common_headerview
            // common_headerview is typed as NXPCommonHeaderView in this layout and is passed to
            // the binding directly.
            val headerView: NXPCommonHeaderView? = ViewBindings.findChildViewById<NXPCommonHeaderView>(view4, R.id.common_headerview)
            if (headerView != null) {
                val commonHeaderId: Int = R.id.icCommonHeader
                // icCommonHeader is the root of an included layout. It becomes the search root for
                // the next six lookups, so those IDs are resolved inside the include, not across
                // the whole tree.
                val commonHeader: View? = ViewBindings.findChildViewById<View>(view4, R.id.icCommonHeader)
                if (commonHeader != null) {
                    // The included header is checked against its own children
                    var id4: Int = R.id.back_layout
                    // Inside the header, id4 moves forward before each lookup, as id does in
                    // branch 4. Every header failure below resolves id4 through commonHeader's
                    // resources.
                    if (ViewBindings.findChildViewById<RelativeLayout>(commonHeader, R.id.back_layout) != null) {
                        id4 = R.id.header_layout
                        if (ViewBindings.findChildViewById<LinearLayout>(commonHeader, R.id.header_layout) != null) {
                            id4 = R.id.header_line1
                            if (ViewBindings.findChildViewById<RelativeLayout>(commonHeader, R.id.header_line1) != null) {
                                id4 = R.id.header_line2
                                if (ViewBindings.findChildViewById<RelativeLayout>(commonHeader, R.id.header_line2) != null) {
                                    id4 = R.id.line_layout
                                    // line_layout is the only header child kept apart from the
                                    // header root; the other five header lookups are presence
                                    // checks.
                                    val lineLayout: LinearLayout? = ViewBindings.findChildViewById<LinearLayout>(commonHeader, R.id.line_layout)
                                    if (lineLayout != null) {
                                        id4 = R.id.titleText
                                        if (ViewBindings.findChildViewById<NXPTextView>(commonHeader, R.id.titleText) != null) {
                                            // Built only after all six header children exist. It
                                            // combines the header root, cast to RelativeLayout,
                                            // with lineLayout and the constant 4, and becomes the
                                            // binding's third argument.
                                            val intReader: IntReader  =
                                                IntReader(
                                                    commonHeader as RelativeLayout,
                                                    lineLayout,
                                                    4
                                                )
                                            // After the header passes, lookups go back to the
                                            // outer root view4, so statusbarView is searched for
                                            // across the whole inflated tree.
                                            val statusbarId: Int = R.id.statusbarView
                                            val statusbarView: View? = ViewBindings.findChildViewById<View>(view4, R.id.statusbarView)
                                            if (statusbarView != null) {
                                                val tabLayoutId: Int = R.id.tabLayout
                                                val tabLayout: TabLayout? = ViewBindings.findChildViewById<TabLayout>(view4, R.id.tabLayout)
                                                if (tabLayout != null) {
                                                    val totalPointLayoutId: Int = R.id.totalPointLayout
                                                    // totalPointLayout is required as a ConstraintLayout
                                                    // but is not kept for the binding.
                                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view4, R.id.totalPointLayout) != null) {
                                                        val viewPagerId: Int = R.id.viewPager
                                                        val viewPager: ViewPager2? = ViewBindings.findChildViewById<ViewPager2>(view4, R.id.viewPager)
                                                        if (viewPager != null) {
                                                            // Arguments follow the constructor order: root cast
                                                            // to LinearLayout, header view, the object built
                                                            // from the include, status bar, tabs, pager.
                                                            return ActivityInventoryBinding(
                                                                view4 as LinearLayout,
                                                                headerView,
                                                                intReader,
                                                                statusbarView,
                                                                tabLayout,
                                                                viewPager
                                                            )
                                                        }
                                                        // This return never completes: the let block always
                                                        // throws, so the expression has type Nothing and
                                                        // invoke ends with the exception.
                                                        return view4.getResources()
                                                            .getResourceName(viewPagerId)
                                                            .let {
                                                                throw NullPointerException("Missing required view with ID: ".plus(it))
                                                            }
                                                    } else {
                                                        // totalPointLayout is missing; its own val supplies
                                                        // the name, because these outer lookups do not share
                                                        // a running variable.
                                                        return view4.getResources()
                                                            .getResourceName(totalPointLayoutId)
                                                            .let {
                                                                throw NullPointerException("Missing required view with ID: ".plus(it))
                                                            }
                                                    }
                                                } else {
                                                    // Reached when tabLayout is absent after the status
                                                    // bar was found.
                                                    return view4.getResources()
                                                        .getResourceName(tabLayoutId)
                                                        .let {
                                                            throw NullPointerException("Missing required view with ID: ".plus(it))
                                                        }
                                                }
                                            } else {
                                                // The status bar is absent from the outer tree even
                                                // though the whole header passed validation.
                                                return view4.getResources()
                                                    .getResourceName(statusbarId)
                                                    .let {
                                                        throw NullPointerException("Missing required view with ID: ".plus(it))
                                                    }
                                            }
                                        } else {
                                            // The six header-level failure paths have the same
                                            // text. Which view is named depends only on the value
                                            // id4 held when the failing lookup ran; here it is
                                            // titleText.
                                            return commonHeader.getResources()
                                                .getResourceName(id4)
                                                .let {
                                                    throw NullPointerException("Missing required view with ID: ".plus(it))
                                                }
                                        }
                                    } else {
                                        // line_layout missing: id4 was set to it just before the
                                        // lookup.
                                        return commonHeader.getResources()
                                            .getResourceName(id4)
                                            .let {
                                                throw NullPointerException("Missing required view with ID: ".plus(it))
                                            }
                                    }
                                } else {
                                    // header_line2 missing.
                                    return commonHeader.getResources()
                                        .getResourceName(id4)
                                        .let {
                                            throw NullPointerException("Missing required view with ID: ".plus(it))
                                        }
                                }
                            } else {
                                // header_line1 missing.
                                return commonHeader.getResources()
                                    .getResourceName(id4)
                                    .let {
                                        throw NullPointerException("Missing required view with ID: ".plus(it))
                                    }
                            }
                        } else {
                            // header_layout missing.
                            return commonHeader.getResources()
                                .getResourceName(id4)
                                .let {
                                    throw NullPointerException("Missing required view with ID: ".plus(it))
                                }
                        }
                    } else {
                        // back_layout, the first header child, is missing, and id4 still has the
                        // value it was declared with.
                        return commonHeader.getResources()
                            .getResourceName(id4)
                            .let {
                                throw NullPointerException("Missing required view with ID: ".plus(it))
                            }
                    }
                } else {
                    // The include itself was not found, so no header child was searched for.
                    // commonHeaderId names it.
                    return view4.getResources()
                        .getResourceName(commonHeaderId)
                        .let {
                            throw NullPointerException("Missing required view with ID: ".plus(it))
                        }
                }
            } else {
                // Outermost failure: common_headerview is missing, so no other lookup ran.
                return view4.getResources()
                    .getResourceName(headerViewId)
                    .let {
                        throw NullPointerException("Missing required view with ID: ".plus(it))
                    }
            }
        }
        // Branches 9 and 10 inflate nothing. They read the fragment's box list and a resource URL
        // from its preference controller when invoke runs, not when the dispatcher is built. So
        // the values come from the fragment's state at call time.
        9 -> {
            val fragment: NXPInventoryBoxExpireFragment = target as NXPInventoryBoxExpireFragment
            return NXPInventoryBoxExpireAdapter(
                fragment.mArrBoxList,
                fragment.mNXPPrefCtl.getMetaInfoResourceUrl(),
            )
        }
        // Mirrors branch 9 for the history fragment; the two differ only in the fragment and
        // adapter classes.
        10 -> {
            val fragment: NXPInventoryBoxHistoryFragment = target as NXPInventoryBoxHistoryFragment
            return NXPInventoryBoxHistoryAdapter(
                fragment.mArrBoxList,
                fragment.mNXPPrefCtl.getMetaInfoResourceUrl(),
            )
        }
        // Builds the cash-history binding with nine lookups: back layout, header, charge-cash
        // layout, tabs, status bar, title, total, total-point layout, pager. The root must be a
        // ConstraintLayout.
        11 -> {
            val target4: Activity = target as NXPNexonCashHistoryActivity
            val view5: View = target4.getLayoutInflater().inflate(R.layout.activity_nexoncash_history, null as ViewGroup?, false)
            // id5 serves only backLayout, statusbarView and titleText. The other lookups keep
            // their IDs in separate vals, and each else below uses the matching one.
            var id5: Int = R.id.backLayout
            val backLayout: RelativeLayout? = ViewBindings.findChildViewById<RelativeLayout>(view5, R.id.backLayout)
            if (backLayout != null) {
                val headerViewId: Int = R.id.common_headerview
                // common_headerview is only a presence check here; in this layout it is looked up
                // as a LinearLayout and is not passed on.
                if (ViewBindings.findChildViewById<LinearLayout>(view5, R.id.common_headerview) != null) {
                    val chargeCashId: Int = R.id.layout_charge_cash
                    val chargeCashLayout: LinearLayout? = ViewBindings.findChildViewById<LinearLayout>(view5, R.id.layout_charge_cash)
                    if (chargeCashLayout != null) {
                        val tabId: Int = R.id.layout_tab
                        // The tab strip's ID here is layout_tab, unlike the tabLayout ID used by
                        // branches 8 and 12.
                        val tabLayout: TabLayout? = ViewBindings.findChildViewById<TabLayout>(view5, R.id.layout_tab)
                        if (tabLayout != null) {
                            id5 = R.id.statusbarView
                            val statusbarView: View? = ViewBindings.findChildViewById<View>(view5, R.id.statusbarView)
                            if (statusbarView != null) {
                                id5 = R.id.titleText
                                val titleText: NXPTextView? = ViewBindings.findChildViewById<NXPTextView>(view5, R.id.titleText)
                                if (titleText != null) {
                                    val totalCashId: Int = R.id.total_cash
                                    // total_cash is a text view kept for the binding; the
                                    // totalPointLayout checked next is its container and is not
                                    // kept.
                                    val totalCash: NXPTextView? = ViewBindings.findChildViewById<NXPTextView>(view5, R.id.total_cash)
                                    if (totalCash != null) {
                                        val totalPointLayoutId: Int = R.id.totalPointLayout
                                        if (ViewBindings.findChildViewById<RelativeLayout>(view5, R.id.totalPointLayout) != null) {
                                            val viewPagerId: Int = R.id.viewPager
                                            val viewPager: ViewPager2? = ViewBindings.findChildViewById<ViewPager2>(view5, R.id.viewPager)
                                            if (viewPager != null) {
                                                // Eight arguments: the root and seven children,
                                                // leaving out the header and totalPointLayout.
                                                return ActivityNexoncashHistoryBinding(
                                                    view5 as ConstraintLayout,
                                                    backLayout,
                                                    chargeCashLayout,
                                                    tabLayout,
                                                    statusbarView,
                                                    titleText,
                                                    totalCash,
                                                    viewPager
                                                )
                                            }
                                            // Pager missing, so it is the last ID to be reported.
                                            return view5.getResources()
                                                .getResourceName(viewPagerId)
                                                .let {
                                                    throw NullPointerException("Missing required view with ID: ".plus(it))
                                                }
                                        } else {
                                            return view5.getResources()
                                                .getResourceName(totalPointLayoutId)
                                                .let {
                                                    throw NullPointerException("Missing required view with ID: ".plus(it))
                                                }
                                        }
                                    } else {
                                        return view5.getResources()
                                            .getResourceName(totalCashId)
                                            .let {
                                                throw NullPointerException("Missing required view with ID: ".plus(it))
                                            }
                                    }
                                } else {
                                    // titleText is missing; id5 was set to it just before, so it
                                    // is reported.
                                    return view5.getResources()
                                        .getResourceName(id5)
                                        .let {
                                            throw NullPointerException("Missing required view with ID: ".plus(it))
                                        }
                                }
                            } else {
                                // statusbarView is missing and is reported through id5 in the same
                                // way.
                                return view5.getResources()
                                    .getResourceName(id5)
                                    .let {
                                        throw NullPointerException("Missing required view with ID: ".plus(it))
                                    }
                            }
                        } else {
                            // Tabs missing; tabId holds layout_tab.
                            return view5.getResources()
                                .getResourceName(tabId)
                                .let {
                                    throw NullPointerException("Missing required view with ID: ".plus(it))
                                }
                        }
                    } else {
                        return view5.getResources()
                            .getResourceName(chargeCashId)
                            .let {
                                throw NullPointerException("Missing required view with ID: ".plus(it))
                            }
                    }
                } else {
                    return view5.getResources()
                        .getResourceName(headerViewId)
                        .let {
                            throw NullPointerException("Missing required view with ID: ".plus(it))
                        }
                }
            } else {
                // backLayout is missing, and id5 still has the value it was declared with, which
                // is that same ID.
                return view5.getResources()
                    .getResourceName(id5)
                    .let {
                        throw NullPointerException("Missing required view with ID: ".plus(it))
                    }
            }
        }
        // Builds the play-point history binding with twelve required children. Only
        // totalPointLayout is a presence check; the other eleven go to the binding after the
        // LinearLayout root.
        12 -> {
            val target5: Activity = target as NXPPlayPointHistoryActivity
            val view6: View = target5.getLayoutInflater().inflate(R.layout.activity_playpoint_history_layout, null as ViewGroup?, false)
            // id6 is used only for backLayout. Every later lookup keeps its own ID val, used by
            // its matching else clause.
            var id6: Int = R.id.backLayout
            val backLayout: RelativeLayout? = ViewBindings.findChildViewById<RelativeLayout>(view6, R.id.backLayout)
            if (backLayout != null) {
                val extinctionPoint1Id: Int = R.id.extinctionPoint1
                // The two expiring-point texts and their two layouts are required in pairs, text
                // first and then layout, each looked up separately.
                val extinctionPoint1: NXPTextView? = ViewBindings.findChildViewById<NXPTextView>(view6, R.id.extinctionPoint1)
                if (extinctionPoint1 != null) {
                    val extinctionPoint2Id: Int = R.id.extinctionPoint2
                    val extinctionPoint2: NXPTextView? = ViewBindings.findChildViewById<NXPTextView>(view6, R.id.extinctionPoint2)
                    if (extinctionPoint2 != null) {
                        val extinctionLayout1Id: Int = R.id.extinctionPointLayout1
                        val extinctionLayout1: LinearLayout? = ViewBindings.findChildViewById<LinearLayout>(view6, R.id.extinctionPointLayout1)
                        if (extinctionLayout1 != null) {
                            val extinctionLayout2Id: Int = R.id.extinctionPointLayout2
                            val extinctionLayout2: LinearLayout? = ViewBindings.findChildViewById<LinearLayout>(view6, R.id.extinctionPointLayout2)
                            if (extinctionLayout2 != null) {
                                val pointUnitId: Int = R.id.pointUnit
                                // pointUnit is a separate text view from totalPoint; both must
                                // exist.
                                val pointUnit: NXPTextView? = ViewBindings.findChildViewById<NXPTextView>(view6, R.id.pointUnit)
                                if (pointUnit != null) {
                                    val statusbarId: Int = R.id.statusbarView
                                    val statusbarView: View? = ViewBindings.findChildViewById<View>(view6, R.id.statusbarView)
                                    if (statusbarView != null) {
                                        val tabLayoutId: Int = R.id.tabLayout
                                        val tabLayout: TabLayout? = ViewBindings.findChildViewById<TabLayout>(view6, R.id.tabLayout)
                                        if (tabLayout != null) {
                                            val titleTextId: Int = R.id.titleText
                                            val titleText: NXPTextView? = ViewBindings.findChildViewById<NXPTextView>(view6, R.id.titleText)
                                            if (titleText != null) {
                                                val totalPointId: Int = R.id.totalPoint
                                                val totalPoint: NXPTextView? = ViewBindings.findChildViewById<NXPTextView>(view6, R.id.totalPoint)
                                                if (totalPoint != null) {
                                                    val totalPointLayoutId: Int = R.id.totalPointLayout
                                                    if (ViewBindings.findChildViewById<RelativeLayout>(view6, R.id.totalPointLayout) != null) {
                                                        val viewPagerId: Int = R.id.viewPager
                                                        val viewPager: ViewPager2? = ViewBindings.findChildViewById<ViewPager2>(view6, R.id.viewPager)
                                                        if (viewPager != null) {
                                                            // Arguments follow the lookup order with
                                                            // totalPointLayout skipped: back layout, both point
                                                            // texts, both layouts, unit, status bar, tabs,
                                                            // title, total, pager.
                                                            return ActivityPlaypointHistoryLayoutBinding(
                                                                view6 as LinearLayout,
                                                                backLayout,
                                                                extinctionPoint1,
                                                                extinctionPoint2,
                                                                extinctionLayout1,
                                                                extinctionLayout2,
                                                                pointUnit,
                                                                statusbarView,
                                                                tabLayout,
                                                                titleText,
                                                                totalPoint,
                                                                viewPager
                                                            )
                                                        }
                                                        // Every check before this point passed; only the
                                                        // pager is missing.
                                                        return view6.getResources()
                                                            .getResourceName(viewPagerId)
                                                            .let {
                                                                throw NullPointerException("Missing required view with ID: ".plus(it))
                                                            }
                                                    } else {
                                                        // The total-point container is missing even though
                                                        // the total text was found.
                                                        return view6.getResources()
                                                            .getResourceName(totalPointLayoutId)
                                                            .let {
                                                                throw NullPointerException("Missing required view with ID: ".plus(it))
                                                            }
                                                    }
                                                } else {
                                                    return view6.getResources()
                                                        .getResourceName(totalPointId)
                                                        .let {
                                                            throw NullPointerException("Missing required view with ID: ".plus(it))
                                                        }
                                                }
                                            } else {
                                                return view6.getResources()
                                                    .getResourceName(titleTextId)
                                                    .let {
                                                        throw NullPointerException("Missing required view with ID: ".plus(it))
                                                    }
                                            }
                                        } else {
                                            return view6.getResources()
                                                .getResourceName(tabLayoutId)
                                                .let {
                                                    throw NullPointerException("Missing required view with ID: ".plus(it))
                                                }
                                        }
                                    } else {
                                        return view6.getResources()
                                            .getResourceName(statusbarId)
                                            .let {
                                                throw NullPointerException("Missing required view with ID: ".plus(it))
                                            }
                                    }
                                } else {
                                    return view6.getResources()
                                        .getResourceName(pointUnitId)
                                        .let {
                                            throw NullPointerException("Missing required view with ID: ".plus(it))
                                        }
                                }
                            } else {
                                // The second expiring-point layout is missing after the first was
                                // found.
                                return view6.getResources()
                                    .getResourceName(extinctionLayout2Id)
                                    .let {
                                        throw NullPointerException("Missing required view with ID: ".plus(it))
                                    }
                            }
                        } else {
                            return view6.getResources()
                                .getResourceName(extinctionLayout1Id)
                                .let {
                                    throw NullPointerException("Missing required view with ID: ".plus(it))
                                }
                        }
                    } else {
                        // extinctionPoint2 is missing; the layouts after it were never searched
                        // for.
                        return view6.getResources()
                            .getResourceName(extinctionPoint2Id)
                            .let {
                                throw NullPointerException("Missing required view with ID: ".plus(it))
                            }
                    }
                } else {
                    return view6.getResources()
                        .getResourceName(extinctionPoint1Id)
                        .let {
                            throw NullPointerException("Missing required view with ID: ".plus(it))
                        }
                }
            } else {
                // backLayout, the first check, is missing.
                return view6.getResources()
                    .getResourceName(id6)
                    .let {
                        throw NullPointerException("Missing required view with ID: ".plus(it))
                    }
            }
        }
        // Builds the official-friend adapter from the fragment's list and its item click listener,
        // both read when invoke runs; no view is inflated.
        13 -> {
            val fragment: NXPOfficialFriendFragment = target as NXPOfficialFriendFragment
            return NXPOfficialFriendAdapter(
                fragment.mOfficialFriendList,
                fragment.mItemViewOnClickListener,
            )
        }
        // Plain tutorial binding: like branch 5 without the start button, so three children under
        // a ConstraintLayout root.
        14 -> {
            val target6: Activity = target as NXPTutorialActivity
            // A new tree is inflated on each call, as in the other binding branches.
            val tutorialView: View = target6.getLayoutInflater().inflate(R.layout.activity_tutorial, null as ViewGroup?, false)
            var id7: Int = R.id.ivClose
            val closeButton: ImageView? = ViewBindings.findChildViewById<ImageView>(tutorialView, R.id.ivClose)
            if (closeButton != null) {
                id7 = R.id.tlIndicator
                val indicator: TabLayout? = ViewBindings.findChildViewById<TabLayout>(tutorialView, R.id.tlIndicator)
                if (indicator != null) {
                    id7 = R.id.vpTutorial
                    val tutorialPager: ViewPager2? = ViewBindings.findChildViewById<ViewPager2>(tutorialView, R.id.vpTutorial)
                    if (tutorialPager != null) {
                        return ActivityTutorialBinding(
                            tutorialView as ConstraintLayout,
                            closeButton,
                            indicator,
                            tutorialPager
                        )
                    }
                }
            }
            // If the close icon is missing, id7 still has the value it was declared with, ivClose.
            // If the pager is missing, id7 was moved to vpTutorial before that lookup.
            throw NullPointerException("Missing required view with ID: ".plus(tutorialView.getResources()
                .getResourceName(id7)))
        }
        // Branches 15 through 28 pass the cast target to a static helper on the named class and
        // return its result unchanged.
        15 -> NUIAccountMenuDialog.`$r8$lambda$B4H4L_5Nw7j7d44dFT3kmNmjnnE`(target as NUIAccountMenuDialog)
        16 -> NUIAccountMenuChangeState.`$r8$lambda$qqRI5FrYoe9Zp81QbVc2NVihzbw`(target as NUIAccountMenuChangeState)
        17 -> NUIAccountMenuGamaniaView.`$r8$lambda$T3ODHThbgggQpeXIof5A5Hrnukg`(target as NUIAccountMenuGamaniaView)
        // The helper belongs to the observer class nested in the sign-up fragment, but the target
        // is cast to the fragment itself.
        18 -> `NUIArenaAccountSignUpFragment$propertyChangeObserver$1`.`$r8$lambda$rLkAgIFnGFf10Kxrt9njH_2jIRk`(target as NUIArenaAccountSignUpFragment)
        19 -> NUILineWebOAuthDataHandler.`$r8$lambda$_Sfsi3_bVAR7ctE_NJ5xSWGvPv4`(target as NUILineWebOAuthDataHandler)
        20 -> NUIConsoleLoginActivity.`$r8$lambda$0_3GVhmOTvUTlg3JhpQJnvwMY_U`(target as NUIConsoleLoginActivity)
        21 -> NUITurnstile.`$r8$lambda$f4ZpK5kCwQPC3rp7_OGOsyllm5s`(target as NUITurnstile)
        22 -> NUITurnstileDialog.`$r8$lambda$qbzXfhKJFjGvrWQ8qmtJLB6t7Ds`(target as NUITurnstileDialog)
        23 -> NUIBatchNoticeDialog.`$r8$lambda$GaYclfewHGP0mM0WTE1uedZzWas`(target as NUIBatchNoticeDialog)
        24 -> NUIInputEditView.`$r8$lambda$5_og6T5S7fSfnUtk2ipGLIFnkas`(target as NUIInputEditView)
        // The braces change nothing: the block's value is the helper's result, as in the one-line
        // branches.
        25 -> {
            NUIFundsSettlementAgeCheckDialog.`$r8$lambda$qeFzgLmpVT22AC_fY4vgKU7cgDA`(target as NUIFundsSettlementAgeCheckDialog)
        }

        26 -> NUIFundsSettlementParentConfirmDialog.`$r8$lambda$cG1w4c10N9nmldvfqU3_LSsduYM`(target as NUIFundsSettlementParentConfirmDialog)
        27 -> NUIStoreClientImpl.`$r8$lambda$llpyt6Hq2QcBfmnp_O4ZRosexH0`(target as NUIStoreClientImpl)
        // Branch 28 is the last exact match. Any other classId reaches the else that follows,
        // which casts the target only to Activity, so a non-Activity target fails there with
        // ClassCastException.
        28 -> NUISimpleDivideDecorator.`$r8$lambda$vbKnki0JYoc6Pq398HFSoa5Rujs`(target as NUISimpleDivideDecorator)
        else -> NUIWebChromeClient.`$r8$lambda$cjajiVzHyKpaoYXApcKabGkR5Cs`(target as Activity)
    } }
