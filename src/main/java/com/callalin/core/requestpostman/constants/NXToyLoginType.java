package com.callalin.core.requestpostman.constants;

/**
 * Sign-in providers. value is the int login type that sessions and results carry.
 */
public enum NXToyLoginType {
    LoginTypeNotLogined(-1),
    LoginTypeGuest(1),
    LoginTypeNXCom(101),
    LoginTypeFaceBook(102),
    LoginTypeGoogle(103),
    LoginTypeTwitter(104),
    LoginTypeKakao(105),
    LoginTypeNaver(106),
    LoginTypeNaverChannel(107),
    LoginTypeLine(108),
    LoginTypeGameCenter(109),
    LoginTypeApple(110),
    LoginTypeAmazon(111),
    LoginTypeNXJapan(112),
    LoginTypeNXArena(113),
    LoginTypeBeanfun(114),
    LoginTypePlayNow(115),
    LoginTypeNexonPlay(116),
    LoginTypeSteam(117),
    LoginTypePSN(118),
    LoginTypeXbox(119),
    LoginTypeNintendo(120);

    public final int value;

    NXToyLoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The constant whose value is loginType, or LoginTypeNotLogined when none matches.
     */
    public static NXToyLoginType convertIntLoginTypeToEnumLoginType(int loginType) {
        for (NXToyLoginType type : values()) {
            if (type.value == loginType) {
                return type;
            }
        }
        return LoginTypeNotLogined;
    }

    /**
     * True for every known login type except LoginTypeNotLogined.
     */
    public static boolean isValidLoginType(int loginType) {
        return loginType != LoginTypeNotLogined.value
                && convertIntLoginTypeToEnumLoginType(loginType) != LoginTypeNotLogined;
    }

    /**
     * Main providers are the accounts a user signs in with directly (not guest, not a linked SNS).
     */
    public static boolean isMainProviderType(int loginType) {
        switch (convertIntLoginTypeToEnumLoginType(loginType)) {
            case LoginTypeNXCom:
            case LoginTypeNXArena:
            case LoginTypeNXJapan:
            case LoginTypeBeanfun:
            case LoginTypePlayNow:
            case LoginTypeNexonPlay:
                return true;
            default:
                return false;
        }
    }
}
