/*
 * Acts on one MutableIntState with a fixed int. Modes 0 and 1 pass value to the state's h method.
 * Any other mode instead returns, as a Boolean, whether the state's e method gives something other
 * than value.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntStateSetter2 implements Function0 {
    public final int mode;
    public final int value;
    public final MutableIntState state;

    /**
     * The first argument becomes value and the third becomes mode.
     */
    public IntStateSetter2(int i, MutableIntState mutableIntState, int mode) {
        this.mode = mode;
        this.value = i;
        this.state = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                int newValue = this.value;
                this.state.setIntValue(newValue);
                return Unit.INSTANCE;
            }
            case 1: {
                int newValue = this.value;
                this.state.setIntValue(newValue);
                return Unit.INSTANCE;
            }
            default:
                return Boolean.valueOf(this.state.getIntValue() != this.value);
        }
    }
}
