/*
 * Function0 that moves an int between two MutableIntStates, writing -1 as the reset value. The
 * variant picks between a plain copy, a toggle with reset, and a copy with reset.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MutableIntSwapAction implements Function0 {
    public final int variant;
    public final MutableIntState secondState;
    public final MutableIntState firstState;

    public MutableIntSwapAction(MutableIntState secondState, MutableIntState firstState, int variant) {
        this.variant = variant;
        this.secondState = secondState;
        this.firstState = firstState;
    }

    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // Variant 0 copies second into first and leaves second as it was.
                int value = this.secondState.getIntValue();
                this.firstState.setIntValue(value);
                return Unit.INSTANCE;
            }
            case 1: {
                // Take over the first value unless both are equal, then reset the first one
                int current = this.secondState.getIntValue();
                int newValue = this.firstState.getIntValue();
                if (current == newValue) {
                    newValue = -1;
                }

                this.secondState.setIntValue(newValue);
                this.firstState.setIntValue(-1);
                return Unit.INSTANCE;
            }
            default: {
                // The default copies second into first, then sets second to -1: second 4 ends as
                // first 4 and second -1.
                int value = this.secondState.getIntValue();
                this.firstState.setIntValue(value);
                this.secondState.setIntValue(-1);
                return Unit.INSTANCE;
            }
        }
    }
}
