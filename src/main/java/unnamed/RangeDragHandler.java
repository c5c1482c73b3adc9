/*
 * Maps a pointer offset to a value between start and end, marks dragging as active and reports the
 * value. The fraction comes from dividing Offset.e of the offset by the upper 32 bits of
 * scope.a(), clamped to 0..1.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class RangeDragHandler implements Function1 {
    public final PointerInputScope scope;
    public final Function1 onValueChange;
    public final long start;
    public final long end;

    public final long min;

    public final long max;
    public final MutableState draggingState;

    public RangeDragHandler(PointerInputScope scope, Function1 onValueChange, long start, long end, long min, long max, MutableState draggingState) {
        this.scope = scope;
        this.onValueChange = onValueChange;
        this.start = start;
        this.end = end;
        this.min = min;
        this.max = max;
        this.draggingState = draggingState;
    }

    @Override
    public final Object invoke(Object obj) {
        // Example: 150 over 600 gives 0.25. A zero divisor gives Infinity, which is clamped to 1,
        // or NaN when the numerator is also 0.
        float fraction = RangesKt.coerceIn(Offset.e(((Offset) obj).a) / ((int) (this.scope.a() >> 32)), 0.0f, 1.0f);
        // The dragging flag is set before onValueChange runs, so the callback already sees it
        // true.
        this.draggingState.setValue(Boolean.TRUE);
        long start = this.start;
        // With start 1000, end 5000 and fraction 0.25, this gives 2000, which is then clamped to
        // min..max. A NaN fraction casts to 0 and leaves the value at start.
        this.onValueChange.invoke(RangesKt.coerceIn(start + (long) (fraction * (this.end - start)), this.min, this.max));
        return Unit.INSTANCE;
    }
}
