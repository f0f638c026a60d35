// Stand-in for Mezzo Media's MAN SDK (com.mmc.man, not served by Maven Central): the banner
// listener, with the members the cashblock's BannerViewController implements.
package com.mmc.man;

public interface AdListener {
    void onPermissionSetting(Object source, String id);

    void onAdSuccessCode(Object source, String id, String type, String status, String jsonDataString);

    void onAdErrorCode(Object source, String id, String type, String status, String failingUrl);

    void onAdFailCode(Object source, String id, String type, String status, String jsonString);

    void onAdEvent(Object source, String id, String type, String status, String jsonDataString);
}
