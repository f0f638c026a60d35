package com.zenvitec.buzzad.benefit.core.ad.domain.model

/** The result part of an ad meta answer (AdMetaResponse.result); nothing reads its fields. */
class AdMetaResult
