package com.callalin.platform.ui.auth.provider.google;

/** One Play Games achievement as the SDK hands it on; steps only for an incremental one. */
public class NPGoogleGameAchievement {
    public String achievementID;
    public String name;
    public int type;
    public int state;
    public int currentSteps;
    public int totalSteps;
}
