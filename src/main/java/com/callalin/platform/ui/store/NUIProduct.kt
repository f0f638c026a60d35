package com.callalin.platform.ui.store

import com.callalin.platform.ui.store.model.NUIStoreProduct
import com.callalin.platform.ui.store.model.NUIStoreTransaction

/** A product of the store's product list, as the billing systems build it. */
typealias NUIProduct = NUIStoreProduct

/** The transactions a purchase or restore ended with. */
data class NUIPurchasedList(val transactions: List<NUIStoreTransaction>)
