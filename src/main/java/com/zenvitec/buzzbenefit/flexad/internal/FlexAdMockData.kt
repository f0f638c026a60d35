/*
 * Supplies a fixed list of six FlexAd entries: one VastAd first, then five StaticAd entries. The
 * VastAd's vastUrl is drawn at random from four URLs each time getAds runs. The static entries all
 * have an empty placementId and priority 2, even though their titles carry different rank numbers.
 * They differ only in title and imageUrl and all share one clickUrl. There is no state, and each
 * call builds its list anew.
 */
package com.zenvitec.buzzbenefit.flexad.internal

/**
 * 개발/테스트용 FlexAd 목업 데이터
 */
internal object FlexAdMockData {
    /**
     * Each call builds a new list, so a repeat call can pick a different VAST URL. The last
     * candidate's correlator embeds the current time, so that URL also changes from call to call.
     */
    fun getAds(): List<FlexAd> =
        listOf(
            // ── VAST 광고 1개 (첫 번째, index 0) ───────────────────────────────
            FlexAd.VastAd(
                vastUrl =
                    listOf(
                        "https://static.adplayer.pro/v1/placements/FBoTr1B9FQ0L/code/vast/1",
                        "https://rtr.innovid.com/r1.66f3e735e66ba5.38642747;cb=%5Btimestamp%5D?description_url=[encoded_url]",
                        "https://admein.io/api/vast-generator?mediaUrl=https%3A%2F%2Fadmein.io%2Fapi%2Fstream%3Fid%3Da34401be-0-480p&type=vast&impressionUrl=https%3A%2F%2Fadmein.io%2Fassets%2Fimages%2Fsample-vast%2F1x1.jpg&errorUrl=https%3A%2F%2Fadmein.io%2Fassets%2Fimages%2Fsample-vast%2F1x1.jpg",
                        "https://pubads.g.doubleclick.net/gampad/ads?iu=/21775744923/external/single_preroll_skippable&sz=640x480&ciu_szs=300x250%2C728x90&gdfp_req=1&output=vast&unviewed_position_start=1&env=vp&impl=s&correlator=${System.currentTimeMillis()}",
                    ).random(),
                trackingUrl = "https://api.sdk-vendor.example/api/flexible/track?token=eyJhbGciOiJIUzI1NiJ9.eyJhZF9pZCI6MTAwMSwic2Vzc2lvbl9rZXkiOiJhYmMxMjMiLCJleHAiOjE3NDA1NjA0MDB9.aaa",
            ),
            FlexAd.StaticAd(
                title = "ALL_DEV_TEST2_CPM (2순위)",
                headline = "ALL_DEV_TEST2_CPM HEADLINE",
                description = "임의의 포털 사이트로 랜딩되는 테스트 CPM 광고입니다.",
                imageUrl = "https://images.sdk-vendor.example/uploads/1677231784-NGO57.jpg",
                clickUrl = "https://www.naver.com",
                placementId = "",
                priority = 2,
            ),
            FlexAd.StaticAd(
                title = "ALL_DEV_TEST2_CPM (3순위)",
                headline = "ALL_DEV_TEST2_CPM HEADLINE",
                description = "임의의 포털 사이트로 랜딩되는 테스트 CPM 광고입니다.",
                imageUrl = "https://images.sdk-vendor.example/uploads/1677232526-T23G4.jpg",
                clickUrl = "https://www.naver.com",
                placementId = "",
                priority = 2,
            ),
            FlexAd.StaticAd(
                title = "ALL_DEV_TEST2_CPM (4순위)",
                headline = "ALL_DEV_TEST2_CPM HEADLINE",
                description = "임의의 포털 사이트로 랜딩되는 테스트 CPM 광고입니다.",
                imageUrl = "https://cdn.sdk-vendor.example/adfit.image/uploads/1623723031-XPJLR.jpg",
                clickUrl = "https://www.naver.com",
                placementId = "",
                priority = 2,
            ),
            FlexAd.StaticAd(
                title = "ALL_DEV_TEST2_CPM (5순위)",
                headline = "ALL_DEV_TEST2_CPM HEADLINE",
                description = "임의의 포털 사이트로 랜딩되는 테스트 CPM 광고입니다.",
                imageUrl = "https://cdn.thepublic.kr/news/photo/202407/230260_228685_135.jpg",
                clickUrl = "https://www.naver.com",
                placementId = "",
                priority = 2,
            ),
            FlexAd.StaticAd(
                title = "ALL_DEV_TEST2_CPM (6순위)",
                headline = "ALL_DEV_TEST2_CPM HEADLINE",
                description = "임의의 포털 사이트로 랜딩되는 테스트 CPM 광고입니다.",
                imageUrl = "https://picsum.photos/seed/sample/1920/1080",
                clickUrl = "https://www.naver.com",
                placementId = "",
                priority = 2,
            ),
        )
}
