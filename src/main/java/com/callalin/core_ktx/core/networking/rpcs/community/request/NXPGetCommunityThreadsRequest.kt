package com.callalin.core_ktx.core.networking.rpcs.community.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.assembledPaths
import java.util.Collections
import java.util.LinkedHashMap

//pageSize 해당 게시글의 페이지당 글 개수.기본값 : 25
//paginationType 페이지 탐색 방법. (PAGE : 페이지 번호로 탐색 (pageNo, blockSize, blockStartNo, blockStartKey 필수 입력), MORE : 선택 키 이상으로 더 가져오기 (lastKey 필수 입력), BETWEEN : 두 키 사이의 데이터 탐색 (lastKey, blockStartKey 둘 다 필수 입력.)
// lastKey pageSize 만큼 가져올 block의 가장 마지막 검색 기준 키. (서버가 기본으로 선택하는 선택 키가 아닌 경우, 리스트 범위가 차이가 날 수 있음.)
// pageNo paginationType=PAGE 케이스에서, 현재 페이지 번호
// blockSize paginationType=PAGE 케이스에서, 한번에 보여줄 페이지 수
// blockStartKey paginationType=PAGE 케이스에서, pageSize 만큼 가져올 block의 가장 첫번째 검색 기준 키
// blockStartNo paginationType=PAGE 케이스에서, blockSize 만큼 가져올 block의 가장 첫번째 페이지 번호
// searchKeywordType 검색할 곳. boardTitle : 제목/내용, userName : 글 작성자 대상으로 검색 => Optional, keywords가 있을 경우 필수
// keywords 검색 키워드 입력 => Optional ,searchKeywordType 가 있을 경우 필수

class NXPGetCommunityThreadsRequest(
    boardId: Long,
    pageSize: Int? = 25,
    paginationType: String = "MORE",
    lastKey: List<Long>? = null,
    pageNo: Int? = null,
    blockSize: Int? = null,
    blockStartKey: List<Long>? = null,
    blockStartNo: Int? = null,
    searchKeywordType: String? = null,
    keywords: String? = null
) : NXPCommunityRequestBase() {
    override val httpMethod: NXPHttpMethod
        get() = NXPHttpMethod.GET

    override val path: String

    override val pathVariable: List<Pair<String, String>>

    override val requestValues: Map<String, Any>

    init {
        pathVariable = listOf(
            Pair(first = "board", second = "$boardId")
        )

        // paginationType is always sent. Every other parameter is sent only when non-null, so
        // omitted ones fall back to server defaults. Numbers are sent as strings.
        val values = mutableMapOf<String, Any>("paginationType" to paginationType)
        if (pageSize != null) {
            values["pageSize"] = pageSize.toString()
        }

        if (lastKey != null) {
            // joinToString uses its default ", " separator, so [10, 20] becomes "10, 20".
            values["lastKey"] = lastKey.joinToString { it.toString() }
        }

        if (pageNo != null) {
            values["pageNo"] = pageNo.toString()
        }

        if (blockSize != null) {
            values["blockSize"] = blockSize.toString()
        }

        if (blockStartKey != null) {
            values["blockStartKey"] = blockStartKey.joinToString { it.toString() }
        }

        if (blockStartNo != null) {
            values["blockStartNo"] = blockStartNo.toString()
        }

        if (searchKeywordType != null) {
            values["searchKeywordType"] = searchKeywordType
        }

        if (keywords != null) {
            values["keywords"] = keywords
        }

        requestValues = if (values.isEmpty()) {
            mapOf()
        } else {
            // The values are copied into a LinkedHashMap to keep insertion order, then wrapped
            // read-only, so the exposed map cannot be changed through values.
            Collections.unmodifiableMap(LinkedHashMap(values))
        }

        path = "/api/v1/${assembledPaths()}/threads"
    }
}
