/*
 * Runs start-up work from a ContentProvider's onCreate. It first initializes the roulette and
 * offerwall products through ProductConnector. It then reads the block app id and secret from the
 * application's metadata and initializes Settings only when both are present. The query, getType,
 * insert, delete and update methods all throw, so the provider serves no data.
 */
package com.zenrovel.cashblock.basement

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.domain.connect.product.ProductConnector
import com.zenrovel.cashblock.domain.connect.product.ProductConnectorType
import com.zenrovel.cashblock.domain.support.extension.metaDataValue

internal class CashBlockStartUp : ContentProvider() {
    private val sourceName = "CashBlockStartUp"
    override fun onCreate(): Boolean {
        // The cast throws if the provider's context is null or is not an Application.
        val application = context as Application
        //@note 1.initBlocks
        ProductConnector.apply {
            // Each product's callback only logs its initialized flag, and a false result does not
            // stop the settings step below.
            initializeProduct(application, ProductConnectorType.ROULETTE) { initialized ->
                Settings.pixel.info(source = sourceName) { "onCreate::initBlocks { connector: roulette, initialized: $initialized }" }
            }
            initializeProduct(application, ProductConnectorType.OFFERWALL) { initialized ->
                Settings.pixel.info(source = sourceName) { "onCreate::initBlocks { connector: offerwall, initialized: $initialized }" }
            }
        }
        //@note 2. initialize settings
        with(application) {
            // orEmpty turns a missing metadata entry into an empty string, so the check below
            // treats absent and empty values alike.
            val blockAppId = this.metaDataValue(BlockConfigType.APP_ID.value).orEmpty()
            val blockAppSecret = this.metaDataValue(BlockConfigType.APP_SECRET.value).orEmpty()
            // If either value is missing, Settings is not initialized and nothing is logged.
            if (blockAppId.isNotEmpty() && blockAppSecret.isNotEmpty()) {
                Settings.initialize(
                    context = application,
                    blockAppId = blockAppId,
                    blockAppSecret = blockAppSecret
                )
                // Only the app id is written to the log; the secret is masked.
                Settings.pixel.info(source = sourceName) { "onCreate::initialize { blockAppId: $blockAppId, blockAppSecret: *** }" }
            }
        }
        // Returns true whether or not Settings was initialized.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        // Every data operation throws UnsupportedOperationException, so a client that resolves
        // this provider gets no cursor, type or row count.
        throw UnsupportedOperationException()
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        throw UnsupportedOperationException()
    }

}
