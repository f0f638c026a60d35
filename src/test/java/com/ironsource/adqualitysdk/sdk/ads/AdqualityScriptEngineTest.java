package com.ironsource.adqualitysdk.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad quality SDK's script: the evaluation of its nodes. */
@RunWith(RobolectricTestRunner.class)
public class AdqualityScriptEngineTest {

    @Test
    public void anAssignmentOfAListStoresTheValuesOfItsItemsInOrder() {
        AdSessionRegistry variables = new AdSessionRegistry();
        variables.register(1, "i");
        AdNetworkAdapter network = new AdNetworkAdapter("network");
        ArrayList<AbstractValue> items = new ArrayList<>();
        items.add(new CounterStep(new CounterKey("i")));
        items.add(new CounterStep(new CounterKey("i")));

        // n = [i++, i++]
        u1d67 result = new ExpressionPair(new CounterKey("n"), new ExpressionList(items)).resolve(variables, network);

        assertEquals(Arrays.asList(1, 2), result.value);
        assertEquals(Arrays.asList(1, 2), variables.lookup("n"));
        assertEquals(3, variables.lookup("i"));
        // a flagged node hands on its value and marks it
        u1d67 flagged = new FlaggedTask(new CounterKey("i")).resolve(variables, network);
        assertEquals(3, flagged.value);
        assertTrue(flagged.refreshing);
    }

    @Test
    public void aComparisonReadsNumbersAsNumbersAndFallsBackToTextOrObjects() {
        AdSessionRegistry variables = new AdSessionRegistry();
        AdNetworkAdapter network = new AdNetworkAdapter("network");
        // a ">" as the script's rules give it: numbers by value, texts by order, others never
        ComparisonOperation greater = new ComparisonOperation(new CounterKey("a"), new CounterKey("b"), 1) {
            public Number calculate(Number left, Number right) { return null; }
            public boolean isMatch(int comparisonResult) { return comparisonResult > 0; }
            public boolean compareObjects(Object left, Object right) { return false; }
            public boolean compareStrings(String left, String right) { return left.compareTo(right) > 0; }
        };

        variables.register("10", "a");
        variables.register(9, "b");
        assertEquals(true, greater.resolve(variables, network).value);
        variables.register("abc", "a");
        variables.register("abd", "b");
        assertEquals(false, greater.resolve(variables, network).value);
        variables.register(new Object(), "a");
        assertEquals(false, greater.resolve(variables, network).value);
    }
}
