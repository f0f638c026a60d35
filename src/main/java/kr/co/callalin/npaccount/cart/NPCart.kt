package kr.co.callalin.npaccount.cart

import android.app.Activity
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.platform.ui.cart.NUICart
import com.callalin.platform.ui.cart.NUICartItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult
import kr.co.callalin.npaccount.cart.result.NXPGetCartProductCountResult
import kr.co.callalin.npaccount.cart.result.NXPInitCartResult
import kr.co.callalin.npaccount.listener.NPCloseListener
import kr.co.callalin.npaccount.listener.NXPGetCartProductCountListener
import kr.co.callalin.npaccount.listener.NXPInitCartListener
import kr.co.callalin.toy.listener.NPListener
import com.callalin.platform.ui.model.NUIError

/** The game's cart calls (NPAccount's), run on the platform's cart and answered on the main thread. */
object NPCart {
    /** The cart id initCart was given for each group (shop) id; the game names its cart by the group id. */
    private val cartIds = ConcurrentHashMap<String, String>()

    private fun cartIdOf(groupId: String) = cartIds[groupId] ?: groupId

    private fun launch(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { block() }
    }

    private fun Throwable.code() = (this as? NUIError)?.code ?: -1

    @JvmStatic
    fun initCart(activity: Activity, shopId: String, listener: NXPInitCartListener) = launch {
        NUICart().initCart(activity.applicationContext, shopId)
            .onSuccess { cartId ->
                cartIds[shopId] = cartId
                listener.onResult(NXPInitCartResult().apply { result.cartId = cartId })
            }
            .onFailure { listener.onResult(NXPInitCartResult(it.code(), it.message, (it as? NUIError)?.detail)) }
    }

    @JvmStatic
    fun addCartItem(activity: Activity, cartId: String, items: List<NPCartItem>, listener: NPListener?) = launch {
        val cartItems = items.map { NUICartItem(it.productId, it.quantity, meta = "") }
        NUICart().addCartItem(activity.applicationContext, cartIdOf(cartId), cartItems)
            .onSuccess { listener?.onResult(NXToyResult()) }
            .onFailure { listener?.onResult(NXToyResult(it.code(), it.message, (it as? NUIError)?.detail)) }
    }

    @JvmStatic
    fun getCartProductCount(activity: Activity, cartId: String, listener: NXPGetCartProductCountListener) = launch {
        NUICart().getCartProductCount(activity.applicationContext, cartIdOf(cartId))
            .onSuccess { count ->
                listener.onResult(NXPGetCartProductCountResult().apply { result.count = count })
            }
            .onFailure { listener.onResult(NXPGetCartProductCountResult(it.code(), it.message, (it as? NUIError)?.detail)) }
    }

    @JvmStatic
    fun showCart(activity: Activity, cartId: String, listener: NPCloseListener?) = launch {
        val outcome = NUICart().showCart(activity, NPStoreDelegateImpl(cartIdOf(cartId)))
        val result = NXToyCloseResult().apply {
            screenName = "ShowCart"
        }
        outcome.onFailure {
            result.errorCode = it.code()
            result.errorText = it.message
            result.errorDetail = (it as? NUIError)?.detail
        }
        listener?.onClose(result)
    }
}
