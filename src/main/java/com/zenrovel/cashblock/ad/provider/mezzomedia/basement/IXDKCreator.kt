/*
 * Creates a connector of type T from a class name, with a shared default check that the class can
 * be found.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.basement

internal interface IXDKCreator<T> {

    val connectorName: String // source
    val connectorClassName: String // class

    fun hasConnector(): Boolean {
        // runCatching turns a class that cannot be found into false instead of an exception; a
        // class that is found is also loaded here.
        val hasConnector = kotlin.runCatching { Class.forName(connectorClassName) }.isSuccess
        MezzoMediaSettings.pixel.info(source = connectorName) {
            "Connector::hasConnector { connectorClassName: $connectorClassName, connectorName: $connectorName,, success: $hasConnector }"
        }
        return hasConnector
    }

    fun makeConnector(): T?
}
