package kr.co.callalin.npaccount.setting;

/**
 * Options the app gives the account SDK before initialize: whether the NgsX security module runs.
 * Unset reads as disabled.
 */
public class NPOptions {
    private Boolean ngsxEnabled;

    public void setNgsxEnabled(boolean enabled) {
        this.ngsxEnabled = enabled;
    }

    public boolean isNgsxEnabled() {
        return ngsxEnabled != null && ngsxEnabled;
    }
}
