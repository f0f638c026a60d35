package com.zenvitec.lib.unit.data.mapper

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.zenvitec.lib.unit.domain.model.UnitException
import retrofit2.HttpException
import java.io.IOException

class ErrorTypeMapper {
    /** A UnitException keeps its type; other failures get the type of their kind. */
    fun transform(throwable: Throwable): UnitException =
        when (throwable) {
            is UnitException -> throwable
            is HttpException -> UnitException(UnitException.ErrorType.SERVER, throwable)
            is JsonParseException, is MalformedJsonException, is IllegalStateException, is UnsupportedOperationException, is NullPointerException ->
                UnitException(UnitException.ErrorType.INVALID_RESPONSE, throwable)
            is IOException -> UnitException(UnitException.ErrorType.NETWORK, throwable)
            else -> UnitException(UnitException.ErrorType.UNKNOWN, throwable)
        }
}
