package com.callalin.core_ktx.core.utils

object NXPApplicationInfoUtil {

    const val INDEX_OF_SERVICE_ID = 0
    const val INDEX_OF_CLIENT_ID = 1
    const val INDEX_OF_GAME_ID = 2
    const val INDEX_OF_ANALYTICS_SERVICE_ID = 3

    /*
        Manifest.xml에 정의 되어 있는 NXPConstant.MANIFEST_APPLICATION_SERVICE_KEY 내부에서
        각 항목을 가져오기 위한 함수
     */
    fun getValueOfServiceKeyAtIndex(manifestServiceKey: String, index: Int): String {
        // Trailing empty segments are dropped, so "a.b.c." still gives three parts.
        val serviceKey = manifestServiceKey.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
        // An empty inner part, as in "a..c", still fails here.
        if(serviceKey.count() < 3 || serviceKey[index].isEmpty()) {
            throw(IllegalArgumentException("Check the 'com.callalin.platform.ServiceKey' meta-data in AndroidManifest.xml. format ex) 2003.NDg1MaY5dDUz.toy"))
        }
        return serviceKey[index]
    }
}
