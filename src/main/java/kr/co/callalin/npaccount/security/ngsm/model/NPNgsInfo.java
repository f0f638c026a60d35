package kr.co.callalin.npaccount.security.ngsm.model;

/**
 * The security module's check as the server reports it with the user's information: a result code
 * (0 when the check passed) and its message (the life token of a passed check).
 */
public class NPNgsInfo implements java.io.Serializable {
    public int code = -1;
    public String message;

    public NPNgsInfo() {
    }

    /** A check as the security module reports it; isOk is read back from the code (0 passed). */
    public NPNgsInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isOK() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }
}
