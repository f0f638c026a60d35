package com.callalin.core.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

/**
 * The signed-in user as the Toy server reports it: the user id (npsn as text), the login type and
 * the npToken requests carry. A default session (empty user id) stands for "not signed in".
 */
public class NXToySession {
    private String userId = "";
    private long npsn;
    private boolean isBindBeanfun;
    private int type = -1;
    private String nptoken = "";
    private long nexonSn;
    private String memId = "";
    private String emailId = "";
    private String displayName = "";
    private String npaCode = "";
    private long memberSNForAutoSignIn;
    private String platformUserIdForAutoSignIn = "";
    @Nullable
    private List<NXToyTerm> loginTermsList;
    @Nullable
    private NJUserInfo njUserInfo;
    @Nullable
    private ArenaUserInfo arenaUserInfo;

    /**
     * Account of a Nexon Japan user.
     */
    public static class NJUserInfo {
        public long memberSN;

        public long getMemberSN() {
            return memberSN;
        }
    }

    /**
     * Account of an Arena user.
     */
    public static class ArenaUserInfo {
        public long globalUserNo;

        public long getGlobalUserNo() {
            return globalUserNo;
        }
    }

    public NXToySession() {
    }

    public NXToySession(String userId, int type, String nptoken) {
        this.userId = userId;
        this.type = type;
        this.nptoken = nptoken;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getNpsn() {
        return npsn;
    }

    public void setNpsn(long npsn) {
        this.npsn = npsn;
    }

    /**
     * The login type (NXToyLoginType value).
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLoginType() {
        return type;
    }

    public String getNptoken() {
        return nptoken == null ? "" : nptoken;
    }

    public void setNptoken(String nptoken) {
        this.nptoken = nptoken;
    }

    public long getNexonSn() {
        return nexonSn;
    }

    public void setNexonSn(long nexonSn) {
        this.nexonSn = nexonSn;
    }

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /** The e-mail id as it may be shown (NXStringUtil's masked form). */
    public String getMaskedEmailId() {
        return com.callalin.core.util.NXStringUtil.getMaskedEmail(emailId);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNpaCode() {
        return npaCode;
    }

    public void setNpaCode(String npaCode) {
        this.npaCode = npaCode;
    }

    public long getMemberSNForAutoSignIn() {
        return memberSNForAutoSignIn;
    }

    public void setMemberSNForAutoSignIn(long memberSNForAutoSignIn) {
        this.memberSNForAutoSignIn = memberSNForAutoSignIn;
    }

    public String getPlatformUserIdForAutoSignIn() {
        return platformUserIdForAutoSignIn;
    }

    public void setPlatformUserIdForAutoSignIn(String platformUserIdForAutoSignIn) {
        this.platformUserIdForAutoSignIn = platformUserIdForAutoSignIn;
    }

    @Nullable
    public List<NXToyTerm> getLoginTermsList() {
        return loginTermsList;
    }

    public void setLoginTermsList(@Nullable List<NXToyTerm> loginTermsList) {
        this.loginTermsList = loginTermsList;
    }

    @Nullable
    public NJUserInfo getNjUserInfo() {
        return njUserInfo;
    }

    public void setNjUserInfo(@Nullable NJUserInfo njUserInfo) {
        this.njUserInfo = njUserInfo;
    }

    @Nullable
    public ArenaUserInfo getArenaUserInfo() {
        return arenaUserInfo;
    }

    public void setArenaUserInfo(@Nullable ArenaUserInfo arenaUserInfo) {
        this.arenaUserInfo = arenaUserInfo;
    }

    /**
     * True when a user is signed in: the session has a user id and a token.
     */
    public boolean isValid() {
        return !getUserId().isEmpty() && !getNptoken().isEmpty();
    }

    /**
     * A copy of this session holding the given token.
     */
    @NonNull
    public NXToySession copyWith(String nptoken) {
        NXToySession copy = new NXToySession();
        copy.userId = userId;
        copy.npsn = npsn;
        copy.type = type;
        copy.nptoken = nptoken;
        copy.nexonSn = nexonSn;
        copy.memId = memId;
        copy.emailId = emailId;
        copy.displayName = displayName;
        copy.npaCode = npaCode;
        copy.memberSNForAutoSignIn = memberSNForAutoSignIn;
        copy.platformUserIdForAutoSignIn = platformUserIdForAutoSignIn;
        copy.loginTermsList = loginTermsList;
        copy.njUserInfo = njUserInfo;
        copy.arenaUserInfo = arenaUserInfo;
        copy.isBindBeanfun = isBindBeanfun;
        return copy;
    }

    /** A guest whose data is linked to a beanfun! account (Gamania's account menu shows it as beanfun!). */
    public boolean isBindBeanfun() {
        return isBindBeanfun;
    }

    public void setBindBeanfun(boolean bindBeanfun) {
        this.isBindBeanfun = bindBeanfun;
    }
}
