package com.callalin.core.android;

/**
 * What the app tells the SDK about itself: its servers and the environment they run in.
 */
public interface NXPApplicationConfigInterface {

    /**
     * The servers the SDK talks to.
     */
    enum ServerType {
        Bolt,
        GWBolt,
        InSign,
        IMS,
        Push,
        Store,
        Community,
        Session,
        NGM,
        NexonJapan,
        TrustedDevice,
        InfaceSdkApi,
        Gtable,
        GameStamp,
        CouponWeb,
        Commerce,
        BoaraServer,
        ArenaFront
    }

    enum ServerEnvironment {
        Live,
        Pre,
        QA,
        Alpha
    }

    String getServerURL(ServerType serverType);

    String getServiceId();

    ServerEnvironment getServerEnvironment();
}
