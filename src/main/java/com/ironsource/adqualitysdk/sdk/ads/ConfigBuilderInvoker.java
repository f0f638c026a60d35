/*
 * Receives builder method calls by name and writes each call's single argument into configuration
 * fields held by two delegating adapters. invoke maps the name to an action number by hash code
 * and then by string equality. Each setter stores its value and returns this, so calls can be
 * chained. The build action puts the second adapter's delegate into the shared BuilderState and
 * returns that state instead of this, which ends the chain. Unknown names are reported as missing
 * methods, and any exception is logged; both yield null.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.callalin.nxplay.util.NXPRockPref;

import java.util.ArrayList;
import java.util.List;

import org.brotli.dec.IntReader;

public final class ConfigBuilderInvoker extends ArgumentReader implements MethodInvoker {
    public static final String SET_CLASS_MODE_2 = StringFog.decrypt("", "");
    public static final String SET_CLASS_MODE_0 = StringFog.decrypt("", "");
    public static final String SET_CLASS_MODE_1 = StringFog.decrypt("", "");
    public static final String SET_PROXY_ENTRY = StringFog.decrypt("", "");
    public static final String SET_INITIAL_VALUE = StringFog.decrypt("", "");
    public static final String SET_PRIMARY_LIMIT = StringFog.decrypt("", "");
    public static final String ENABLE_PRIMARY_LIMIT = StringFog.decrypt("", "");
    public static final String SET_MINIMUM_VALUE = StringFog.decrypt("", "");
    public static final String SET_SECONDARY_LIMIT = StringFog.decrypt("", "");
    public static final String ENABLE_SECONDARY_LIMIT = StringFog.decrypt("", "");
    public static final String SET_TERTIARY_LIMIT = StringFog.decrypt("", "");
    public static final String ENABLE_TERTIARY_LIMIT = StringFog.decrypt("", "");
    public static final String SET_QUATERNARY_LIMIT = StringFog.decrypt("", "");
    public static final String ENABLE_QUATERNARY_LIMIT = StringFog.decrypt("", "");
    public static final String SET_FLAG_ENABLED = StringFog.decrypt("", "");
    public static final String BUILD = StringFog.decrypt("", "");
    public static final String ENABLE_EXTRA_LIMIT = StringFog.decrypt("", "");
    public static final String SET_EXTRA_LIMIT = StringFog.decrypt("", "");
    /**
     * Returned as-is by the build action, so callers get this object, which also holds the
     * dictionary list, position and listener set in the constructor.
     */
    public final BuilderState state = new BuilderState();
    /**
     * Its delegate collects the class matcher and the proxy entry, and build hands that delegate
     * to state.reader.
     */
    public final DelegatingAdapter holder;

    public ConfigBuilderInvoker(List list, int position) {
        // The type code 13 goes to ArgumentReader; the list and position are only stored in state
        // and are not read by invoke.
        super(13);
        // Both adapters are built with fixed type codes, 23 and 21. Every setter casts their
        // delegates to specific types, so a delegate of another type throws ClassCastException,
        // which invoke catches and logs.
        state.listener = new DelegatingAdapter(23, (byte) 0);
        state.dictionaryList = list;
        state.position = position;
        holder = new DelegatingAdapter(21, (byte) 0);
    }

    @Override
    public final Object invoke(AdNetworkAdapter adapter, String name, ArrayList args, DelegatingAdapter params, AdSessionRegistry registry) {
        try {
            int action;
            // The hash code picks a candidate and equals confirms it, so a different name that
            // shares a hash code still maps to -1 and reaches the default report.
            switch (name.hashCode()) {
                case -1930334554:
                    action = name.equals(ENABLE_TERTIARY_LIMIT) ? 7 : -1;
                    break;
                case -1826216039:
                    action = name.equals(SET_CLASS_MODE_0) ? 14 : -1;
                    break;
                case -994397843:
                    action = name.equals(SET_TERTIARY_LIMIT) ? 6 : -1;
                    break;
                case -941967812:
                    action = name.equals(SET_MINIMUM_VALUE) ? 3 : -1;
                    break;
                case -770599694:
                    action = name.equals(SET_INITIAL_VALUE) ? 0 : -1;
                    break;
                case -235079533:
                    action = name.equals(SET_FLAG_ENABLED) ? 12 : -1;
                    break;
                case -213689933:
                    action = name.equals(ENABLE_SECONDARY_LIMIT) ? 5 : -1;
                    break;
                case 46561673:
                    action = name.equals(ENABLE_EXTRA_LIMIT) ? 11 : -1;
                    break;
                case 94094958:
                    action = name.equals(BUILD) ? 17 : -1;
                    break;
                case 841006591:
                    action = name.equals(SET_QUATERNARY_LIMIT) ? 8 : -1;
                    break;
                case 902024524:
                    action = name.equals(SET_CLASS_MODE_1) ? 15 : -1;
                    break;
                case 923334616:
                    action = name.equals(SET_PROXY_ENTRY) ? 16 : -1;
                    break;
                case 1080975014:
                    action = name.equals(ENABLE_QUATERNARY_LIMIT) ? 9 : -1;
                    break;
                case 1083215325:
                    action = name.equals(SET_CLASS_MODE_2) ? 13 : -1;
                    break;
                case 1202614773:
                    action = name.equals(ENABLE_PRIMARY_LIMIT) ? 2 : -1;
                    break;
                case 1689765750:
                    action = name.equals(SET_SECONDARY_LIMIT) ? 4 : -1;
                    break;
                case 1766229249:
                    action = name.equals(SET_PRIMARY_LIMIT) ? 1 : -1;
                    break;
                case 1833576080:
                    action = name.equals(SET_EXTRA_LIMIT) ? 10 : -1;
                    break;
                default:
                    action = -1;
                    break;
            }

            // A disabled limit is stored as Integer.MAX_VALUE, an enabled one as -1.
            switch (action) {
                case 0: {
                    // ArgumentReader.get reads position 0 as the requested type. The cast unboxes
                    // it, so a null value throws NullPointerException and falls into the catch
                    // below, which returns null instead of this.
                    int value = (Integer) ArgumentReader.get(args, 0, Integer.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).initialValue = value;
                    // Returning this lets callers chain the next named call on the same builder.
                    return this;
                }
                case 1: {
                    int value = (Integer) ArgumentReader.get(args, 0, Integer.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).primaryLimit = value;
                    return this;
                }
                case 2: {
                    // Example: true stores -1 in primaryLimit and false stores Integer.MAX_VALUE.
                    // A later SET_PRIMARY_LIMIT call writes the same field, so whichever call
                    // comes last wins.
                    boolean enabled = (Boolean) ArgumentReader.get(args, 0, Boolean.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).primaryLimit =
                            enabled ? -1 : Integer.MAX_VALUE;
                    return this;
                }
                case 3: {
                    int value = (Integer) ArgumentReader.get(args, 0, Integer.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).minimumValue = value;
                    return this;
                }
                case 4: {
                    int value = (Integer) ArgumentReader.get(args, 0, Integer.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).secondaryLimit = value;
                    return this;
                }
                case 5: {
                    boolean enabled = (Boolean) ArgumentReader.get(args, 0, Boolean.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).secondaryLimit =
                            enabled ? -1 : Integer.MAX_VALUE;
                    return this;
                }
                case 6: {
                    int value = (Integer) ArgumentReader.get(args, 0, Integer.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).tertiaryLimit = value;
                    return this;
                }
                case 7: {
                    boolean enabled = (Boolean) ArgumentReader.get(args, 0, Boolean.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).tertiaryLimit =
                            enabled ? -1 : Integer.MAX_VALUE;
                    return this;
                }
                case 8: {
                    int value = (Integer) ArgumentReader.get(args, 0, Integer.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).quaternaryLimit = value;
                    return this;
                }
                case 9: {
                    boolean enabled = (Boolean) ArgumentReader.get(args, 0, Boolean.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).quaternaryLimit =
                            enabled ? -1 : Integer.MAX_VALUE;
                    return this;
                }
                case 10: {
                    int value = (Integer) ArgumentReader.get(args, 0, Integer.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).extraLimit = value;
                    return this;
                }
                case 11: {
                    boolean enabled = (Boolean) ArgumentReader.get(args, 0, Boolean.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).extraLimit =
                            enabled ? -1 : Integer.MAX_VALUE;
                    return this;
                }
                case 12: {
                    // Unlike the limit actions, the flag is stored directly as the boolean given.
                    boolean enabled = (Boolean) ArgumentReader.get(args, 0, Boolean.class);
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).flagEnabled = enabled;
                    return this;
                }
                case 13: {
                    // The three class-mode actions differ only in the mode number, 0, 1 or 2,
                    // passed to ClassMatcher. Each replaces any matcher set earlier, so only the
                    // last class-mode call takes effect.
                    Class type = (Class) ArgumentReader.get(args, 0, Class.class);
                    ((IntReader) holder.delegate).byteBuffer = new ClassMatcher(type, 2);
                    return this;
                }
                case 14: {
                    Class type = (Class) ArgumentReader.get(args, 0, Class.class);
                    ((IntReader) holder.delegate).byteBuffer = new ClassMatcher(type, 0);
                    return this;
                }
                case 15: {
                    Class type = (Class) ArgumentReader.get(args, 0, Class.class);
                    ((IntReader) holder.delegate).byteBuffer = new ClassMatcher(type, 1);
                    return this;
                }
                case 16: {
                    // The same entry is written to both adapters, so the built reader and the
                    // preference context see the same object.
                    AdNetworkProxyEntry entry = (AdNetworkProxyEntry) ArgumentReader.get(args, 0, AdNetworkProxyEntry.class);
                    ((IntReader) holder.delegate).intBuffer = entry;
                    ((PrefContext) ((NXPRockPref) state.listener.delegate).mContext).proxyEntry = entry;
                    return this;
                }
                case 17:
                    // Stores a reference to the holder's delegate, not a copy, so matcher and
                    // proxy values set before or after build are visible through state.reader.
                    state.reader = (IntReader) holder.delegate;
                    return state;
                default:
                    // An unknown name is reported along with the adapter's name. Null is returned,
                    // so no further chained call reaches this builder.
                    new MissingMethodReport(adapter, registry, StringFog.decrypt("", ""),
                            name).report(adapter.getName());
                    return null;
            }
        } catch (Exception e) {
            // Exceptions from casts, unboxing or the setters are logged with the adapter name and
            // a message built around the method name. The call then returns null instead of
            // propagating the exception.
            String adapterName = adapter.getName();
            StringBuilder builder = new StringBuilder();
            ArgumentReader.appendParts(builder, "", "", name);
            ErrorReporter.log(adapterName, ArgumentReader.format(builder, "", ""), e, null);
            return null;
        }
    }
}
