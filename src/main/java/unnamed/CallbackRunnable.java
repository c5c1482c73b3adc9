/*
 * Runs a captured Function0 when executed as a Runnable; every variant invokes the callback
 * exactly once and returns.
 */
package unnamed;

import androidx.compose.ui.viewinterop.AndroidViewHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackRunnable implements Runnable {
    public final Function0 callback;
    public final int variant;

    public CallbackRunnable(int variant, Function0 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        Function0 callback = this.callback;
        switch (variant) {
            case 0:
                callback.invoke();
                return;
            case 1:
                // Reading this static field first makes the JVM initialise AndroidViewHolder, if
                // that has not happened yet, before the callback runs.
                Object holderCompanion = AndroidViewHolder.Companion;
                callback.invoke();
                return;
            case 2:
                callback.invoke();
                return;
            case 3:
                callback.invoke();
                return;
            default:
                callback.invoke();
                return;
        }
    }
}
