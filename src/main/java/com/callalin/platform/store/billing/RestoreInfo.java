package com.callalin.platform.store.billing;

import org.json.JSONObject;

/**
 * Whose purchases a restore looks for, and what goes with the transactions it makes.
 */
public class RestoreInfo {
    private String userId;
    private JSONObject meta;
    private JSONObject servicePayload;
    private String characterId;

    public RestoreInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public JSONObject getMeta() {
        return meta;
    }

    public JSONObject getServicePayload() {
        return servicePayload;
    }

    public String getCharacterId() {
        return characterId;
    }

    public RestoreInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RestoreInfo setMeta(JSONObject meta) {
        this.meta = meta;
        return this;
    }

    public RestoreInfo setServicePayload(JSONObject servicePayload) {
        this.servicePayload = servicePayload;
        return this;
    }

    public RestoreInfo setCharacterId(String characterId) {
        this.characterId = characterId;
        return this;
    }

    @Override
    public String toString() {
        return "RestoreInfo{userId:" + userId + ", meta:" + meta + ", servicePayload:" + servicePayload + ", characterId:" + characterId + "}";
    }
}
