/*
 * Click handler that closes a dialog and clears its three text fields by writing Compose
 * MutableState values, then returns Unit as a Kotlin Function0 must.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearInputsAction implements Function0 {
    public final int mode;
    /**
     * Holds a Boolean, and invoke only ever writes false to it.
     */
    public final MutableState dialogVisible;
    public final MutableState firstText;
    public final MutableState secondText;
    public final MutableState thirdText;

    public ClearInputsAction(MutableState dialogVisible, MutableState firstText, MutableState secondText, MutableState thirdText, int mode) {
        this.mode = mode;
        this.dialogVisible = dialogVisible;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public final Object invoke() {
        // Both mode values run identical steps, so the mode never changes the outcome.
        switch (this.mode) {
            case 0:
                Boolean bool = Boolean.FALSE;
                this.dialogVisible.setValue(bool);
                // The text states are reset to the empty string rather than null.
                this.firstText.setValue("");
                this.secondText.setValue("");
                this.thirdText.setValue("");
                break;
            default:
                Boolean bool2 = Boolean.FALSE;
                this.dialogVisible.setValue(bool2);
                this.firstText.setValue("");
                this.secondText.setValue("");
                this.thirdText.setValue("");
                break;
        }
        return Unit.INSTANCE;
    }
}
