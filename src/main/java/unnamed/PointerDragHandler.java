/*
 * Maps a drag pointer position to a value in start..max and reports it through onValueChange. The
 * second argument, a Float, is only checked for type and null.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class PointerDragHandler implements Function2 {
    public final PointerInputScope scope;
    public final Function1 onValueChange;
    public final long start;
    public final long range;

    public final long max;

    public PointerDragHandler(PointerInputScope scope, Function1 onValueChange, long start, long range, long max) {
        this.scope = scope;
        this.onValueChange = onValueChange;
        this.start = start;
        this.range = range;
        this.max = max;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PointerInputChange change = (PointerInputChange) obj;
        ((Float) obj2).getClass();
        // The fraction is Offset.e of change.c over the upper 32 bits of scope.a(), clamped to
        // 0..1, then scaled by range. For example, 0.5 with range 600 gives offset 300.
        long offset = (long) (RangesKt.coerceIn(Offset.e(change.c) / ((int) (this.scope.a() >> 32)), 0.0f, 1.0f) * this.range);
        // With start 100 this reports 400. The lower clamp at start means the value never drops
        // below where it began.
        this.onValueChange.invoke(RangesKt.coerceIn(this.start + offset, this.start, this.max));
        return Unit.INSTANCE;
    }
}
