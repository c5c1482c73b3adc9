/*
 * Turns a pointer drag over the player area into a seek position. The value Offset.e returns for
 * the pointer position is divided by the area width, and that ratio is bounded with 0 and 1
 * through RangesKt.b. The ratio then maps onto the span from trackStart to trackEnd, and the
 * result goes to onSeek after RangesKt.d applies minPosition and maxPosition. isDragging is set to
 * true on every event and never cleared here.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class SeekDragHandler implements Function2 {

    public final PointerInputScope playerScope;
    public final Function1 onSeek;
    public final long trackStart;
    public final long trackEnd;
    public final long minPosition;
    public final long maxPosition;
    public final MutableState isDragging;

    public SeekDragHandler(PointerInputScope pointerInputScope, Function1 function1, long j, long j2, long j3, long j4, MutableState mutableState) {
        this.playerScope = pointerInputScope;
        this.onSeek = function1;
        this.trackStart = j;
        this.trackEnd = j2;
        this.minPosition = j3;
        this.maxPosition = j4;
        this.isDragging = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PointerInputChange pointerInputChange = (PointerInputChange) obj;
        ((Float) obj2).floatValue();
        // The upper 32 bits of the packed size hold the width.
        int width = (int) (this.playerScope.a() >> 32);
        long changePosition = pointerInputChange.c;
        float fraction = RangesKt.b(Offset.e(changePosition) / width, 0.0f, 1.0f);
        isDragging.setValue(Boolean.TRUE);
        // Example: trackStart 10000, trackEnd 70000 and fraction 0.25 give 10000 + 15000 = 25000
        // before the min and max bounds are applied.
        long seekPosition = RangesKt.d(this.trackStart + ((long) (fraction * (this.trackEnd - this.trackStart))), this.minPosition, this.maxPosition);
        this.onSeek.invoke(Long.valueOf(seekPosition));
        return Unit.INSTANCE;
    }
}
