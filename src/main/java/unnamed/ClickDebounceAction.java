/*
 * Wraps a click callback so repeated taps close together reach it only once, and keeps the last
 * accepted time in a MutableLongState that can be shared across recompositions. Both id branches
 * run the same code.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickDebounceAction implements Function0<Unit> {

    public final int id;
    public final Function0 function0;
    public final MutableLongState mutableLongState;

    public ClickDebounceAction(Function0 function0, MutableLongState mutableLongState, int id) {
        this.id = id;
        this.function0 = function0;
        this.mutableLongState = mutableLongState;
    }

    // Ignores calls that come within 500 ms of the last accepted one.
    @Override
    public final Unit invoke() {
        switch (this.id) {
            case 0: {
                long currentTimeMillis = System.currentTimeMillis();
                MutableLongState mutableLongState = this.mutableLongState;
                // The comparison is a strict greater-than: if the state reads 1000, a tap at 1500
                // is dropped and one at 1501 goes through. This uses wall-clock time, so a clock
                // set backwards makes the difference negative and drops taps until it catches up.
                if (currentTimeMillis - mutableLongState.getLongValue() > 500) {
                    // The new time goes into the state before the callback runs, so a tap raised
                    // from inside the callback is still inside the window.
                    mutableLongState.setLongValue(currentTimeMillis);
                    function0.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                long currentTimeMillis = System.currentTimeMillis();
                MutableLongState mutableLongState = this.mutableLongState;
                if (currentTimeMillis - mutableLongState.getLongValue() > 500) {
                    mutableLongState.setLongValue(currentTimeMillis);
                    function0.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
