// Stand-in answers of the sdk-api server for the account SDK's base plate; ToyServerStub hands
// GET /plate/<group> here.
//  - group 1 and up: plate "Menu <group>" with, in order, NOTICE "Notice", FAQ "FAQ",
//    GAME_RATING "Game rating" (meta grbRating "<group>"), GO_URL_WEB_VIEW "Events" (meta url
//    http://<host>/plate/<group>/events), META "Reward" (meta key "plate-<group>"), COMMUNITY
//    "Community" (meta link_type HOME), and "<group> more" of type NEW_<group> (a type the SDK
//    doesn't know).
//  - group 0 or less, or not a number: 404 with the sdk-api error {"error":{"errorCode":404,
//    "errorText":"No plate for group <group>."}}.
package com.callalin.toyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ToyBasePlateAnswers {
    /** The status of the answer for this path, the answer itself filled in. */
    int answer(String path, String host, JsonObject answer) {
        String groupText = path.substring("/plate/".length());
        int group;
        try {
            group = Integer.parseInt(groupText);
        } catch (NumberFormatException e) {
            group = 0;
        }
        if (group <= 0) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", 404);
            error.addProperty("errorText", "No plate for group " + groupText + ".");
            answer.add("error", error);
            return 404;
        }
        JsonArray recipes = new JsonArray();
        recipes.add(recipe("Notice", "NOTICE", null));
        recipes.add(recipe("FAQ", "FAQ", null));
        JsonObject rating = new JsonObject();
        rating.addProperty("grbRating", String.valueOf(group));
        recipes.add(recipe("Game rating", "GAME_RATING", rating));
        JsonObject url = new JsonObject();
        url.addProperty("url", "http://" + host + "/plate/" + group + "/events");
        recipes.add(recipe("Events", "GO_URL_WEB_VIEW", url));
        JsonObject meta = new JsonObject();
        meta.addProperty("key", "plate-" + group);
        recipes.add(recipe("Reward", "META", meta));
        JsonObject community = new JsonObject();
        community.addProperty("link_type", "HOME");
        recipes.add(recipe("Community", "COMMUNITY", community));
        recipes.add(recipe(group + " more", "NEW_" + group, null));
        answer.addProperty("title", "Menu " + group);
        answer.add("recipes", recipes);
        return 200;
    }

    private static JsonObject recipe(String title, String type, JsonObject meta) {
        JsonObject recipe = new JsonObject();
        recipe.addProperty("title", title);
        recipe.addProperty("type", type);
        recipe.addProperty("code", type.toLowerCase());
        if (meta != null) {
            recipe.add("meta", meta);
        }
        return recipe;
    }
}
