package com.callalin.platform.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

/**
 * The signed-in user's session with some fields changed, for NXToySessionManager.onUpdateUser:
 * the builder starts from the current session and replaces only what was set, so the rest of the
 * session is kept.
 */
public class NXPUpdatedUser extends NXToySession {

    private NXPUpdatedUser() {
    }

    public static class Builder {
        @Nullable
        private String npToken;
        @Nullable
        private String userId;
        @Nullable
        private Integer loginType;
        private boolean loginTermsListSet;
        @Nullable
        private List<NXToyTerm> loginTermsList;

        public Builder setNpToken(@Nullable String npToken) {
            this.npToken = npToken;
            return this;
        }

        public Builder setUserId(@Nullable String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder setLoginTermsList(@Nullable List<NXToyTerm> loginTermsList) {
            this.loginTermsList = loginTermsList;
            this.loginTermsListSet = true;
            return this;
        }

        @NonNull
        public NXPUpdatedUser build() {
            NXToySession current = NXToySessionManager.getInstance().getSession();
            NXPUpdatedUser user = new NXPUpdatedUser();
            user.setUserId(userId != null ? userId : current.getUserId());
            user.setNpsn(current.getNpsn());
            user.setType(loginType != null ? loginType : current.getType());
            user.setNptoken(npToken != null ? npToken : current.getNptoken());
            user.setNexonSn(current.getNexonSn());
            user.setMemId(current.getMemId());
            user.setEmailId(current.getEmailId());
            user.setDisplayName(current.getDisplayName());
            user.setNpaCode(current.getNpaCode());
            user.setMemberSNForAutoSignIn(current.getMemberSNForAutoSignIn());
            user.setPlatformUserIdForAutoSignIn(current.getPlatformUserIdForAutoSignIn());
            user.setLoginTermsList(loginTermsListSet ? loginTermsList : current.getLoginTermsList());
            user.setNjUserInfo(current.getNjUserInfo());
            user.setArenaUserInfo(current.getArenaUserInfo());
            return user;
        }
    }
}
