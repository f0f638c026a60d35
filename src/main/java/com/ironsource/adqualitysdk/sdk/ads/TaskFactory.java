/*
 * Static helpers that read a loosely typed argument list. create turns it into a Task2, either one
 * passed in directly or a new ChainTask around a RequestFactory. getDuration picks an integer from
 * position 1 or 2, or returns 0.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class TaskFactory extends ErrorReporter {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * When args[0] is not already a Task2, it is cast to RequestFactory. The chain list is then
     * built by subArgs from index 2 when there are more than two arguments, and from index 1
     * otherwise.
     */
    public static Task2 create(RequestParams scope, ConfigHolder request, ArrayList args) {
        if (ErrorReporter.hasArg(args, 0, Task2.class)) {
            return (Task2) ErrorReporter.getArg(args, 0, Task2.class);
        } else {
            RequestFactory engine = (RequestFactory) ErrorReporter.getArg(args, 0, RequestFactory.class);
            List chainList = args.size() > 2 ? ErrorReporter.subArgs(2, args) : ErrorReporter.subArgs(1, args);
            return new ChainTask(chainList, engine, request, scope);
        }
    }

    /**
     * Examples: for [task, 500] the result is 500. For [task, "x", 300] the second element is not
     * an Integer, so the result is the third element, 300. For [task] the result is 0.
     */
    public static long getDuration(ArrayList args) {
        if (args.size() > 1 && ErrorReporter.hasArg(args, 1, Integer.class)) {
            return (Integer) ErrorReporter.getArg(args, 1, Integer.class);
        } else if (args.size() > 2) {
            return (Integer) ErrorReporter.getArg(args, 2, Integer.class);
        }
        return 0L;
    }

    /**
     * Only forwards the int to ErrorReporter.
     */
    public TaskFactory(int i) {
        super(i);
    }
}
