/*
 * Singleton creator that loads the MezzoMedia connector class by reflection, so a connector exists
 * only when that class is present at runtime.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.basement

internal object MezzoMediaConnector : IXDKCreator<IMezzoMediaConnector> {

    override val connectorName: String
        get() = "ConnectorMezzoMedia"

    override val connectorClassName: String
        get() = "com.zenrovel.cashblock.ad.provider.mezzomedia.connect.Connector"

    override fun makeConnector(): IMezzoMediaConnector? {
        // hasConnector looks the class up once for the check, and forName below looks it up again
        // to create it.
        if (this.hasConnector()) {
            try {
                val className = connectorClassName
                // Needs a public no-argument constructor; a missing constructor, a constructor
                // that throws, or a class that does not implement IMezzoMediaConnector ends in the
                // catch below.
                val connector = Class.forName(className).getConstructor().newInstance() as IMezzoMediaConnector
                MezzoMediaSettings.pixel.info(source = connectorName) {
                    """
                    Connector::makeConnector {
                        connectorName :$connectorName,
                        success: true
                    }    
                    """.trimIndent()
                }
                return connector
            } catch (e: Exception) {
                MezzoMediaSettings.pixel.error(e, source = connectorName) {
                    "Connector::makeConnector -> exception"
                }
            }
        }
        // Callers get null both when the class is absent and when creating it failed; only the
        // failure case is logged as an error.
        return null
    }
}
