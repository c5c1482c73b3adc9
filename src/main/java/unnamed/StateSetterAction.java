/*
 * Writes the captured string into a captured Compose MutableState when invoked and returns Unit.
 * Both variants store the same value.
 */
package unnamed;

import androidx.compose.runtime.MutableState;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0<Unit> {
    public final int variant;
    public final MutableState state;
    public final String value;

    /**
     * A null value is stored as given, since nothing here checks it.
     */
    public StateSetterAction(String value, MutableState mutableState, int variant) {
        this.variant = variant;
        this.value = value;
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        String value = this.value;
        switch (variant) {
            case 0:
                mutableState.setValue(value);
                break;
            default:
                mutableState.setValue(value);
                break;
        }
        return unit;
    }
}
