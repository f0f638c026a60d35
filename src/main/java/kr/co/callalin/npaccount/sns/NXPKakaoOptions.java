package kr.co.callalin.npaccount.sns;

/**
 * The game's Kakao options (JSON in the engine's calls), kept as the game set them: whether the
 * connect and disconnect confirmations are shown, and their title and message (empty: the SDK's text).
 */
public class NXPKakaoOptions {
    public boolean useKakaoConnection;
    private PopupOptions connectPopupOptions = new PopupOptions();
    private PopupOptions disconnectPopupOptions = new PopupOptions();

    public PopupOptions getConnectPopupOptions() {
        return connectPopupOptions != null ? connectPopupOptions : new PopupOptions();
    }

    public PopupOptions getDisconnectPopupOptions() {
        return disconnectPopupOptions != null ? disconnectPopupOptions : new PopupOptions();
    }

    public static class PopupOptions {
        private boolean enabled = true;
        private String title;
        private String message;

        public boolean isEnabled() {
            return enabled;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
