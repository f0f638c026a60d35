/*
 * Holds the parts of an HTTP URL (scheme, host, port, path and a query map) and reassembles them
 * into an encoded string or an android Uri. A builder comes either from the constructor or from
 * from(), which parses a URL string and decodes its path and query. from() falls back to the
 * shared INVALID_HTTP_URL_BUILDER when the scheme is neither HTTP nor HTTPS or the host is blank.
 * The mutators change the path and the query map in place and return the same builder for
 * chaining; on the invalid instance they only log. Values are stored decoded and encoded through
 * StringUtils only when toString() runs.
 */
package com.naver.ads.network.raw

import android.net.Uri
import com.naver.ads.NasLogger
import com.naver.ads.util.StringUtils
import com.naver.ads.util.Validate
import java.net.IDN
import java.util.StringTokenizer
import java.util.regex.Pattern

/**
 *
 * Constructs protocol for generating a URL.
 */
public class HttpUrlBuilder(
    private val scheme: String?,
    private val host: String?,
    private val port: Int?,
    private var path: String?,
    private val queryParams: MutableMap<String, String?>?,
) {
    /**
     * Appended to this HttpUrlBuilder the query parameters.
     * `null` value or blank string value is ignored.
     * A parameter name that already exists is be replaced with new value.
     *
     * @param queryParams the mapping of query parameter name and value
     */
    public fun addAllQueryParams(queryParams: Map<String, Any?>): HttpUrlBuilder {
        // This is an identity check, not equality, so only the shared sentinel is skipped, and its
        // null query map is never touched.
        if (this === INVALID_HTTP_URL_BUILDER) {
            NasLogger.d(LOG_TAG, "Invalid HttpUrlBuilder.")
        } else {
            Validate.checkNotNull(this.queryParams)
            for ((key, value) in queryParams) {
                addQueryParam(key, value)
            }
        }
        return this
    }

    /**
     * Appended to this HttpUrlBuilder the path segments.
     * Blank segment is ignored.
     *
     * @param pathSegments to append the segments onto this HttpUrlBuilder.
     */
    public fun addPathSegments(vararg pathSegments: String): HttpUrlBuilder {
        if (this === INVALID_HTTP_URL_BUILDER) {
            NasLogger.d(LOG_TAG, "Invalid HttpUrlBuilder.")
        } else {
            // Starts from the current path, or "/" when it is null or blank, so the last-character
            // lookup below always has a character to read.
            val pathBuilder = StringBuilder(path?.takeIf { it.isNotBlank() } ?: "/")
            pathSegments.forEach { path ->
                if (path.isBlank()) {
                    return@forEach
                }
                // Joins at the boundary with exactly one slash. For example "/a/" + "/b" drops the
                // duplicate to give "/a/b", "/a" + "b" inserts one to give "/a/b", and "/a/" + "b"
                // is appended as is.
                val firstChar = pathBuilder[pathBuilder.length - 1]
                val secondChar = path[0]
                when {
                    '/' == firstChar && '/' == secondChar -> pathBuilder.append(path.substring(1))
                    firstChar == '/' || secondChar == '/' -> pathBuilder.append(path)
                    else -> {
                        pathBuilder.append('/')
                        pathBuilder.append(path)
                    }
                }
            }
            // Removes a single trailing slash, so adding only blank segments to a null path stores
            // "" rather than "/", and "b//" keeps one of its slashes.
            if (pathBuilder.isNotEmpty() && pathBuilder[pathBuilder.length - 1] == '/') {
                pathBuilder.deleteCharAt(pathBuilder.length - 1)
            }
            path = pathBuilder.toString()
        }
        return this
    }

    /**
     * Splits on "/" while keeping the delimiters, so slashes pass through unchanged and each
     * non-blank segment is encoded on its own. Blank segments vanish, so "a/ /b" becomes "a//b".
     */
    private fun encodePath(): String {
        return when {
            path.isNullOrBlank() -> ""
            else -> {
                val encodePathBuilder = StringBuilder()
                val pathTokenizer = StringTokenizer(path, "/", true)
                while (pathTokenizer.hasMoreElements()) {
                    val token = pathTokenizer.nextToken()
                    when {
                        "/" == token -> encodePathBuilder.append(token)
                        token.isNotBlank() -> encodePathBuilder.append(StringUtils.encode(token))
                    }
                }
                encodePathBuilder.toString()
            }
        }
    }

    /**
     * Appended to this HttpUrlBuilder the query parameter.
     * `null` value or blank string value is ignored.
     * Empty key is treated as valid.
     *
     * @param key, value for a query parameter.
     */
    public fun addQueryParam(key: String, value: Any?): HttpUrlBuilder {
        if (this === INVALID_HTTP_URL_BUILDER) {
            NasLogger.d(LOG_TAG, "Invalid HttpUrlBuilder.")
        } else {
            val params = Validate.checkNotNull(queryParams)
            // A null value, or one whose toString() is blank, leaves the map untouched, so an
            // existing entry under that key survives. Otherwise the value's string form replaces
            // any earlier value, and 5 is stored as "5".
            if (value != null) {
                val valueStr = value.toString().takeIf { it.isNotBlank() }
                valueStr?.let { params[key] = it }
            }
        }
        return this
    }

    /**
     * Emits entries in the map's iteration order and encodes every key. A key with a null or blank
     * value appears without "=", so {a="1", b=null} has the shape "a=1&b". A null or empty map
     * yields "".
     */
    internal fun encodeQueryParams(): String {
        val encodeQueryBuilder = StringBuilder()
        queryParams?.forEach { entry ->
            val paramKey = entry.key
            val paramValue = entry.value?.takeIf { it.isNotBlank() }
            encodeQueryBuilder.apply {
                append(StringUtils.encode(paramKey))
                paramValue?.let { append('=').append(StringUtils.encode(it)) }
                append('&')
            }
        }
        // Every entry added a trailing "&", and only the last one is removed here.
        if (encodeQueryBuilder.isNotEmpty()) {
            encodeQueryBuilder.deleteCharAt(encodeQueryBuilder.length - 1)
        }
        return encodeQueryBuilder.toString()
    }

    /**
     * Returns the encoded URL created by parsing URL terms from this HttpUrlBuilder.
     *
     * @return A string of URL.
     */
    public override fun toString(): String {
        if (this === INVALID_HTTP_URL_BUILDER) {
            NasLogger.d(LOG_TAG, "Invalid HttpUrlBuilder.")
            return ""
        }

        // The host is converted to its ASCII (Punycode) form by IDN before it is placed in the
        // authority.
        val asciiHost = IDN.toASCII(host)
        val scheme_authority = String.format("", scheme, asciiHost)
        val encodeUrlBuilder = StringBuilder(scheme_authority).apply {
            // The port is added only when it is non-null, and the "?" with the query is added only
            // when encodeQueryParams returns text.
            port?.let { append(":").append(it) }
            append(encodePath())
        }
        val query = encodeQueryParams()
        if (query.isNotEmpty()) {
            encodeUrlBuilder.append("?").append(query)
        }
        return encodeUrlBuilder.toString()
    }

    /**
     *
     * Converts this HttpUrlBuilder into a Uri reference.
     */
    public fun toUri(): Uri = Uri.parse(this.toString())

    public companion object {
        private val LOG_TAG: String = HttpUrlBuilder::class.java.simpleName
        private val URL_PATTERN: Pattern = Pattern.compile("")
        private val AUTHORITY_PATTERN: Pattern = Pattern.compile("")

        // Shared sentinel with every part null. Methods compare against it by identity and treat
        // it as a no-op, and from() returns it for unusable input.
        internal val INVALID_HTTP_URL_BUILDER = HttpUrlBuilder(
            scheme = null,
            host = null,
            port = null,
            path = null,
            queryParams = null
        )

        // Mirrors encodePath: slashes are kept, each non-blank segment is decoded, blank segments
        // are dropped and one trailing slash is trimmed. Null or blank input returns null rather
        // than "", which leaves the builder's path null.
        private fun decodePath(encodedPath: String?): String? {
            return when {
                encodedPath.isNullOrBlank() -> null
                else -> {
                    val decodePathBuilder = StringBuilder()
                    val pathTokenizer = StringTokenizer(encodedPath, "/", true)
                    while (pathTokenizer.hasMoreElements()) {
                        val token = pathTokenizer.nextToken()
                        when {
                            "/" == token -> decodePathBuilder.append(token)
                            token.isNotBlank() -> decodePathBuilder.append(StringUtils.decode(token))
                        }
                    }
                    if (decodePathBuilder.isNotEmpty() && decodePathBuilder[decodePathBuilder.length - 1] == '/') {
                        decodePathBuilder.deleteCharAt(decodePathBuilder.length - 1)
                    }
                    decodePathBuilder.toString()
                }
            }
        }

        // Decodes the first piece of each parameter as the key and skips entries whose key is
        // empty. The value is kept only when the split yields exactly two pieces and is null
        // otherwise. A repeated key keeps its last value.
        private fun parseQuery(query: String?): Map<String, String?> {
            if (query.isNullOrBlank()) {
                return emptyMap()
            }

            val queryParams = mutableMapOf<String, String?>()
            query.split(*charArrayOf()).forEach { queryParam ->
                val queryParamStrings = queryParam.split(*charArrayOf())
                val paramKey = StringUtils.decode(queryParamStrings[0])
                if (paramKey.isNotEmpty()) {
                    val paramValue: String? = if (queryParamStrings.size == 2) {
                        StringUtils.decode(queryParamStrings[1])
                    } else {
                        null
                    }
                    queryParams[paramKey] = paramValue
                }
            }
            return queryParams
        }

        // Each failing check logs its reason. The scheme comparison ignores case, so "Https"
        // passes.
        internal fun isValidSchemeAndHostName(scheme: String?, host: String?): Boolean {
            if (!HttpScheme.isSupportedHttpScheme(scheme)) {
                NasLogger.d(LOG_TAG, "$scheme is not supported scheme.")
                return false
            }

            if (host.isNullOrBlank()) {
                NasLogger.d(LOG_TAG, "Host name is null or blank.")
                return false
            }
            return true
        }

        /**
         *
         *  Returns a new instance of HttpUrlBuilder from URL string.
         */
        public fun from(url: String): HttpUrlBuilder {
            // Blank input returns the sentinel without any parsing.
            if (url.isBlank()) {
                return INVALID_HTTP_URL_BUILDER
            }
            // Parts start null and the query starts empty, so whatever was set before an exception
            // is judged by isValidSchemeAndHostName below.
            var scheme: String? = null
            var host: String? = null
            var port: Int? = null
            var path: String? = null
            var queryParams: Map<String, String?> = mutableMapOf()
            var error: Exception? = null
            run {
                // Parts parsed before a failure are kept.
                try {
                    val urlMatcher = URL_PATTERN.matcher(url)
                    urlMatcher.find()
                    scheme = Validate.checkNotNull(urlMatcher.group(2))

                    val authority = Validate.checkNotNull(urlMatcher.group(4))
                    val authorityMatcher = AUTHORITY_PATTERN.matcher(authority)
                    authorityMatcher.find()
                    // Any exception from here on, including toInt() on a non-numeric port, lands
                    // in the catch with the later parts left at their defaults.
                    host = IDN.toASCII(Validate.checkStringNotBlank(authorityMatcher.group(1)))

                    // port group is some optional elements in regex matching. so it can be a null value.
                    port = authorityMatcher.group(3)?.toInt()

                    // path group is some optional elements in regex matching. so it can be a null value.
                    path = decodePath(urlMatcher.group(5))

                    // query group is some optional elements in regex matching. so it can be a null value.
                    queryParams = parseQuery(urlMatcher.group(7))
                } catch (e: Exception) {
                    // The exception is only logged. It does not reject the URL by itself, because
                    // the outcome still depends on scheme and host alone.
                    error = e
                }
            }.also {
                if (error != null) {
                    NasLogger.w(LOG_TAG, error?.message)
                }
            }

            // The new builder gets a mutable copy of the parsed query map, so addQueryParam works
            // on the builder's own map.
            return if (isValidSchemeAndHostName(scheme, host)) {
                HttpUrlBuilder(scheme, host, port, path, queryParams.toMutableMap())
            } else {
                INVALID_HTTP_URL_BUILDER
            }
        }
    }
}
