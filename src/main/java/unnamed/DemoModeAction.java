/*
 * Function0 action that calls a four-argument callback with three "demo" strings and a fixed
 * label; both mode values run the same call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class DemoModeAction implements Function0 {
    public final int mode;
    public final Function4 callback;

    public DemoModeAction(Function4 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The callback's return value is dropped, and invoke always returns Unit.
                this.callback.invoke("demo", "demo", "demo", "Demo Modu");
                break;
            default:
                this.callback.invoke("demo", "demo", "demo", "Demo Modu");
                break;
        }
        return Unit.INSTANCE;
    }
}
