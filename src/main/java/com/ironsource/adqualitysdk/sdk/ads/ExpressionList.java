/*
 * Evaluates each held expression in order and returns their resolved values as a list of the same
 * size and order. An empty input gives an empty list.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;

public final class ExpressionList extends AbstractValue {
    public final AbstractValue[] items;

    public ExpressionList(ArrayList items) {
        // The array is sized to the list so toArray fills it in place, keeping the source order.
        this.items = new AbstractValue[items.size()];
        items.toArray(this.items);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        ExpressionList that = (ExpressionList) o;
        // Equality and the hash rely only on the items array, compared element by element in
        // order.
        return Arrays.equals(items, that.items);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(items);
    }

    @Override
    public final String toString() {
        return ArgumentReader.format(new StringBuilder().append(StringFog.decrypt("", "")).append(joinValues(items)), "", "");
    }

    @Override
    public final u1d67 evaluate(AdSessionRegistry resultMap, AdNetworkAdapter variableMap) {
        ArrayList results = new ArrayList();
        for (AbstractValue item : items) {
            // Only the raw value of each result is kept, so null values stay in the list as null
            // entries.
            results.add(item.resolve(resultMap, variableMap).value);
        }
        return new u1d67(results);
    }
}
