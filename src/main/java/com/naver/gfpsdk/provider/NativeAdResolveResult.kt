package com.naver.gfpsdk.provider

/**
 * What resolving a native ad's assets gave, carried in the native simple adapter's event reports.
 */
class NativeAdResolveResult
