/*
 * Static reflection helpers that read arguments from an argument list and locate fields or members
 * on a class or object. Each method checks the runtime types of the first and second arguments to
 * choose a lookup, and most pass the work to the helper held in IntReader's byteBuffer.
 * findFieldOfType does its own scan, using that helper's c list as a scratch buffer under a lock
 * on the i$a class.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.fsn.cauly.Y.i$a;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.brotli.dec.IntReader;

public final class ReflectionUtils extends ArgumentReader {

    static {
        // These calls run once when the class loads; their results are not stored.
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public static List findMembers(ArrayList args) {
        // With a Class first argument, a key must follow; a lone Class argument yields an empty
        // list.
        if (args.get(0) instanceof Class) {
            if (args.size() > 1) {
                Class holder = (Class) read(args, 0, Class.class);
                FieldKey key = (FieldKey) read(args, 1, FieldKey.class);
                i$a listener = (i$a) IntReader.ﾒ().byteBuffer;
                ArrayList matches = new ArrayList();
                // The helper adds its results into the supplied list, which is then returned.
                listener.ﾒ(holder, key, matches);
                return matches;
            } else {
                return new ArrayList();
            }
        }
        Object target = read(args, 0, Object.class);
        // The second argument is optional here; when it is missing the flag defaults to false.
        boolean flag = args.size() > 1 && ((Boolean) read(args, 1, Boolean.class)).booleanValue();
        Object byteBuffer = IntReader.ﾒ().byteBuffer;
        return Arrays.asList(i$a.ﾒ(target.getClass(), flag, -1, null));
    }

    public static Field findField(ArrayList args) {
        Class holder = (Class) read(args, 0, Class.class);
        FieldKey key = (FieldKey) read(args, 1, FieldKey.class);
        return ((i$a) IntReader.ﾒ().byteBuffer).ﾒ(holder, key);
    }

    // Returns the first field whose type name starts with the given prefix, ignoring case.
    public static Field findFieldOfType(ArrayList args) {
        Class holder = (Class) read(args, 0, Class.class);
        String typePrefix = (String) read(args, 1, String.class);
        i$a finder = (i$a) IntReader.ﾒ().byteBuffer;
        Field field;
        // The lock keeps callers from clearing or filling the shared scratch list at the same
        // time.
        synchronized (i$a.class) {
            if (finder.c == null) {
                finder.c = new ArrayList();
            }
            ((ArrayList) finder.c).clear();
            ArrayList matches = (ArrayList) finder.c;
            Field[] declaredFields;
            try {
                declaredFields = holder.getDeclaredFields();
            } catch (Error e) {
                // If reading the declared fields throws an Error, only public fields, including
                // inherited ones, are scanned.
                declaredFields = holder.getFields();
            }
            for (Field candidate : declaredFields) {
                // The match uses the fully qualified type name, so a prefix of "java.lang.str"
                // matches a String field, while "str" alone does not.
                if (candidate.getType().getName().toLowerCase().startsWith(typePrefix.toLowerCase())) {
                    // Every matching field is made accessible, not only the one returned.
                    candidate.setAccessible(true);
                    matches.add(candidate);
                }
            }
            if (!((ArrayList) finder.c).isEmpty()) {
                // getDeclaredFields does not promise any order, so when several fields match,
                // which one counts as first is not fixed.
                field = (Field) ((ArrayList) finder.c).get(0);
            } else {
                field = null;
            }
        }
        return field;
    }

    public static Field findFieldFor(ArrayList args) {
        // The first argument picks the owner: a Class is used directly, and any other object
        // contributes its runtime class, with the second argument then read as a Class.
        if (args.get(0) instanceof Class) {
            Class ownerClass = (Class) read(args, 0, Class.class);
            if (args.get(1) instanceof Class) {
                Class type = (Class) read(args, 1, Class.class);
                return ((i$a) IntReader.ﾒ().byteBuffer).ﾒ(ownerClass, type);
            } else {
                FieldKey key = (FieldKey) read(args, 1, FieldKey.class);
                return ((i$a) IntReader.ﾒ().byteBuffer).ﾒ(ownerClass, key);
            }
        } else {
            Object instance = read(args, 0, Object.class);
            Class type = (Class) read(args, 1, Class.class);
            return ((i$a) IntReader.ﾒ().byteBuffer).ﾒ(instance.getClass(), type);
        }
    }

    /**
     * Each call returns a new MatchBuilder.
     */
    public static MatchBuilder newBuilder() {
        Object byteBuffer = IntReader.ﾒ().byteBuffer;
        return new MatchBuilder();
    }

    public ReflectionUtils(int type) {
        // The type code is passed unchanged to the ArgumentReader constructor.
        super(type);
    }
}
