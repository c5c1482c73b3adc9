/*
 * Combines two Guava builders as a BinaryOperator, the shape a Collector needs for merging partial
 * results. Variant 0 joins two ImmutableSet builders through combine. Any other variant appends
 * every range held by the right ImmutableRangeSet builder to the left one and returns the left
 * builder.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.function.BinaryOperator;

public final class RangeSetMerger implements BinaryOperator {
    public final int variant;

    public RangeSetMerger(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object left, Object right) {
        int variant = this.variant;
        int index = 0;
        switch (variant) {
            case 0:
                return ((ImmutableSet.Builder) left).combine((ImmutableSet.Builder) right);
            default:
                ImmutableRangeSet.Builder builder = (ImmutableRangeSet.Builder) left;
                ImmutableRangeSet.Builder builder2 = (ImmutableRangeSet.Builder) right;
                // Throws NullPointerException at once if the left builder is null.
                builder.getClass();
                ArrayList arrayList = builder2.a;
                int size = arrayList.size();
                while (index < size) {
                    Object element = arrayList.get(index);
                    index++;
                    Range range = (Range) element;
                    // The Preconditions call receives the non-empty test and a message for each
                    // range in turn. If it rejects a range, the ranges before it stay appended to
                    // the left builder.
                    Preconditions.h(!range.isEmpty(), "range must not be empty, but was %s", range);
                    builder.a.add(range);
                }
                return builder;
        }
    }
}
