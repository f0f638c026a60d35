/*
 * Dispatches named method calls to a table of Command handlers and resolves type names to Class
 * objects, including primitive names. Subclasses supply the name, the handler table and the
 * non-primitive class lookup through computeName, computeHandlers and resolveClass. getName
 * computes the name lazily and stores it, while getCachedName prefers an override that
 * ValueAccessor can set. invoke, findClass and invokeAsync each log any failure through
 * ErrorReporter and swallow it, so callers see null instead of an exception. The handlers map must
 * be filled before invoke runs, because invoke reads it directly.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public abstract class AbstractJsBridge extends ErrorLogger implements MethodInvoker {

    public static final String TOKEN_ONE = StringFog.decrypt("", "");

    public static final String TOKEN_TWO = StringFog.decrypt("", "");

    public static final String TOKEN_THREE = StringFog.decrypt("", "");

    /**
     * Primitive type names that findClass compares against to return the matching primitive Class,
     * such as int.class or void.class.
     */
    public static final String INT_NAME = StringFog.decrypt("", "");

    public static final String LONG_NAME = StringFog.decrypt("", "");

    public static final String DOUBLE_NAME = StringFog.decrypt("", "");

    public static final String FLOAT_NAME = StringFog.decrypt("", "");

    public static final String BOOLEAN_NAME = StringFog.decrypt("", "");

    public static final String CHAR_NAME = StringFog.decrypt("", "");

    public static final String BYTE_NAME = StringFog.decrypt("", "");

    public static final String VOID_NAME = StringFog.decrypt("", "");

    public static final String SHORT_NAME = StringFog.decrypt("", "");

    /**
     * Log tag passed to ErrorReporter for every failure here, and passed to RequestTask when no
     * handler matches.
     */
    public final String tag;

    /**
     * Lazily filled by getName and recomputed while it is empty or equal to the sentinel string
     * checked there.
     */
    public String name;

    /**
     * Override set by ValueAccessor's default mode. While it is non-null, getCachedName returns it
     * and skips getName entirely.
     */
    public String cachedName;
    /**
     * Maps a method name to the Command that serves it. invoke looks calls up here by exact name.
     */
    public HashMap handlers;

    public AbstractJsBridge(String tag) {
        super(13);
        this.tag = tag;
    }

    public boolean isPrimitiveTarget() {
        return this instanceof PrimitiveTarget;
    }

    public boolean isCustomTarget() {
        return this instanceof NamedHeaderProvider;
    }

    /**
     * The method is synchronized, so two threads cannot run computeName at the same time for one
     * instance. The stored result is reused until it is empty or equals the sentinel.
     */
    public final synchronized String getName() {
        if (!TextUtils.isEmpty(this.name) && !this.name.equals(StringFog.decrypt("", ""))) {
            return this.name;
        }
        return this.name = computeName();
    }

    /**
     * Returns the override if one is set, and otherwise falls back to getName, which may call
     * computeName.
     */
    public String getCachedName() {
        if (this.cachedName != null) {
            return this.cachedName;
        }
        return getName();
    }

    @Override
    public final Object invoke(AdNetworkAdapter network, String methodName, ArrayList args, DelegatingAdapter adapter, AdSessionRegistry session) {
        // When a registered Command exists, its result is returned as is. When none exists, a
        // RequestTask is started and null is returned, so a null result does not show which path
        // ran.
        Command command = (Command) this.handlers.get(methodName);
        String tag = this.tag;
        try {
            if (command != null) {
                return command.execute(args, adapter);
            }
            new RequestTask(network, session, tag, methodName)
                    .execute(tag);
            return null;
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringFog.decrypt("", ""));
            stringBuilder.append(tag);
            appendParts(stringBuilder, "", "", methodName);

            ErrorReporter.log(tag, buildMessage(stringBuilder, "", ""), e, null);
            return null;
        }
    }

    public abstract String computeName();

    public abstract HashMap computeHandlers();

    /**
     * Called by findClass only for names that neither contain the marker string nor match a
     * primitive name.
     */
    public abstract Class resolveClass(String className);

    /**
     * The strict flag only decides whether failures are logged. Either way, a name that cannot be
     * resolved yields null.
     */
    public final Class findClass(String className, boolean strict) {
        try {
            // Names containing the marker string go straight to Class.forName and never reach the
            // primitive check or resolveClass.
            if (className.contains(StringFog.decrypt("", ""))) {
                String helperTag = ReflectionHelper.TAG;
                try {
                    return Class.forName(className);
                } catch (Throwable t) {
                    if (strict) {
                        ErrorReporter.log(helperTag,
                                StringFog.decrypt("", "") + className
                                + StringFog.decrypt("", ""), t, null);
                    }
                    return null;
                }
            }

            // Each case label narrows the name to one candidate by hash code, and equals confirms
            // it. A name that shares a hash code without being equal breaks out and goes on to
            // resolveClass.
            switch (className.hashCode()) {
                case 104431:
                    if (className.equals(INT_NAME)) {
                        return int.class;
                    }
                    break;
                case 3029738:
                    if (className.equals(BOOLEAN_NAME)) {
                        return boolean.class;
                    }
                    break;
                case 3039496:
                    if (className.equals(BYTE_NAME)) {
                        return byte.class;
                    }
                    break;
                case 3052374:
                    if (className.equals(CHAR_NAME)) {
                        return char.class;
                    }
                    break;
                case 3327612:
                    if (className.equals(LONG_NAME)) {
                        return long.class;
                    }
                    break;
                case 3625364:
                    if (className.equals(VOID_NAME)) {
                        return void.class;
                    }
                    break;
                case 97526364:
                    if (className.equals(FLOAT_NAME)) {
                        return float.class;
                    }
                    break;
                case 109413500:
                    if (className.equals(SHORT_NAME)) {
                        return short.class;
                    }
                    break;
                case -1325958191:
                    if (className.equals(DOUBLE_NAME)) {
                        return double.class;
                    }
                    break;
                default:
                    break;
            }
            // Any name that is not primitive is left to the subclass. An exception thrown there is
            // caught below.
            return this.resolveClass(className);
        } catch (Throwable t) {
            if (strict) {
                StringBuilder stringBuilder = new StringBuilder();
                appendParts(stringBuilder, "", "", className);

                ErrorReporter.log(this.tag, buildMessage(stringBuilder, "", ""), t, null);
            }
        }
        return null;
    }

    /**
     * The wrapper is put at index 0 of the argument list, and one list instance is shared by the
     * direct call and both queued AsyncCall tasks.
     */
    public final void invokeAsync(Wrapper wrapper, DelegatingAdapter adapter, String methodName, Object... args) {
        try {
            // Arrays.asList returns a fixed-size list, so the arguments are copied into an
            // ArrayList before add(0, ...) inserts the wrapper.
            ArrayList asyncArgs = new ArrayList<>(Arrays.asList(args));
            asyncArgs.add(0, wrapper);
            // Runs the call right away through the adapter's delegate before either deferred task
            // is queued.
            AdNetworkAdapter.invoke((AdNetworkAdapter) adapter.delegate, methodName, true, false, asyncArgs);

            AsyncCall callTask = new AsyncCall(adapter, methodName, false, asyncArgs);
            try {
                // The post and the schedule each have their own catch, so a failure to post still
                // lets the flagged AsyncCall be scheduled.
                FrameDispatch.post(callTask);
            } catch (Throwable ignored) {}

            AsyncCall safeTask = new AsyncCall(adapter, methodName, true, asyncArgs);
            try {
                FrameDispatch.schedule(new AdSubscriber(safeTask));
            } catch (Throwable ignored) {}
        } catch (Throwable t) {
            // Any failure before the dispatch steps is logged together with this bridge's string
            // form.
            String msg = StringFog.decrypt("", "") + this;
            ErrorReporter.log(this.tag, msg, t, null);
        }
    }
}
