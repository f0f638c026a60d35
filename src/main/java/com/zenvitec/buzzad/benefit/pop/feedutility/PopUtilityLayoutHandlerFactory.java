package com.zenvitec.buzzad.benefit.pop.feedutility;

import android.content.Context;

import com.zenvitec.lib.BuzzLog;

/**
 * Makes the utility row handler of the class the app named (PopConfig.popUtilityLayoutHandlerClass)
 * through its (Context) constructor; the SDK's default one when that fails.
 */
public final class PopUtilityLayoutHandlerFactory {
    private final Context context;

    public PopUtilityLayoutHandlerFactory(Context context) {
        this.context = context;
    }

    public PopUtilityLayoutHandler create(Class<?> handlerClass) {
        try {
            return (PopUtilityLayoutHandler) handlerClass.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            BuzzLog.e("PopUtilityLayoutHandlerFactory", "Cannot create " + handlerClass.getName(), e);
            return new DefaultPopUtilityLayoutHandler(context);
        }
    }
}
