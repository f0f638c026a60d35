package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.List;

/** Answer of loadAchievementData: the player's Play Games achievements, read from the provider's JSON. */
public class NXToyAchievementsResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public List<Achievement> achievements = new ArrayList<>();
    }

    public static class Achievement implements java.io.Serializable {
        public String achievementID;
        public String name;
        public int type;
        public int state;
        public int currentSteps;
        public int totalSteps;
    }
}
