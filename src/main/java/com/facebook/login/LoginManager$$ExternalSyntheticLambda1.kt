/*
 * Stores up to four captured values in untyped fields. When one of its listener or factory methods
 * is called, it casts them back and passes them, with the call's own arguments, to a static
 * helper. onComplete, onSuccess and the three-argument onResult pick their helper by classId,
 * while create, completed and the two single-argument onResult methods ignore it. Typed
 * constructors fix classId and field placement, and the generic one takes classId from the caller.
 * A field of the wrong type for the chosen branch makes its cast throw.
 */
package com.facebook.login

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.facebook.LoginStatusCallback
import com.facebook.internal.PlatformServiceClient
import com.callalin.core.requestpostman.NXPBoltRequestPostmanCache
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.interfaces.NXPToyTokenExpiryHandler
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener
import com.callalin.core.requestpostman.request.NXToyBoltRequest
import com.callalin.core.requestpostman.request.NXToyRequest
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestManager
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.`NXPSdkApiRequestManager$enqueue$1`
import com.callalin.platform.ui.auth.provider.kakao.NXPKakao
import com.callalin.platform.ui.auth.provider.kr.view.NXPNXComSignInDialog
import kr.co.callalin.android.sns.NPAuthListener
import kr.co.callalin.npaccount.board.NXBoardManager
import kr.co.callalin.npaccount.listener.NPCloseListener
import kr.co.callalin.npaccount.listener.NXPKakaoConnectionListener
import kr.co.callalin.npaccount.listener.NXPKakaoFriendsListener
import kr.co.callalin.npaccount.listener.NXPKakaoMessageSettingsListener
import kr.co.callalin.npaccount.listener.NXPKakaoUserInfoListener
import kr.co.callalin.npaccount.sns.NXPKakaoSocialManager
import kr.co.callalin.npaccount.sns.result.NXPKakaoConnectionResult
import kr.co.callalin.toy.listener.NPListener

// One class serves several lambdas; classId selects which body runs and how the captured fields are read.
class `LoginManager$$ExternalSyntheticLambda1` private constructor(public val classId: Int, val field0: Any?, val field1: Any?, val field2: Any?, val field3: Any?) : DefaultTrackSelector.TrackInfo.Factory, PlatformServiceClient.CompletedListener, NXToyRequestListener, NXPToyTokenExpiryHandler.TokenRefreshSuccessCallback, NPAuthListener, NXPKakaoConnectionListener, NPListener {
    /**
     * Id 1 for create, which passes the fields back as parameters, text, ints and point, the same
     * order as this constructor.
     */
    constructor(parameters: DefaultTrackSelector.Parameters, text: String, ints: IntArray, point: Point) : this(1, text, ints, point, parameters)

    /**
     * Id 2 for branch 2 of onComplete, which hands cache, request, text and listener to the helper
     * in this constructor's order.
     */
    constructor(cache: NXPBoltRequestPostmanCache, request: NXToyBoltRequest, text: String, listener: NXToyRequestListener) : this(2, text, request, listener, cache)

    /**
     * Id 5 for branch 5 of onComplete; otherText lands in field3 and reaches the helper third,
     * after dialog and text.
     */
    constructor(dialog: NXPNXComSignInDialog, text: String, otherText: String, chars: CharArray) : this(5, text, dialog, chars, otherText)

    /**
     * Ids 2, 5 and 6 have their own branches, and every other id, 0 and 1 included, takes the
     * Kakao friends branch, whose casts fail on fields laid out for another target.
     */
    public override fun onComplete(result: NXToyResult): Unit {
        when (classId) {
            2 -> {
                    NXPBoltRequestPostmanCache.`$r8$lambda$pQ88h3Bti8LrewH8lR4kASj_9XE`((field3 as NXPBoltRequestPostmanCache), (field1 as NXToyBoltRequest), (field0 as String), (field2 as NXToyRequestListener), result)
                }
            5 -> {
                    NXPNXComSignInDialog.`$r8$lambda$HCvYWqg9X1C5YkOwzBU13KxW0Lw`((field1 as NXPNXComSignInDialog), (field0 as String), (field3 as String), (field2 as CharArray), result)
                }
            6 -> {
                    NXBoardManager.`$r8$lambda$Zx5pqjMvkozEXqyR8x1928egA8s`((field0 as NXBoardManager), (field3 as Activity), (field1 as NPCloseListener), (field2 as Map<*, *>), result)
                }
            else -> {
                    NXPKakaoSocialManager.`$r8$lambda$woG7ErH8p2LeKVRLWAUAFIi2mr0`((field0 as NXPKakaoSocialManager), (field3 as NXPKakaoFriendsListener), (field1 as Context), (field2 as ArrayList<*>), result)
                }
        }
    }

    /**
     * Id 3 goes to the NXToyRequestPostman helper and any other id to the NXPSdkApiRequestManager
     * helper, each receiving the four fields plus the text.
     */
    public override fun onSuccess(text: String): Unit {
        when (classId) {
            3 -> {
                    NXToyRequestPostman.`$r8$lambda$Qt3YQG3dqfQpZPfX4tASWRE1nxM`((field0 as NXToyRequestPostman), (field3 as NXPToyTokenExpiryHandler), (field1 as NXToyRequest), (field2 as NXToyRequestListener), text)
                }
            else -> {
                    `NXPSdkApiRequestManager$enqueue$1`.`$r8$lambda$MBK4DYUGwn2Kp0NGmHqO_ORkuxE`((field0 as NXPSdkApiRequestManager), (field3 as NXPRequest), (field1 as Class<*>), (field2 as NXPNetworkCallback), text)
                }
        }
    }

    /**
     * Ignores classId, so it works only on an instance whose fields hold a connection listener,
     * NXPKakao, Activity and NPAuthListener in helper order.
     */
    public override fun onResult(result: NXToyResult?): Unit {
        NXPKakaoSocialManager.`$r8$lambda$Gl21PeSC69XFnmegECt7Cj4_eOY`((field0 as NXPKakaoConnectionListener), (field3 as NXPKakao), (field1 as Activity), (field2 as NPAuthListener), result)
    }

    /**
     * Also ignores classId; it differs from the other onResult methods only by its parameter type.
     */
    public override fun onResult(result: NXPKakaoConnectionResult): Unit {
        NXPKakaoSocialManager.`$r8$lambda$CODYmMTFJmCxufMmwRbn7ZWuqsM`((field0 as NXPKakaoMessageSettingsListener), (field3 as Context), (field1 as NXPKakao), (field2 as Activity), result)
    }

    /**
     * Stores first in field0, second in field3, third in field1 and fourth in field2. The helpers
     * read field0, field3, field1, field2, so they get the arguments back as first to fourth. For
     * id 6 that order is board manager, activity, close listener, map.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Int) : this(classId, first, third, fourth, second)

    /**
     * Id 0 for completed, which reads field0 to field3 straight through, matching this
     * constructor's order.
     */
    constructor(text: String, logger: LoginLogger, callback: LoginStatusCallback, otherText: String) : this(0, text, logger, callback, otherText)

    /**
     * Ignores classId and always reads the field layout from the id 1 constructor.
     */
    public override fun create(i: Int, group: TrackGroup?, ints: IntArray?): MutableList<*> {
        return DefaultTrackSelector.`$r8$lambda$mEmKQSusMDZEMY2TdLalqESnSC0`((field3 as DefaultTrackSelector.Parameters), (field0 as String), (field1 as IntArray), (field2 as Point), i, group, ints)
    }

    public override fun completed(bundle: Bundle?): Unit {
        LoginManager.`$r8$lambda$djam3N2_aTrgkz9Az_YiZ7_5fvE`((field0 as String), (field1 as LoginLogger), (field2 as LoginStatusCallback), (field3 as String), bundle)
    }

    /**
     * Id 7 goes to the user-info helper and any other id to the helper taking an NPListener; both
     * also get the int, text and bundle passed here.
     */
    public override fun onResult(i: Int, text: String?, bundle: Bundle?): Unit {
        when (classId) {
            7 -> {
                    NXPKakaoSocialManager.`$r8$lambda$lX14MAItr6PclMovQSj4H0gZTak`((field0 as NXPKakaoSocialManager), (field3 as NXPKakaoUserInfoListener), (field1 as Context), (field2 as NXPKakao), i, text, bundle)
                }
            else -> {
                    NXPKakaoSocialManager.`$r8$lambda$RwrhhemeiCxCxczj8sIyHTU9MJA`((field0 as NXPKakaoSocialManager), (field3 as NXPKakao), (field1 as Context), (field2 as NPListener), i, text, bundle)
                }
        }
    }
}
