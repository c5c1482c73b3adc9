/*
 * Gates the premium folders option on a premium flag. Without it, showDialogState is set true and
 * nothing else changes. With it, pendingState is cleared and onResult receives premium_folders.
 * Both variants behave the same.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PremiumFolderToggleAction implements Function0 {
    public final int variant;
    public final Function1 onResult;
    public final MutableState pendingState;
    public final MutableState premiumState;
    public final MutableState showDialogState;

    public PremiumFolderToggleAction(Function1 onResult, MutableState premiumState, MutableState showDialogState, MutableState pendingState, int variant) {
        this.variant = variant;
        this.onResult = onResult;
        this.premiumState = premiumState;
        this.showDialogState = showDialogState;
        this.pendingState = pendingState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // premiumState must hold a Boolean: null throws NullPointerException on unboxing,
                // and any other type throws ClassCastException.
                if (!((Boolean) this.premiumState.getValue()).booleanValue()) {
                    this.showDialogState.setValue(Boolean.TRUE);
                } else {
                    // pendingState is cleared before onResult runs, so the callback already sees
                    // it false; showDialogState is untouched on this path.
                    this.pendingState.setValue(Boolean.FALSE);
                    this.onResult.invoke("premium_folders");
                }
                break;
            default:
                if (!((Boolean) this.premiumState.getValue()).booleanValue()) {
                    this.showDialogState.setValue(Boolean.TRUE);
                } else {
                    this.pendingState.setValue(Boolean.FALSE);
                    this.onResult.invoke("premium_folders");
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
