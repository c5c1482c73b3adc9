/*
 * DisposableHandle that cancels a posted runnable: dispose calls removeCallbacks on the stored
 * HandlerContext's l with the exact callback captured at construction.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerCallbackDisposable implements DisposableHandle {
    public final HandlerContext handlerContext;
    public final Runnable callback;

    public HandlerCallbackDisposable(HandlerContext handlerContext, Runnable callback) {
        this.handlerContext = handlerContext;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        this.handlerContext.l.removeCallbacks(this.callback);
    }
}
