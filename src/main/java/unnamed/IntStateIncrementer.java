/*
 * Writes a fixed integer into a MutableIntState when invoked, unless it was built as disabled.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntStateIncrementer implements Function0 {
    public final MutableIntState state;
    public final int value;
    public final boolean disabled;

    public IntStateIncrementer(boolean bl, int n, MutableIntState mutableIntState) {
        this.disabled = bl;
        this.value = n;
        this.state = mutableIntState;
    }

    @Override
    public final Object invoke() {
        // When disabled is true the state is never touched. Otherwise every call writes the same
        // stored value, so repeated calls leave the state unchanged after the first.
        if (!this.disabled) {
            this.state.setIntValue(this.value);
        }
        return Unit.INSTANCE;
    }
}
