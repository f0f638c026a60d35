package com.callalin.core.push.result.v2;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.Map;

/**
 * The user's push policies: the platform's ("push": ad "1", night "2") and the game's own kinds
 * ("kind"), each by key.
 */
public class NXToyGetPolicyResult extends NXToyResult {
    public PolicyGroup push;
    public PolicyGroup kind;

    public static class PolicyGroup {
        public Map<String, Policy> policies;
    }

    public static class Policy {
        public Boolean enable;
        public String name;
        public String category;
    }
}
