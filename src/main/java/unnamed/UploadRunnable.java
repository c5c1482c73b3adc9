/*
 * Runs one upload attempt for a transport context in Google's datatransport runtime. It first runs
 * a step on the event store under the synchronization guard, then checks the active network. When
 * connected, it calls logAndUpdateState with the current attempt number; otherwise it runs
 * ScheduleUploadTask under the guard. A SynchronizationException reschedules the job with the
 * attempt number plus one, and onComplete runs on every path.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final class UploadRunnable implements Runnable {

	 public final Uploader uploader;
	 public final TransportContext transportContext;
	 /**
	  * Passed on unchanged unless the guard fails, in which case the rescheduled job gets the next
	  * number (for example 2 becomes 3).
	  */
	 public final int attempt;
	 public final Runnable onComplete;

	public UploadRunnable(Uploader uploader, TransportContext transportContext, int i, Runnable
	 runnable) {
		this.uploader = uploader;
		this.transportContext = transportContext;
		this.attempt = i;
		this.onComplete = runnable;
	 }

	 @Override
	 public final void run() {
		TransportContext ctx = this.transportContext;
		int prior = this.attempt;
		Runnable callback = this.onComplete;
		Uploader target = this.uploader;
		SynchronizationGuard guard = target.guard;
		try {
			EventStore store = target.eventStore;
			// Fails fast with NullPointerException before the guard is entered. That exception is
			// not caught here, but the finally block still runs onComplete.
			Objects.requireNonNull(store);
			guard.runCriticalSection(new SwitchableCallbackAdapter(20, store));
			// "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
			ConnectivityManager manager = (ConnectivityManager) target.context.getSystemService("connectivity");
			NetworkInfo info = manager.getActiveNetworkInfo();
			// A null NetworkInfo means there is no active network, so that case takes the
			// scheduling branch.
			if (info != null && (info.isConnected())) {
				target.logAndUpdateState(ctx, prior);
			} else {
				guard.runCriticalSection(new ScheduleUploadTask(target, ctx, prior));
			}
		} catch (SynchronizationException ignore) {
			// Only SynchronizationException is handled; any other exception propagates after
			// onComplete runs.
			target.workScheduler.schedule(ctx, prior + 1);
		} finally {
			// Runs whether the attempt succeeded, was rescheduled or threw.
			callback.run();
		}
	 }

}
