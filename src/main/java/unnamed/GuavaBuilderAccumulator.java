/*
 * BiConsumer that adds one element to a Guava immutable-collection builder, with mode picking the
 * builder kind: set (0), range set (1) or list (any other). This is the shape a stream collector's
 * accumulator takes.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Range;

import java.util.function.BiConsumer;

public final class GuavaBuilderAccumulator implements BiConsumer {
    public final int mode;

    public GuavaBuilderAccumulator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object target, Object value) {
        switch (this.mode) {
            case 0:
                ((ImmutableSet.Builder) target).add(value);
                break;
            case 1:
                // Range-set mode null-checks the builder, passes !range.f() and an empty-range
                // message naming the range to Preconditions.h, and then appends directly to the
                // builder's ranges list.
                ImmutableRangeSet.Builder builder = (ImmutableRangeSet.Builder) target;
                Range range = (Range) value;
                builder.getClass();
                Preconditions.h(!range.f(), "range must not be empty, but was %s", range);
                builder.ranges.add(range);
                break;
            default:
                ((ImmutableList.Builder) target).add(value);
                break;
        }
    }
}
