/*
 * Chooses which of two MutableIntState slots receives a fixed list index, depending on whether the
 * list element at that index is null. mode fixes the index: modes 0 to 3 use their own number,
 * modes 4 and 6 use 0, and mode 5 and any other value use 1. A null element sends the index to
 * firstSlot and a non-null one to secondSlot; the other slot is left untouched.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SelectionToggleAction implements Function0<Unit> {
    public final int mode;
    /**
     * Must hold a List. It is read anew on each invoke, so later list changes affect the outcome.
     */
    public final MutableState listState;
    public final MutableIntState firstSlot;
    public final MutableIntState secondSlot;

    public SelectionToggleAction(MutableState listState, MutableIntState firstSlot, MutableIntState secondSlot, int mode) {
        this.mode = mode;
        this.listState = listState;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                // List.get throws IndexOutOfBoundsException when the list has no element at that
                // index, so modes 0 to 3 need at least index+1 elements.
                if (((List) this.listState.getValue()).get(0) == null) {
                    this.firstSlot.setIntValue(0);
                    break;
                } else {
                    this.secondSlot.setIntValue(0);
                    break;
                }
            case 1:
                if (((List) this.listState.getValue()).get(1) == null) {
                    this.firstSlot.setIntValue(1);
                    break;
                } else {
                    this.secondSlot.setIntValue(1);
                    break;
                }
            case 2:
                // For example, with mode 2 and the list [a, b, null], get(2) is null and firstSlot
                // becomes 2. With [a, b, c], secondSlot becomes 2 instead.
                if (((List) this.listState.getValue()).get(2) == null) {
                    this.firstSlot.setIntValue(2);
                    break;
                } else {
                    this.secondSlot.setIntValue(2);
                    break;
                }
            case 3:
                if (((List) this.listState.getValue()).get(3) == null) {
                    this.firstSlot.setIntValue(3);
                    break;
                } else {
                    this.secondSlot.setIntValue(3);
                    break;
                }
            case 4:
                // Modes 4 and 5 test the result of CollectionsKt.C with the index and list instead
                // of calling List.get.
                if (CollectionsKt.getOrNull((List) this.listState.getValue(), 0) == null) {
                    this.firstSlot.setIntValue(0);
                    break;
                } else {
                    this.secondSlot.setIntValue(0);
                    break;
                }
            case 5:
                if (CollectionsKt.getOrNull((List) this.listState.getValue(), 1) == null) {
                    this.firstSlot.setIntValue(1);
                    break;
                } else {
                    this.secondSlot.setIntValue(1);
                    break;
                }
            case 6:
                // Mode 6 repeats mode 0's test with index 0.
                if (((List) this.listState.getValue()).get(0) == null) {
                    this.firstSlot.setIntValue(0);
                    break;
                } else {
                    this.secondSlot.setIntValue(0);
                    break;
                }
            default:
                // Mode 7 and every value not listed above land here and use index 1.
                if (((List) this.listState.getValue()).get(1) == null) {
                    this.firstSlot.setIntValue(1);
                    break;
                } else {
                    this.secondSlot.setIntValue(1);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
