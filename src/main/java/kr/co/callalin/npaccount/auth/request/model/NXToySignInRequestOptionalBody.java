package kr.co.callalin.npaccount.auth.request.model;

import java.util.Map;

/** The "optional" part of a sign-in request's body: extra values a provider's sign-in sends. */
public interface NXToySignInRequestOptionalBody {
    Map<String, Object> getSignInRequestOptionalBody();
}
