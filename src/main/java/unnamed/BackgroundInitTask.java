/*
 * Runs one of three startup jobs that need a Context, chosen by kind. Kind 0 passes the context to
 * AppCompatDelegate.E. Kind 1 does no work itself: it hands a new kind-2 task to a fresh
 * single-thread executor, so that work leaves the calling thread. Kind 2, the default, calls
 * ProfileInstaller.b with a MainThreadExecutor and the diagnostics callback ProfileInstaller.a.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundInitTask implements Runnable {
    public final int kind;
    public final Context context;

    public BackgroundInitTask(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AppCompatDelegate.E(this.context);
                return;
            case 1:
                // The pool has zero core threads, at most one thread, a zero keep-alive and an
                // unbounded queue, so its one worker can end as soon as the queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new BackgroundInitTask(this.context, 2));
                return;
            default:
                MainThreadExecutor mainThreadExecutor = new MainThreadExecutor(2);
                ProfileInstaller.DiagnosticsCallback diagnostics = ProfileInstaller.a;
                ProfileInstaller.b(this.context, mainThreadExecutor, diagnostics, false);
                return;
        }
    }
}
