package com.callalin.core.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.callalin.core.util.CipherUtil;
import com.callalin.core_ktx.core.networking.NXPCryptoType;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shared preferences of the given name whose string values are kept encrypted (the Toy body cipher
 * with the common key, Base64 text); other types are kept as they are. Reads give back the plain
 * strings; a value that can't be decrypted reads as the default.
 */
public class NPTEncryptedSharedPreferences implements SharedPreferences {
    private final SharedPreferences preferences;
    private final Map<OnSharedPreferenceChangeListener, OnSharedPreferenceChangeListener> listeners = new WeakHashMap<>();

    public NPTEncryptedSharedPreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Nullable
    private static String encrypt(@Nullable String value) {
        if (value == null) {
            return null;
        }
        byte[] encrypted = CipherUtil.encrypt(value.getBytes(StandardCharsets.UTF_8), NXPCryptoType.COMMON, 0L);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    @Nullable
    private static String decrypt(@Nullable String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] plain = CipherUtil.decrypt(Base64.decode(value, Base64.NO_WRAP), NXPCryptoType.COMMON, 0L);
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>(preferences.getAll());
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            if (entry.getValue() instanceof String) {
                entry.setValue(decrypt((String) entry.getValue()));
            }
        }
        return all;
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        String value = decrypt(preferences.getString(key, null));
        return value == null ? defValue : value;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return preferences.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public Editor edit() {
        final Editor editor = preferences.edit();
        return new Editor() {
            @Override
            public Editor putString(String key, @Nullable String value) {
                editor.putString(key, encrypt(value));
                return this;
            }

            @Override
            public Editor putStringSet(String key, @Nullable Set<String> values) {
                editor.putStringSet(key, values);
                return this;
            }

            @Override
            public Editor putInt(String key, int value) {
                editor.putInt(key, value);
                return this;
            }

            @Override
            public Editor putLong(String key, long value) {
                editor.putLong(key, value);
                return this;
            }

            @Override
            public Editor putFloat(String key, float value) {
                editor.putFloat(key, value);
                return this;
            }

            @Override
            public Editor putBoolean(String key, boolean value) {
                editor.putBoolean(key, value);
                return this;
            }

            @Override
            public Editor remove(String key) {
                editor.remove(key);
                return this;
            }

            @Override
            public Editor clear() {
                editor.clear();
                return this;
            }

            @Override
            public boolean commit() {
                return editor.commit();
            }

            @Override
            public void apply() {
                editor.apply();
            }
        };
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        final WeakReference<OnSharedPreferenceChangeListener> target = new WeakReference<>(listener);
        OnSharedPreferenceChangeListener wrapper = new OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                OnSharedPreferenceChangeListener l = target.get();
                if (l != null) {
                    l.onSharedPreferenceChanged(NPTEncryptedSharedPreferences.this, key);
                }
            }
        };
        synchronized (listeners) {
            if (listeners.containsKey(listener)) {
                return;
            }
            listeners.put(listener, wrapper);
            preferences.registerOnSharedPreferenceChangeListener(wrapper);
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (listeners) {
            OnSharedPreferenceChangeListener wrapper = listeners.remove(listener);
            if (wrapper != null) {
                preferences.unregisterOnSharedPreferenceChangeListener(wrapper);
            }
        }
    }
}
