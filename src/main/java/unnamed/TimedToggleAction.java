/*
 * Wraps two callbacks and one shared Compose state into a no-argument action whose behaviour
 * depends on mode. Mode 0 stamps the state with the current time and runs both callbacks. Any
 * other mode reads the state as a flag and runs only one of them.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TimedToggleAction implements Function0 {
    public final int mode;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final MutableState flagState;

    public TimedToggleAction(Function0 primaryAction, Function0 secondaryAction, MutableState flagState, int mode) {
        this.mode = mode;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.flagState = flagState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Long now = Long.valueOf(System.currentTimeMillis());
                // The timestamp is written before either callback runs, so both see the new value.
                // In this mode the state must accept a Long.
                this.flagState.setValue(now);
                this.primaryAction.invoke();
                this.secondaryAction.invoke();
                return Unit.INSTANCE;
            default:
                // Other modes need the state to hold a non-null Boolean: true runs primaryAction
                // and false runs secondaryAction, never both.
                if (((Boolean) this.flagState.getValue()).booleanValue()) {
                    this.primaryAction.invoke();
                } else {
                    this.secondaryAction.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
