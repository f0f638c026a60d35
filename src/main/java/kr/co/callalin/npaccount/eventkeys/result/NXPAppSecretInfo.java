package kr.co.callalin.npaccount.eventkeys.result;

import java.io.Serializable;

/** The app secret of the attribution vendor: its id and four numbers. */
public class NXPAppSecretInfo implements Serializable {
    public long secretId;
    public long info1;
    public long info2;
    public long info3;
    public long info4;
}
