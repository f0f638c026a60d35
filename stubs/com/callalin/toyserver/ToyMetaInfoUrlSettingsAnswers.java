// Stand-in answers of the Toy server (Bolt, already decrypted) for the account SDK's game meta info
// and url call settings calls; ToyServerStub hands these paths here.
//  - /toy/sdk/games/createMetaInfo: keeps the body's meta under npsn/worldId/characterId and echoes it;
//    getMetaInfo answers what was kept (errorCode 4004 "no meta info" when nothing was);
//    deleteMetaInfo forgets it; getMetaInfoListByNpsns lists every kept entry of the npsns sent.
//  - /sdk/getUrlCallSettings.nx: one setting per placement id sent, its type from the id's first
//    word: "web" 1 (web view), "browser" 2, "tab" 3 (custom tab), "none" gives no setting, any other
//    word type 9; its url on this server (/plcc/<id>), so nothing outside is named.
package com.callalin.toyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ToyMetaInfoUrlSettingsAnswers {
    static final int NO_META_INFO = 4004;

    private final Map<String, JsonObject> metaInfos = new ConcurrentHashMap<>();

    /** Fills answer for the paths above and says whether it did. */
    boolean answer(String path, String host, JsonObject request, JsonObject answer) {
        if (path.startsWith("/toy/sdk/games/")) {
            String call = path.substring("/toy/sdk/games/".length());
            String key = text(request, "npsn") + "/" + text(request, "worldId") + "/" + text(request, "characterId");
            JsonObject result = new JsonObject();
            switch (call) {
                case "createMetaInfo":
                    JsonObject kept = request.deepCopy();
                    metaInfos.put(key, kept);
                    result = kept;
                    break;
                case "getMetaInfo":
                    if (!metaInfos.containsKey(key)) {
                        error(answer, NO_META_INFO, "no meta info for " + key);
                        return true;
                    }
                    result = metaInfos.get(key);
                    break;
                case "deleteMetaInfo":
                    metaInfos.remove(key);
                    break;
                case "getMetaInfoListByNpsns":
                    JsonArray list = new JsonArray();
                    for (JsonElement npsn : request.getAsJsonArray("npsns")) {
                        for (Map.Entry<String, JsonObject> entry : metaInfos.entrySet()) {
                            if (entry.getKey().startsWith(npsn.getAsString() + "/")) list.add(entry.getValue());
                        }
                    }
                    result.add("metaInfoList", list);
                    break;
                default:
                    return false;
            }
            success(answer, result);
            return true;
        }
        if (path.equals("/sdk/getUrlCallSettings.nx")) {
            JsonArray settings = new JsonArray();
            for (JsonElement element : request.getAsJsonArray("placementIds")) {
                String placementId = element.getAsString();
                String word = placementId.split("[-_]")[0];
                if (word.equals("none")) continue;
                JsonObject setting = new JsonObject();
                setting.addProperty("placementId", placementId);
                setting.addProperty("url", "http://" + host + "/plcc/" + placementId);
                setting.addProperty("type", word.equals("web") ? 1 : word.equals("browser") ? 2 : word.equals("tab") ? 3 : 9);
                settings.add(setting);
            }
            JsonObject result = new JsonObject();
            result.add("urlCallSettings", settings);
            success(answer, result);
            return true;
        }
        return false;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static void success(JsonObject answer, JsonObject result) {
        answer.addProperty("errorCode", 0);
        answer.addProperty("errorText", "");
        answer.addProperty("errorDetail", "");
        answer.add("result", result);
    }

    private static void error(JsonObject answer, int code, String text) {
        answer.addProperty("errorCode", code);
        answer.addProperty("errorText", text);
        answer.addProperty("errorDetail", text);
    }
}
