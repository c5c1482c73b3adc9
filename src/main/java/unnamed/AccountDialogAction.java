/*
 * Action over two MutableState holders and a two-argument callback, chosen by n. With n equal to 0
 * it reads the current Offset and IntSize from the states and passes new copies to onResult. Every
 * other n clears offsetState, sets sizeState to null (when n is 2) or to 5 (when n is 1 or any
 * other value), then calls onResult with "add_account" and false.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountDialogAction implements Function0<Unit> {

    public final int n;
    public final Function2 onResult;
    public final MutableState offsetState;
    public final MutableState sizeState;

    public AccountDialogAction(Function2 onResult, MutableState offsetState, MutableState sizeState, int n) {
        this.n = n;
        this.onResult = onResult;
        this.offsetState = offsetState;
        this.sizeState = sizeState;
    }

    @Override
    public final Unit invoke() {
        switch (this.n) {
            case 0: {
                // Only the packed long of each value is read and rewrapped. The states must hold
                // an Offset and an IntSize at this point, or a null or other type makes this
                // branch throw.
                long packedOffset = ((Offset) this.offsetState.getValue()).a;
                Offset offset = new Offset(packedOffset);
                long packedSize = ((IntSize) this.sizeState.getValue()).a;
                IntSize size = new IntSize(packedSize);
                this.onResult.invoke(offset, size);
                return Unit.INSTANCE;
            }
            case 1:
                this.offsetState.setValue(null);
                this.sizeState.setValue(5);
                this.onResult.invoke("add_account", false);
                return Unit.INSTANCE;
            case 2:
                this.offsetState.setValue(null);
                this.sizeState.setValue(null);
                this.onResult.invoke("add_account", false);
                return Unit.INSTANCE;
            default:
                this.offsetState.setValue(null);
                this.sizeState.setValue(5);
                this.onResult.invoke("add_account", false);
                return Unit.INSTANCE;
        }
    }
}
