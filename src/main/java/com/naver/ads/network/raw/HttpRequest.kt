/*
 * Bundles request properties, free-form tags and an optional cancellation token, which is handed
 * to DeferredNodeItem.
 */
package com.naver.ads.network.raw

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.DeferredNodeItem

class HttpRequest(
    val properties: HttpRequestProperties,
    val tags: Map<String, Any> = emptyMap(),
    override val cancellationToken: CancellationToken? = null
) : DeferredNodeItem(cancellationToken)
