package kr.co.callalin.npaccount.billing;

import com.callalin.platform.store.billing.RestoreInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** What a restore is for, as the game sends it (JSON in the engine's calls): the character, meta and service payload. */
public class NXPRestoreInfo {
    public String characterId;
    public String meta;
    public String servicePayload;

    /** The store SDK's restore info for the user; meta and payload that aren't JSON objects stay out. */
    public RestoreInfo createRestoreInfo(String userId) {
        return new RestoreInfo(userId).setCharacterId(characterId).setMeta(toJson(meta)).setServicePayload(toJson(servicePayload));
    }

    static JSONObject toJson(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }
}
