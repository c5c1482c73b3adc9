/*
 * Orders two objects in one of two ways. Mode 0 walks an array of key selectors. Mode 1, or any
 * other value, calls a stored Function2 and uses its integer result.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChainedComparator implements Comparator {
    public final int mode;
    public final Object source;

    public ChainedComparator(int mode, Object source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public int compare(Object left, Object right) {
        switch (mode) {
            case 0:
                // Compares by each selector in turn; the first non-zero result wins
                Function1[] selectors = (Function1[]) source;
                int result = 0;
                for (Function1 selector : selectors) {
                    Comparable leftKey = (Comparable) selector.invoke(left);
                    Comparable rightKey = (Comparable) selector.invoke(right);
                    // compareValues orders a null key before any non-null one, and an empty
                    // selector array leaves result at 0. With selectors age then name, (30, "b")
                    // against (30, "a") ties on age; name then gives a positive value, which is
                    // returned.
                    int comparison = ComparisonsKt.compareValues(leftKey, rightKey);
                    if (comparison != 0) {
                        result = comparison;
                        break;
                    }
                }
                return result;
            default:
                Function2 lambda = (Function2) source;
                int mask = SelectionRegistrarImpl.$stable;
                Object invoke = lambda.invoke(left, right);
                // The lambda must return a Number, or the cast throws ClassCastException; its
                // intValue becomes the comparison result.
                return ((Number) invoke).intValue();
        }
    }
}
