/*
 * Guava predicate that keeps non-null items: variant 0 tests a Map.Entry's key, and any other
 * variant tests the String itself.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Map;

public final class NonNullPredicate implements Predicate {
    public final int variant;

    public NonNullPredicate(int variant) {
        this.variant = variant;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object input) {
        switch (this.variant) {
            case 0:
                // A non-Entry input throws ClassCastException, and a null entry throws
                // NullPointerException.
                return ((Map.Entry) input).getKey() != null;
            default:
                return ((String) input) != null;
        }
    }
}
