/*
 * Base for binary comparisons whose evaluate resolves both operands and then picks a strategy from
 * classId. A classId of 0 compares numerically through calculate. Any other value tries a decimal
 * comparison first and falls back to string or object comparison. Subclasses decide what each
 * comparison means through the four abstract hooks.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.math.BigDecimal;

public abstract class ComparisonOperation extends BinaryOperation {

    /**
     * Selects the evaluation path: 0 means plain numeric operands, and any other value means mixed
     * values that may need parsing.
     */
    public final int classId;

    public ComparisonOperation(AbstractValue left, AbstractValue right, int classId) {
        super(left, right);
        this.classId = classId;
    }

    @Override
    public final u1d67 evaluate(AdSessionRegistry resultMap, AdNetworkAdapter variableMap) {
        switch(classId) {
            case 0:
                Number leftValue = this.left.resolve(resultMap, variableMap).getNumberValue();
                Number rightValue = this.right.resolve(resultMap, variableMap).getNumberValue();
                return new u1d67(calculate(leftValue, rightValue));
            default:
                Object objectLeftValue = this.left.resolve(resultMap, variableMap).value;
                Object objectRightValue = this.right.resolve(resultMap, variableMap).value;
                u1d67 entry;
                try {
                    // BigDecimal ignores scale when comparing, so "2.0" and "2" give 0 and "10"
                    // against "9.5" gives 1; that result is handed to isMatch.
                    BigDecimal bigLeft = new BigDecimal(objectLeftValue.toString());
                    BigDecimal bigRight = new BigDecimal(objectRightValue.toString());
                    entry = new u1d67(isMatch(bigLeft.compareTo(bigRight)));
                } catch (Exception e) {
                    if (objectLeftValue instanceof String && objectRightValue instanceof String) {
                        entry = new u1d67(compareStrings((String) objectLeftValue, (String) objectRightValue));
                    } else {
                        entry = new u1d67(compareObjects(objectLeftValue, objectRightValue));
                    }
                }
                return entry;
        }
    }

    public abstract Number calculate(Number left, Number right);

    public abstract boolean isMatch(int comparisonResult);

    public abstract boolean compareObjects(Object left, Object right);

    public abstract boolean compareStrings(String left, String right);
}
