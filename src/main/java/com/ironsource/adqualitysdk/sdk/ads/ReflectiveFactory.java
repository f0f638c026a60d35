/*
 * Creates an object reflectively from a Context. It looks up a class by name, has ReflectionHelper
 * find a method on it that accepts the context, and invokes that method.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public abstract class ReflectiveFactory {

    static {
        StringFog.decrypt("", "");
    }

    public static Object createInstance(Context context) {
        try {
            String className = StringFog.decrypt("", "");
            String helperTag = ReflectionHelper.TAG;
            Class resolveClass = null;
            try {
                resolveClass = Class.forName(className);
            } catch (Throwable e) {
                // class may be absent; the lookup proceeds with a null class
            }
            Method createFactoryMethod = ReflectionHelper.findMethod(StringFog.decrypt("", ""), Arrays.asList(new Object[]{context}), resolveClass);
            Object [] args = new Object[1];
            args[0] = context;
            // Invoking with a null target requires the found method to be static; access failures
            // or exceptions thrown inside it return null instead of propagating.
            return createFactoryMethod.invoke(null, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }
}
