/*
 * Calls a captured one-argument callback with a fixed value chosen by id: "live" for 0, null for
 * 1, false for 2 and true for any other id. The callback is raw-typed, so nothing checks that it
 * accepts the value it gets, and its result is discarded.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionCallbackAction implements Function0 {

    public final int id;
    public final Function1 function;

    public SelectionCallbackAction(Function1 function1, int id) {
        this.id = id;
        this.function = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.function.invoke("live");
                break;
            case 1:
                this.function.invoke(null);
                break;
            case 2:
                this.function.invoke(false);
                break;
            default:
                this.function.invoke(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
