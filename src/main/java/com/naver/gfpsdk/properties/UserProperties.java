/*
 * Read-only view of per-user data for ad requests: custom parameters, a user agent factory,
 * identity strings, demographics, locale and child or consent flags. The boxed Integer and Boolean
 * getters can return null, so callers should not unbox them blindly. buildUpon hands back a
 * UserPropertiesBuilder.
 */
package com.naver.gfpsdk.properties;

import com.naver.ads.util.UserAgentFactory;
import com.naver.gfpsdk.GenderType;
import com.naver.gfpsdk.UserPropertiesBuilder;

import java.util.Map;

public interface UserProperties {

    Map getCustomParameter();

    UserAgentFactory getUserAgentFactory();

    String getId();

    String getCookieString();

    String getAbt();

    GenderType getGender();

    Integer getYob();

    String getCountry();

    String getLanguage();

    Boolean getTagForChildDirectedTreatment();

    Boolean getTagForUnderAgeOfConsent();

    UserPropertiesBuilder buildUpon();
}
