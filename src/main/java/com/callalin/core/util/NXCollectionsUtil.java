package com.callalin.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Collection helpers of the Toy SDK core.
 */
public class NXCollectionsUtil {

    @NonNull
    public static <T> List<T> getOrEmptyList(@Nullable List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }

    public static boolean isNullOrEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
