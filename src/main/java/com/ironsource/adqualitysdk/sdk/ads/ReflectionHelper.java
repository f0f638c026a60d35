package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Method;
import java.util.List;

/** Finds the method of a class that a call by name, with given arguments, reaches. */
public final class ReflectionHelper {
    public static final String TAG = StringFog.decrypt("", "");

    private ReflectionHelper() {
    }

    /**
     * The public method of {@code type} (its own or inherited) named {@code name} whose parameters
     * take {@code args}: a null argument fits any non-primitive parameter, a boxed one its
     * primitive. Null when there is none or {@code type} is null.
     */
    public static Method findMethod(String name, List<Object> args, Class type) {
        if (type == null) {
            return null;
        }
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                return method;
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] parameters, List<Object> args) {
        if (parameters.length != args.size()) {
            return false;
        }
        for (int i = 0; i < parameters.length; i++) {
            Object arg = args.get(i);
            Class<?> parameter = box(parameters[i]);
            if (arg == null ? parameters[i].isPrimitive() : !parameter.isInstance(arg)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        return Void.class;
    }
}
