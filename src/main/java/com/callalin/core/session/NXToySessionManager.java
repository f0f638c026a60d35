package com.callalin.core.session;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the signed-in user's session: saved as JSON in the common preferences, read back on first
 * use, cleared on sign-out; observers hear each change. The credential requests send is the
 * session's user id and token unless one was set with onUpdateCredential.
 */
public class NXToySessionManager {
    private static final String KEY_SESSION = "toySession";
    private static final String KEY_OTP_USER_SESSION = "toyOtpUserSession";

    private static final NXToySessionManager instance = new NXToySessionManager();

    private final List<NXPToySessionObserver> observers = new CopyOnWriteArrayList<>();
    @Nullable
    private NXToySession session;
    @Nullable
    private NXPAuthRequestCredential credential;

    public static NXToySessionManager getInstance() {
        return instance;
    }

    /**
     * The current session, read from the preferences on first use; an empty session when nobody
     * is signed in.
     */
    @NonNull
    public synchronized NXToySession getSession() {
        if (session == null) {
            session = readSession(KEY_SESSION);
        }
        return session == null ? new NXToySession() : session;
    }

    /**
     * The session when a user is signed in, else null.
     */
    @Nullable
    public NXToySession getValidSession() {
        NXToySession current = getSession();
        return current.isValid() ? current : null;
    }

    /**
     * The session kept for automatic sign-in after an OTP check.
     */
    @NonNull
    public NXToySession getOtpUserSession() {
        NXToySession otpSession = readSession(KEY_OTP_USER_SESSION);
        return otpSession == null ? new NXToySession() : otpSession;
    }

    public void setOtpUserSession(@Nullable NXToySession otpUserSession) {
        writeSession(KEY_OTP_USER_SESSION, otpUserSession);
    }

    @NonNull
    public synchronized NXPAuthRequestCredential getAuthRequestCredential() {
        if (credential != null) {
            return credential;
        }
        NXToySession current = getSession();
        return new NXPAuthRequestCredential(current.getUserId(), current.getNptoken());
    }

    /**
     * Saves the new user (null signs out and clears the saved session). Observers get onChange
     * when the user id changes and onUpdate when the same user's session is updated.
     */
    public void onUpdateUser(@Nullable NXToySession updatedUser) {
        NXToySession former;
        synchronized (this) {
            former = getSession();
            session = updatedUser;
            credential = null;
            writeSession(KEY_SESSION, updatedUser);
        }
        if (updatedUser == null) {
            for (NXPToySessionObserver observer : observers) {
                observer.onChange(null);
            }
        } else if (!former.getUserId().equals(updatedUser.getUserId())) {
            for (NXPToySessionObserver observer : observers) {
                observer.onChange(updatedUser);
            }
        } else {
            for (NXPToySessionObserver observer : observers) {
                observer.onUpdate(updatedUser);
            }
        }
    }

    /**
     * Requests send this credential from now on; a saved session of the same user keeps its token
     * in step.
     */
    public void onUpdateCredential(@NonNull NXPAuthRequestCredential newCredential) {
        synchronized (this) {
            credential = newCredential;
            NXToySession current = getSession();
            if (current.getUserId().equals(newCredential.getGuid())
                    && newCredential.getNpToken() != null) {
                session = current.copyWith(newCredential.getNpToken());
                writeSession(KEY_SESSION, session);
            }
        }
    }

    /**
     * Drops the credential set with onUpdateCredential; the session's own is used again.
     */
    public synchronized void onDiscardCredential() {
        credential = null;
    }

    public void addToySessionObserver(@NonNull NXPToySessionObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeToySessionObserver(@NonNull NXPToySessionObserver observer) {
        observers.remove(observer);
    }

    @Nullable
    private NXToySession readSession(String key) {
        SharedPreferences pref = NXToyCommonPreferenceController.getInstance().getPreference();
        if (pref == null) {
            return null;
        }
        String json = pref.getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return NXJsonUtil.fromObject(json, NXToySession.class);
        } catch (Exception e) {
            ToyLog.e("Saved session can't be read: " + e.getMessage());
            return null;
        }
    }

    private void writeSession(String key, @Nullable NXToySession value) {
        SharedPreferences pref = NXToyCommonPreferenceController.getInstance().getPreference();
        if (pref == null) {
            return;
        }
        if (value == null) {
            pref.edit().remove(key).apply();
        } else {
            pref.edit().putString(key, NXJsonUtil.toJsonString(value)).apply();
        }
    }
}
