/*
 * Value object built from one JSON object: the constructor reads id, type, extras, items, url and
 * name under keys returned by StringFog.decrypt, passing each string through StringUtils.clean.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdQualityAdData {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public final String id;
    public final String name;
    public final String url;
    public final ArrayList items;
    public final JSONObject extras;
    /**
     * Stays UNKNOWN when the JSON has no type value or it cleans to empty; type is the only field
     * that can change after construction.
     */
    public ISAdQualityAdType type = ISAdQualityAdType.UNKNOWN;

    public AdQualityAdData(JSONObject json) {
        this.id = StringUtils.clean(json.optString(StringFog.decrypt("", "")));
        String typeStr = StringUtils.clean(json.optString(StringFog.decrypt("", "")));
        if (!TextUtils.isEmpty(typeStr)) {
            // A non-numeric type string makes Integer.parseInt throw NumberFormatException, so the
            // whole constructor fails.
            this.type = ISAdQualityAdType.fromInt(Integer.parseInt(typeStr));
        }
        this.extras = json.optJSONObject(StringFog.decrypt("", ""));
        String itemsKey = StringFog.decrypt("", "");
        ArrayList emptyItems = new ArrayList<>();
        JSONArray itemsArray = json.optJSONArray(itemsKey);
        // A missing or non-array items value yields an empty list, so items is never null; extras,
        // by contrast, is null when absent or not an object.
        this.items = itemsArray != null ? JsonUtils.toList(itemsArray) : emptyItems;
        this.url = StringUtils.clean(json.optString(StringFog.decrypt("", "")));
        this.name = StringUtils.clean(json.optString(StringFog.decrypt("", "")));
    }
}
