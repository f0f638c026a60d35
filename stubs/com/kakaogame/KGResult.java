package com.kakaogame;

/*
 * Stand-in for the Kakao Game SDK's KGResult (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in: see KGSession.
 */
public class KGResult<T> {
    public static final int SUCCESS = 200;
    public static final int USER_CANCELED = 9001;
    public static final int NOT_AUTHORIZED = 401;

    private final int code;
    private final String description;
    private final T content;

    private KGResult(int code, String description, T content) {
        this.code = code;
        this.description = description;
        this.content = content;
    }

    static <T> KGResult<T> success(T content) {
        return new KGResult<>(SUCCESS, "", content);
    }

    static <T> KGResult<T> error(int code, String description) {
        return new KGResult<>(code, description, null);
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return description;
    }

    public T getContent() {
        return content;
    }
}
