package com.callalin.platform.ui.store

import android.app.Activity
import android.app.DialogFragment
import android.content.Context
import android.os.Looper
import com.callalin.WaitDeadline
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPToyApplication
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.platform.ui.store.model.NUIProductType
import com.callalin.platform.ui.store.model.NUIProductsParams
import com.callalin.platform.ui.store.model.NUIPurchaseParams
import com.callalin.platform.ui.store.model.NUIPurchaseProduct
import com.callalin.platform.ui.store.model.NUIStoreTransactionFinalStatus
import com.callalin.platform.ui.store.model.NUIVendorType
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import com.callalin.platform.ui.store.vendor.common.NUIVendor
import com.callalin.platform.ui.store.vendor.common.NUIVendorInvalidProduct
import com.callalin.platform.ui.store.vendor.common.NUIVendorProduct
import com.callalin.platform.ui.store.vendor.common.NUIVendorPurchase
import com.callalin.platform.ui.store.vendor.google.NUIGoogleStoreVendorManager
import com.callalin.platform.ui.store.vendor.one.NUIOneStoreVendorManager
import com.callalin.core_ktx.store.NXPStorePreference
import com.callalin.toyserver.ToyServerStub
import com.zenvitec.Ids
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Kotlin store through its entry (NUIStore.store), on the stamp stand-in (ToyServerStub). The
 * vendor of an unknown store is unavailable; tests set Google's or ONE store's manager over
 * their SDKs' stand-ins, or, where a store must sell, their own vendor, which sells "gem" and takes
 * no payment. Nothing is ever paid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class PstoreStoreTest {
    private lateinit var server: ToyServerStub
    private lateinit var activity: Activity
    private lateinit var holder: NUIVendorHolder
    private lateinit var buildVendor: NUIVendor
    private lateinit var buildType: NUIVendorType

    /** Sells "gem" (and any "multi" id) as a consumable; a payment always fails as not paid. */
    private class UnpaidVendor : NUIVendor {
        override val countryCode = "KR"
        override val internalInfo = ""
        override val marketType = "test"
        override val name = "UnpaidVendor"
        override suspend fun initialize(context: Context) = Result.success(Unit)
        override fun isReadyVendor() = true
        override fun isNotReadyVendor() = false
        override fun dispose() {}
        override suspend fun requestProducts(productIds: List<String>): Result<List<Any>> =
            Result.success(productIds.map { if (it == "gem" || it.contains("multi")) Product(it) else NUIVendorInvalidProduct(it) })

        override suspend fun checkPurchasableProduct(productId: String): Result<Any> =
            requestProducts(listOf(productId)).getOrThrow().first().let {
                if (it is Product) Result.success(it) else Result.failure(NUIStoreErrors.vendorUnregisteredProductError(productId))
            }

        override suspend fun purchaseProduct(activity: Activity, productId: String, quantity: Int, payload: String?, encryptedUserId: String?): Result<Any> =
            Result.failure(NUIStoreErrors.vendorNotAvailableToPurchaseError("not paid: $productId"))

        override suspend fun consumePurchase(consumeToken: String): Result<Unit> =
            Result.failure(NUIStoreErrors.vendorItemNotOwnedError(consumeToken))

        override suspend fun queryPurchases(): Result<List<NUIVendorPurchase>> = Result.success(emptyList())
    }

    private class Product(override val id: String) : NUIVendorProduct {
        override val type = NUIProductType.Consumable
        override val valid = true
        override val localizedTitle = "Title of $id"
        override val localizedDescription = ""
        override val localizedPrice = "1,000"
        override val priceAmountMicros = 1_000_000_000L
        override val priceCurrencyCode = "KRW"
    }

    private fun setVendor(vendor: NUIVendor, type: NUIVendorType) {
        for ((name, value) in listOf("vendor" to vendor, "type" to type)) {
            NUIVendorHolder::class.java.getDeclaredField(name).apply { isAccessible = true }.set(holder, value)
        }
    }

    @Before
    fun setUp() {
        server = ToyServerStub().start()
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl())
        NXToySessionManager.getInstance().onUpdateUser(NXToySession("1234", 1, "np-1234"))
        NUIStore.store.dispose()
        holder = NUIVendorHolder.get
        buildVendor = holder.vendor
        buildType = holder.type
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        setVendor(buildVendor, buildType)
        NUIStore.store.dispose()
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY)
        server.stop()
    }

    private fun <T> await(block: suspend CoroutineScope.() -> T): T {
        val job: Deferred<T> = CoroutineScope(Dispatchers.Main).async(block = block)
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("the store did not answer", job.isCompleted)
        return job.getCompleted()
    }

    private suspend fun purchase(productId: String) =
        NUIStore.store.purchase(activity, NUIPurchaseParams.Builder(listOf(NUIPurchaseProduct(productId = productId))).build())

    @Test
    fun initializeEntersTheStampServerThenFindsTheVendorUnavailable() {
        setVendor(NUIVendorHolder.UnavailableVendor(), NUIVendorType.UNKNOWN)
        val products = await { NUIStore.store.getProducts(activity, NUIProductsParams.Builder(listOf("gem")).build()) }

        assertTrue("the stamp server's enter answered", NUIStore.store.storeInitialized)
        assertEquals(2, NUIStore.deliveryVersion)
        assertEquals(NUIVendorErrorCodeConstants.NotInitialized.rawValue, (products.exceptionOrNull() as NUIStoreError).code)
    }

    @Test
    fun googlePlaysProductListHasNoProductOnSale() {
        setVendor(NUIGoogleStoreVendorManager(), NUIVendorType.GOOGLE)

        val products = await { NUIStore.store.getProducts(activity, NUIProductsParams.Builder(listOf("gem", " none ", "gem")).build()) }.getOrThrow()

        assertTrue("Play's billing client connected", NUIStore.store.vendorInitialized)
        assertEquals(listOf("gem", "none"), products.map { it.productId })
        assertEquals(listOf(false, false), products.map { it.valid })
    }

    @Test
    fun oneStoresServiceIsUnavailable() {
        setVendor(NUIOneStoreVendorManager(), NUIVendorType.ONE)

        val products = await { NUIStore.store.getProducts(activity, NUIProductsParams.Builder(listOf("gem")).build()) }

        assertFalse("the stamp server's license key reached the vendor", NXPStorePreference.getLicenseKeyForOneStore().isEmpty())
        assertEquals(NUIOneStoreErrorCodeConstants.ServiceUnavailable.rawValue, (products.exceptionOrNull() as NUIStoreError).code)
    }

    @Test
    fun aPurchaseIssuedAtTheStampServerIsRefusedAsNotPaid() {
        setVendor(UnpaidVendor(), NUIVendorType.GOOGLE)

        val (list, error) = await { purchase("gem") }

        assertEquals(NUIVendorErrorCodeConstants.NotAvailableToPurchase.rawValue, error!!.code)
        val transaction = list!!.transactions.single()
        assertEquals(NUIStoreTransactionFinalStatus.Failed, transaction.status)
        assertTrue("issued at the stamp server", transaction.stampId.startsWith("stamp-"))
        assertEquals("", transaction.stampToken)
    }

    @Test
    fun theUnavailableVendorRefusesAPurchaseBeforeAnyIssue() {
        setVendor(NUIVendorHolder.UnavailableVendor(), NUIVendorType.UNKNOWN)
        val (list, error) = await { purchase("gem") }

        assertNull(list)
        assertEquals(NUIVendorErrorCodeConstants.NotInitialized.rawValue, error!!.code)
    }

    @Test
    fun aUserNotSignedInIsRefusedWithoutAServerCall() {
        NXToySessionManager.getInstance().onUpdateUser(NXToySession("", 0, ""))
        val requests = server.requestCount()

        val (list, error) = await { purchase("gem") }

        assertNull(list)
        assertEquals(205001, error!!.code)
        assertEquals(requests, server.requestCount())
    }

    @Test
    fun closingOneStoresQuantitySelectionCancelsThePurchase() {
        setVendor(UnpaidVendor(), NUIVendorType.ONE)
        val job = CoroutineScope(Dispatchers.Main).async { purchase("multi-gem") }
        var dialog: DialogFragment? = null
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (dialog == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = activity.fragmentManager.findFragmentByTag("NXPStoreMultiQuantitySelectionDialog") as DialogFragment?
            Thread.sleep(20)
        }
        assertNotNull("the selection dialog was not shown", dialog)
        dialog!!.view.findViewById<android.view.View>(Ids.cancelButton).performClick()

        val (list, error) = await { job.await() }

        assertEquals(NUIVendorErrorCodeConstants.PurchaseUserCancel.rawValue, error!!.code)
        assertEquals("not issued", "", list!!.transactions.single().stampId)
    }

    @Test
    fun aRestoreWithNoUnconsumedPurchaseIsEmpty() {
        setVendor(UnpaidVendor(), NUIVendorType.GOOGLE)

        val (list, error) = await { NUIStore.store.restore(activity, null) }

        assertNull(error)
        assertEquals(emptyList<Any>(), list!!.transactions)
    }
}
