/*
 * Uncaught-exception handler that first stops an active log capture through LogCaptureManager,
 * then hands the same thread and throwable to the handler it replaced.
 */
package unnamed;

import android.content.Context;

import com.ralrizo.mertstreamtv.utils.LogCaptureManager;

public final class LogCaptureExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public LogCaptureExceptionHandler(Context context, Thread.UncaughtExceptionHandler previousHandler) {
        this.context = context;
        this.previousHandler = previousHandler;
    }

    public final void uncaughtException(Thread thread, Throwable throwable) {
        Context context = this.context;
        Process process = LogCaptureManager.INSTANCE.getCaptureProcess();
        // Flush a running log capture before the crash is passed on
        if (LogCaptureManager.INSTANCE.getCaptureProcess() != null) {
            // The try keeps a failure in stopCapture from blocking the handoff below; the failure
            // is only printed.
            try {
                LogCaptureManager.INSTANCE.stopCapture(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Thread.UncaughtExceptionHandler handler = this.previousHandler;
        // With no saved handler, nothing else receives the throwable.
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }

    }
}
