package com.callalin.core.requestpostman.result;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of a result's data set: toString lists the set's own fields, e.g.
 * "ResultSet{agreedAt=2024-01-01, agreementStatus=1}", for logs.
 */
public class NXClassInfo {

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append('{');
        boolean first = true;
        for (Field field : getClass().getDeclaredFields()) {
            // Static fields and the compiler's own (such as an inner class's outer reference) are
            // left out.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                value = null;
            }
            if (!first) {
                builder.append(", ");
            }
            builder.append(field.getName()).append('=').append(value);
            first = false;
        }
        return builder.append('}').toString();
    }
}
