/*
 * Changes the multi-screen selection list and a companion int state, where the id picks one of
 * five edits. Both constructors store the same two fields and differ only in parameter order.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.MultiScreenSelection;
import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class MultiScreenAction implements Function0<Unit> {

    public final int id;
    public final MutableState mutableState;
    public final MutableIntState state2;

    public MultiScreenAction(MutableIntState mutableIntState, MutableState mutableState, int id) {
        this.id = id;
        this.state2 = mutableIntState;
        this.mutableState = mutableState;
    }

    public MultiScreenAction(MutableState mutableState, MutableIntState mutableIntState, int id) {
        this.id = id;
        this.mutableState = mutableState;
        this.state2 = mutableIntState;
    }

    @Override
    public final Unit invoke() {
        switch (this.id) {
            case 0:
                // Both entries are read before the size check; the list from a0 is written back
                // with them swapped only when it has at least two elements.
                MultiScreenSelection first = (MultiScreenSelection) CollectionsKt.getOrNull((List) this.mutableState.getValue(), 0);
                MultiScreenSelection second = (MultiScreenSelection) CollectionsKt.getOrNull((List) this.mutableState.getValue(), 1);
                ArrayList swapped = (ArrayList) CollectionsKt.toMutableList((Collection) this.mutableState.getValue());
                if (swapped.size() >= 2) {
                    swapped.set(0, second);
                    swapped.set(1, first);
                    this.mutableState.setValue(swapped);
                }
                // state2 receives -1 whether or not the swap happened.
                this.state2.setIntValue(-1);
                return Unit.INSTANCE;
            case 1:
                ArrayList cleared = (ArrayList) CollectionsKt.toMutableList((Collection) this.mutableState.getValue());
                // The index comes from state2; if it is outside the list, ArrayList.set throws
                // IndexOutOfBoundsException. The slot is set to null rather than removed, so the
                // list keeps its length and the other entries keep their positions.
                cleared.set(this.state2.getIntValue(), null);
                this.mutableState.setValue(cleared);
                this.state2.setIntValue(-1);
                return Unit.INSTANCE;
            case 2:
                // Ids 2 and 3 are identical: the int goes up by one first, and then the dialog
                // flag is cleared through SettingsScreenKt.
                this.state2.setIntValue(this.state2.getIntValue() + 1);
                this.mutableState.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            case 3:
                this.state2.setIntValue(this.state2.getIntValue() + 1);
                this.mutableState.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            default:
                // In this branch mutableState holds a Boolean rather than a list, so the same
                // field carries different types depending on id.
                this.mutableState.setValue(false);
                this.state2.setIntValue(0);
                return Unit.INSTANCE;
        }
    }
}
