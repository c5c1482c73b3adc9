/*
 * Receives an index, stores it in a shared MutableIntState, and then notifies onSelect with the
 * fixed key "multi_screen" and false. Both modes behave the same.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiScreenSelectionHandler implements Function1 {
    public final int mode;
    public final Function2 onSelect;
    public final MutableIntState selectedIndex;

    public MultiScreenSelectionHandler(Function2 onSelect, MutableIntState selectedIndex, int mode) {
        this.mode = mode;
        this.onSelect = onSelect;
        this.selectedIndex = selectedIndex;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        int mode = this.mode;
        // The argument must be a non-null Integer; anything else fails here before any state
        // changes.
        int selected = ((Integer) value).intValue();
        switch (mode) {
            case 0:
                // The index is stored before onSelect runs, so the callback reads the new
                // selection from the state.
                this.selectedIndex.setIntValue(selected);
                Boolean flag = Boolean.FALSE;
                this.onSelect.invoke("multi_screen", flag);
                break;
            default:
                this.selectedIndex.setIntValue(selected);
                Boolean secondFlag = Boolean.FALSE;
                this.onSelect.invoke("multi_screen", secondFlag);
                break;
        }
        return Unit.INSTANCE;
    }
}
