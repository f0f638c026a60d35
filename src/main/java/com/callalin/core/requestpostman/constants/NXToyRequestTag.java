package com.callalin.core.requestpostman.constants;

/**
 * Tags telling a listener which call a result answers; value goes into NXToyResult.requestTag.
 */
public enum NXToyRequestTag {
    BillingFinish(1),
    BillingPayment(2),
    BillingRequestProduct(3),
    BillingRestore(4),
    CheckMaintenance(60),
    CloseWeb(5),
    ConnectGamePlatform(6),
    DataRestore(7),
    DeleteEmailPolicy(8),
    DeleteGameMetaInfo(9),
    DisconnectGamePlatform(10),
    DisconnectKakao(11),
    EnterToy(12),
    GameServiceScreen(13),
    GetAdId(14),
    GetBannerList(15),
    GetEmailPolicy(16),
    GetGameMetaInfo(17),
    GetGameMetaInfoListByNpsns(18),
    GetKakaoFriends(19),
    GetPlayerStats(20),
    GetPolicyList(21),
    GetServiceInfo(61),
    IncrementAchievementImmediate(22),
    LoadAchievementData(23),
    LoadCurrentPlayerScore(24),
    Login(25),
    LoginWithNXArena(26),
    Logout(27),
    LogoutGamePlatform(28),
    OpenKakaoTalkChattingTab(29),
    PlateButtonClick(30),
    PlateClosed(31),
    PutEmailPolicy(32),
    SendKakaoInviteMessage(33),
    SetGameMetaInfo(34),
    SetPushPolicy(35),
    SetStepsAchievementImmediate(36),
    ShowAccountMenu(37),
    ShowCommunity(38),
    ShowPushMenu(39),
    SubmitScoreImmediate(40),
    UnlockAchievementImmediate(41),
    UnregisterNexonMembership(42);

    public final int value;

    NXToyRequestTag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Login results of every provider answer the Login call.
     */
    public static int getCodeFromLoginType(int loginType) {
        if (loginType == NXToyLoginType.LoginTypeNXArena.value) {
            return LoginWithNXArena.value;
        }
        return Login.value;
    }
}
