package kr.co.callalin.npaccount.auth.result.model;

import java.util.List;

import kr.co.callalin.npaccount.auth.result.internal.model.NXPLivestreamUsage;
import kr.co.callalin.npaccount.auth.result.internal.model.NXPMethinksUsage;
import kr.co.callalin.npaccount.auth.result.internal.model.NXPUserActivityDataPushNotification;

/**
 * The game's service as enter toy describes it: its title and client, the login types and
 * account systems it uses (each use* flag is 1 when used) and the features it turns on.
 */
public class NXToyService implements java.io.Serializable {
    public String title;
    public String clientId;
    public int loginUIType;
    public int nxkATL;
    public List<Integer> useMemberships;
    public int policyApiVer;
    public int termsApiVer;
    public int buildVer;

    public int useTPA;
    public int useGbNpsn;
    public int useGbKrpc;
    public int useGbArena;
    public int useGbJppc;
    public int useMintrocket;
    public int useGamania;
    public int useRegionLock;
    public int useToyBanDialog;
    public int useArenaCSByRegion;
    public int usePlayNow;
    public int useNexonOTP;
    public int useArena2FA;
    public String nkMemberAccessCode;
    public String appAppAuthLoginIconUrl;

    public int useCollectUserActivity;
    public NXPUserActivityDataPushNotification userActivityDataPushNotification;
    public int useExactAlarmActivation;
    public float networkCheckSampleRate;
    public NXPLivestreamUsage livestreamUsage;
    public NXPMethinksUsage methinksUsage;
}
