package kr.co.callalin.npaccount.sns;

/** The game's Kakao options (JSON in the engine's calls), kept as the game set them. */
public class NXPKakaoOptions {
    public boolean useKakaoConnection;
}
