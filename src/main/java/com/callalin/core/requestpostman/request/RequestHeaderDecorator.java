package com.callalin.core.requestpostman.request;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Lets the postman add its default headers to a request's own when they are read.
 */
public interface RequestHeaderDecorator {
    @Nullable
    Map<String, String> getNewHeaders(@Nullable Map<String, String> originalHeader);
}
