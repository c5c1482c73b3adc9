/*
 * Choreographer frame callback whose doFrame reads static fields from the coroutine
 * handler-dispatcher, Dispatchers and main-dispatcher-loader classes into locals, then throws a
 * NullPointerException, so it never returns normally.
 */
package unnamed;

import android.view.Choreographer;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class FrameCallbackInitializer implements Choreographer.FrameCallback {
    @Override
    public final void doFrame(long frameTimeNanos) {
        int i = HandlerDispatcherKt.a;
        DefaultScheduler defaultScheduler = Dispatchers.a;
        MainCoroutineDispatcher mainCoroutineDispatcher = MainDispatcherLoader.dispatcher;
        throw null;
    }
}
