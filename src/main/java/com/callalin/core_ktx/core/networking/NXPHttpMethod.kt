package com.callalin.core_ktx.core.networking

// 9개의 HTTP 메서드 열거형
enum class NXPHttpMethod {
    /**
     * These names are upper case, like the HTTP method tokens they mirror.
     */
    GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, CONNECT, TRACE
}
