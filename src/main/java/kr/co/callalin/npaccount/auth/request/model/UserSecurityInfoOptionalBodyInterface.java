package kr.co.callalin.npaccount.auth.request.model;

import java.util.HashMap;

/** A body that carries the user's security information (ID, password, device) for a sign-in request. */
public interface UserSecurityInfoOptionalBodyInterface {
    HashMap<String, Object> getUserSecurityInfoBody();
}
