/*
 * Executor whose behaviour is fixed by n at construction. A value of 0 hands the task to the
 * executor reached through ArchTaskExecutor's instance, 1 posts it to the main thread through that
 * instance, and any value other than 0 or 1 runs the task at once on the calling thread.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    public final int n;

    public MainThreadExecutor(int n) {
        this.n = n;
    }

    private final void discard(Runnable runnable) {
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.n) {
            case 0:
                ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
                return;
            case 1:
                ArchTaskExecutor.getInstance().postToMainThread(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
