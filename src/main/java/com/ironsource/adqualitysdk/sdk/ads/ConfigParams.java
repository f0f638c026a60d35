/*
 * Parsed settings object for view scanning: text values, boolean switches and four lists, read
 * from a JSONObject or left at defaults by the no-argument constructor. ViewScanTask shows how the
 * parts are used. fourthFlag and primaryList and tertiaryList are passed to ViewUtils when
 * collecting and matching views. seventhFlag decides whether collected views are posted as a
 * BatchTask or dispatched at once.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigParams {
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public boolean fourthFlag;
    public boolean fifthFlag;
    public boolean sixthFlag;
    public boolean seventhFlag;
    public ArrayList primaryList;
    public ArrayList secondaryList;
    public ArrayList tertiaryList;
    public ArrayList extraList;
    /**
     * Defaults used when no settings exist: every list is empty and never null, strings are null
     * and every flag is false, including the two flags that the JSON constructor defaults to true.
     */
    public ConfigParams() {
        this.primaryList = new ArrayList();
        this.secondaryList = new ArrayList();
        this.tertiaryList = new ArrayList();
        this.extraList = new ArrayList();
    }

    /**
     * Each list starts empty and is replaced only when its key holds a JSON array, so the four
     * list fields are never null after construction.
     */
    public ConfigParams(JSONObject settings) {
        ArrayList handle;
        this.primaryList = new ArrayList();
        this.secondaryList = new ArrayList();
        this.tertiaryList = new ArrayList();
        this.extraList = new ArrayList();
        this.firstText = settings.optString(StringFog.decrypt("", ""));
        this.secondText = settings.optString(StringFog.decrypt("", ""));
        this.thirdText = settings.optString(StringFog.decrypt("", ""));
        // optBoolean gives false for a missing or non-boolean key unless a default is passed, as
        // for fifthFlag and seventhFlag below.
        this.firstFlag = settings.optBoolean(StringFog.decrypt("", ""));
        settings.optBoolean(StringFog.decrypt("", ""));
        this.fourthText = settings.optString(StringFog.decrypt("", ""));
        this.secondFlag = settings.optBoolean(StringFog.decrypt("", ""));
        this.thirdFlag = settings.optBoolean(StringFog.decrypt("", ""));
        this.fourthFlag = settings.optBoolean(StringFog.decrypt("", ""));
        this.fifthFlag = settings.optBoolean(StringFog.decrypt("", ""), true);
        this.sixthFlag = settings.optBoolean(StringFog.decrypt("", ""));
        this.seventhFlag = settings.optBoolean(StringFog.decrypt("", ""), true);
        // optJSONArray returns null when the key is missing or its value is not an array, which
        // sends the code to the null branch and keeps the empty default.
        JSONArray rawObj = settings.optJSONArray(StringFog.decrypt("", ""));
        if (rawObj != null) {
            handle = new ArrayList();
            for (int i = 0; i < rawObj.length(); ++i) {
                Object item = rawObj.opt(i);
                // The null check drops only Java nulls. A JSON null entry arrives as
                // JSONObject.NULL and is kept. For [1, "a", null] the list becomes 1, "a",
                // JSONObject.NULL, in array order.
                if (item != null) {
                    handle.add(item);
                }
            }
        } else {
            handle = null;
        }
        ArrayList customList = handle;
        if (customList != null) {
            // An empty JSON array still replaces the default here, with a new empty list. The same
            // copy-then-assign pattern repeats below for the other three lists.
            this.primaryList = customList;
        }
        JSONArray rawAttr = settings.optJSONArray(StringFog.decrypt("", ""));
        if (rawAttr != null) {
            handle = new ArrayList();
            for (int i = 0; i < rawAttr.length(); ++i) {
                Object item = rawAttr.opt(i);
                if (item != null) {
                    handle.add(item);
                }
            }
        } else {
            handle = null;
        }
        customList = handle;
        if (customList != null) {
            this.secondaryList = customList;
        }
        JSONArray rawTag = settings.optJSONArray(StringFog.decrypt("", ""));
        if (rawTag != null) {
            handle = new ArrayList();
            for (int i = 0; i < rawTag.length(); ++i) {
                Object item = rawTag.opt(i);
                if (item != null) {
                    handle.add(item);
                }
            }
        } else {
            handle = null;
        }
        customList = handle;
        if (customList != null) {
            this.tertiaryList = customList;
        }
        JSONArray rawRule = settings.optJSONArray(StringFog.decrypt("", ""));
        if (rawRule != null) {
            handle = new ArrayList();
            for (int i = 0; i < rawRule.length(); ++i) {
                Object item = rawRule.opt(i);
                if (item != null) {
                    handle.add(item);
                }
            }
        } else {
            handle = null;
        }
        customList = handle;
        if (customList != null) {
            this.extraList = customList;
        }
    }

}
