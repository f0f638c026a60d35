package com.naver.ads.network.raw

/**
 *
 * HTTP schemes supported for communication.
 *
 */
public enum class HttpScheme {
    /**
     * HTTP is a protocol for fetching resources such as HTML documents.
     * It is the foundation of any data exchange on the Web and a client-server protocol,
     * which means requests are initiated by the recipient, usually the Web browser.
     * A complete document is reconstructed from the different sub-documents fetched,
     * for instance, text, layout description, images, videos, scripts, and more.
     */
    HTTP,
    /**
     * HTTP Secure (HTTPS) is an extension of the Hypertext Transfer Protocol (HTTP).
     * It uses encryption for secure communication over a computer network, and is widely used on the Internet.
     * In HTTPS, the communication protocol is encrypted using Transport Layer Security (TLS) or,
     * formerly, Secure Sockets Layer (SSL). The protocol is therefore also referred to as HTTP over TLS,
     * or HTTP over SSL.
     */
    HTTPS;

    public companion object {
        /**
         * To determine whether the HTTP scheme is supported.
         *
         * @param httpScheme name of an HTTP scheme, compared ignoring case.
         * @return true if it is valid, otherwise false.
         */
        public fun isSupportedHttpScheme(httpScheme: String?): Boolean {
            val httpSchemes = HttpScheme.values()

            httpSchemes.forEach {
                if (it.name.equals(httpScheme, true)) {
                    return true
                }
            }
            return false
        }
    }
}
