package kr.co.callalin.npaccount.auth.result.model;

/** The player's Play Games statistics, read from the provider's JSON. */
public class NXToyGooglePlayerStats implements java.io.Serializable {
    public float averageSessionLength;
    public int daysSinceLastPlayed;
    public int numberOfPurchases;
    public int numberOfSessions;
    public float sessionPercentile;
    public float spendPercentile;
}
