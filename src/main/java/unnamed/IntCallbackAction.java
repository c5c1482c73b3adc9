/*
 * Calls a captured one-argument callback with a fixed int, as a no-argument callback. Both id
 * branches do the same thing, the int is boxed on each call, and the callback's return value is
 * discarded.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallbackAction implements Function0 {

    public final int id;
    public final Function1 function;
    public final int count;

    public IntCallbackAction(int count, int id, Function1 function1) {
        this.id = id;
        this.function = function1;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.function.invoke(Integer.valueOf(this.count));
                break;
            default:
                this.function.invoke(Integer.valueOf(this.count));
                break;
        }
        return Unit.INSTANCE;
    }
}
