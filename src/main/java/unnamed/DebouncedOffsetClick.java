/*
 * Wraps a no-argument action as a one-argument click handler that drops rapid repeats, keeping the
 * time of the last accepted click in a shared MutableLongState. Both mode values run the same
 * check.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DebouncedOffsetClick implements Function1<Offset, Unit> {
    public final int mode;
    public final Function0 action;
    public final MutableLongState lastClickTime;

    public DebouncedOffsetClick(Function0 action, MutableLongState lastClickTime, int mode) {
        this.mode = mode;
        this.action = action;
        this.lastClickTime = lastClickTime;
    }

    // Ignores clicks that come within 500 ms of the previous accepted one
    @Override
    public Unit invoke(Offset offset) {
        switch (mode) {
            case 0: {
                long now = System.currentTimeMillis();
                // The test is strictly greater than 500: if a() returns 1000, a click at 1500 is
                // dropped and one at 1501 runs. The new time is passed to i before the action, so
                // a click fired from inside the action is measured against now.
                if (now - lastClickTime.getLongValue() > 500L) {
                    lastClickTime.setLongValue(now);
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                long now = System.currentTimeMillis();
                if (now - lastClickTime.getLongValue() > 500L) {
                    lastClickTime.setLongValue(now);
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
