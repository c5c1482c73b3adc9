/*
 * Calls a on an optional SoftwareKeyboardController and then runs a follow-up callback, used as a
 * no-argument action. Both id branches run the same code. A null controller is allowed: the
 * keyboard step is skipped, but the callback still runs.
 */
package unnamed;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KeyboardHideAction implements Function0<Unit> {

    public final int id;
    public final SoftwareKeyboardController softwareKeyboardController;
    public final Function0 function0;

    public KeyboardHideAction(SoftwareKeyboardController softwareKeyboardController, Function0 function0, int id) {
        this.id = id;
        this.softwareKeyboardController = softwareKeyboardController;
        this.function0 = function0;
    }

    @Override
    public final Unit invoke() {
        switch (this.id) {
            case 0: {
                SoftwareKeyboardController softwareKeyboardController = this.softwareKeyboardController;
                if (softwareKeyboardController != null) {
                    // The controller call always finishes before function0 runs, so the callback
                    // sees the state after it.
                    softwareKeyboardController.hide();
                }
                function0.invoke();
                return Unit.INSTANCE;
            }
            default: {
                SoftwareKeyboardController softwareKeyboardController = this.softwareKeyboardController;
                if (softwareKeyboardController != null) {
                    softwareKeyboardController.hide();
                }
                function0.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
