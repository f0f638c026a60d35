package kr.co.dorlaro.coviad;

/**
 * Raw resource IDs; each value must match the packaged resource table.
 */
public abstract class R$raw {
    public static final int omsdk_v1 = 2131820588;
}
