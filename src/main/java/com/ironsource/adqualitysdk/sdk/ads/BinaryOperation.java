package com.ironsource.adqualitysdk.sdk.ads;

/** A script node with two operands. */
public abstract class BinaryOperation extends AbstractValue {
    public final AbstractValue left;
    public final AbstractValue right;

    public BinaryOperation(AbstractValue left, AbstractValue right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        BinaryOperation that = (BinaryOperation) o;
        return left.equals(that.left) && right.equals(that.right);
    }

    @Override
    public int hashCode() {
        return 31 * left.hashCode() + right.hashCode();
    }
}
