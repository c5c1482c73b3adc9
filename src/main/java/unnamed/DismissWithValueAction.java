/*
 * Passes a stored string to a callback, then closes a dialog by setting its state to false; both
 * variants run the same two steps.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissWithValueAction implements Function0 {
    public final int variant;
    public final Function1 onValueChange;
    public final MutableState showDialogState;
    public final String value;

    public DismissWithValueAction(Function1 onValueChange, String value, MutableState showDialogState, int variant) {
        this.variant = variant;
        this.onValueChange = onValueChange;
        this.value = value;
        this.showDialogState = showDialogState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The callback runs before the flag is cleared, so it still sees showDialogState
                // as true. If it throws, the dialog stays open.
                this.onValueChange.invoke(this.value);
                this.showDialogState.setValue(Boolean.FALSE);
                break;
            default:
                this.onValueChange.invoke(this.value);
                this.showDialogState.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
