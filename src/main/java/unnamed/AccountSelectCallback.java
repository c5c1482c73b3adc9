/*
 * Updates a Compose state and then asks a navigate callback to open a route, with the route and
 * the state value chosen by kind. Both references are captured at construction. Each call sets the
 * state first and navigates second.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountSelectCallback implements Function0 {
    public final Function2<String, Boolean, Unit> navigate;
    public final MutableState<Boolean> state;
    public final int kind;

    public AccountSelectCallback(Function2 function2, MutableState mutableState, int n) {
        this.kind = n;
        this.navigate = function2;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int n = this.kind;
        MutableState<Boolean> mutableState = this.state;
        Function2<String, Boolean, Unit> function2 = this.navigate;
        switch (n) {
            // The default branch and kind 2 are the same: the state becomes true and
            // "profile_select" is opened with true.
            default: {
                Boolean b = Boolean.TRUE;
                mutableState.setValue(b);
                function2.invoke("profile_select", b);
                return unit;
            }
            case 2: {
                Boolean b = Boolean.TRUE;
                mutableState.setValue(b);
                function2.invoke("profile_select", b);
                return unit;
            }
            case 0: {
                // The state is cleared to null, not false, before "add_account" is opened with
                // false.
                mutableState.setValue(null);
                function2.invoke("add_account", Boolean.FALSE);
                return unit;
            }
            // Kind 1 has no body, so control leaves the switch and runs the statements below,
            // clearing the state and opening "radio" with false.
            case 1: 
        }
        mutableState.setValue(null);
        function2.invoke("radio", Boolean.FALSE);
        return unit;
    }
}
