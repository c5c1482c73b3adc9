/*
 * A Runnable that carries a kind and up to three captured objects (kind 3 also its schedule
 * callback), so many small jobs can be posted to a handler or executor without a separate class
 * for each. The kinds deliver audio, video and DRM events to their listeners, flush and release an
 * AudioTrack, update a grid's span count once its view has a width, schedule a transport event and
 * report the outcome to its callback, chain a future through an async function, and complete a
 * session future after running a task. Each branch casts first, second
 * and third to its own types, so whoever builds the runnable must match the kind to the objects.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.View;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.session.SessionResult;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridController;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

public final class AsyncTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /** Kind 3 only: told of the scheduling outcome, null on success. */
    public final TransportScheduleCallback callback;

    /**
     * Scheduling constructor: fixes kind 3, with the scheduler, transport context and event in the
     * three slots and the schedule callback in callback.
     */
    public AsyncTaskRunnable(DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
        this.kind = 3;
        this.first = scheduler;
        this.second = transportContext;
        this.third = event;
        this.callback = callback;
    }

    public AsyncTaskRunnable(Object first, Object second, Object third, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = null;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.first;
                Format format = (Format) this.second;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.third;
                // The listener is read from the dispatcher's b field and handed the format and
                // reuse evaluation through q.
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.b;
                String ignoredInfo = Util.a;
                audioRendererEventListener.q(format, decoderReuseEvaluation);
                return;
            case 1:
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                ListenerSet listenerSet = (ListenerSet) this.third;
                // Flush comes before release. The finally block runs even if either call throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // Listeners are posted to only while the handler's looper thread is still
                    // alive; otherwise the notification is skipped.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new ViewTaskRunner(3, listenerSet));
                    }
                    // The shared release executor is shut down once the last pending release finishes.
                    synchronized (AudioTrackAudioOutput.r) {
                        // Counter t is shared with other releases, so it is changed only under the
                        // lock. With two releases pending, the first lowers it to 1 and leaves the
                        // executor alone; the second lowers it to 0, shuts the executor down and
                        // sets s to null.
                        int remaining = AudioTrackAudioOutput.t - 1;
                        AudioTrackAudioOutput.t = remaining;
                        if (remaining == 0) {
                            ExecutorService executorService = AudioTrackAudioOutput.s;
                            // getClass acts as a null check, so a null executor throws
                            // NullPointerException here before shutdown.
                            executorService.getClass();
                            executorService.shutdown();
                            AudioTrackAudioOutput.s = null;
                        }
                    }
                }
            case 2:
                View view = (View) this.first;
                ContentGridController contentGridController = (ContentGridController) this.second;
                Context context = (Context) this.third;
                // A width of 0 or less skips the update, so a span count is only computed from a
                // positive width.
                if (view.getWidth() > 0) {
                    contentGridController.updateSpanCountForWidth(context, view.getWidth(), 0);
                    return;
                }
                return;
            case 3:
                DefaultScheduler defaultScheduler = (DefaultScheduler) this.first;
                TransportContext transportContext = (TransportContext) this.second;
                EventInternal eventInternal = (EventInternal) this.third;
                Logger logger = DefaultScheduler.f;
                try {
                    // The backend is looked up by transportContext.b(). A missing backend is logged
                    // and reported to the callback, and the event is not scheduled.
                    TransportBackend transportBackend = defaultScheduler.c.a(transportContext.b());
                    if (transportBackend == null) {
                        String message = "Transport backend '" + transportContext.b() + "' is not registered";
                        logger.warning(message);
                        this.callback.onSchedule(new IllegalArgumentException(message));
                        return;
                    }
                    // The backend's result for the event is wrapped in EventDispatchTask and
                    // handed to the scheduler's e, and the callback is told of success with null.
                    // Any exception from the lookup or from scheduling is logged with its message
                    // and handed to the callback, not rethrown.
                    defaultScheduler.e.c(new EventDispatchTask(defaultScheduler, transportContext, transportBackend.b(eventInternal)));
                    this.callback.onSchedule(null);
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    this.callback.onSchedule(e);
                    return;
                }
            case 4:
                DrmSessionEventListener.EventDispatcher eventDispatcher2 = (DrmSessionEventListener.EventDispatcher) this.first;
                DrmSessionEventListener drmSessionEventListener = (DrmSessionEventListener) this.second;
                Exception exception = (Exception) this.third;
                // Forwards the DRM error together with the dispatcher's window index and media
                // period id, read from its a and b fields.
                drmSessionEventListener.x0(eventDispatcher2.a, eventDispatcher2.b, exception);
                return;
            case 5:
                DrmSessionEventListener.EventDispatcher eventDispatcher3 = (DrmSessionEventListener.EventDispatcher) this.first;
                DrmSessionEventListener drmSessionEventListener2 = (DrmSessionEventListener) this.second;
                KeyRequestInfo keyRequestInfo = (KeyRequestInfo) this.third;
                int windowIndex = eventDispatcher3.a;
                MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher3.b;
                // getClass acts as a null check, so a null listener throws NullPointerException
                // here, before the call.
                drmSessionEventListener2.getClass();
                drmSessionEventListener2.p0(windowIndex, mediaPeriodId, keyRequestInfo);
                return;
            case 6:
                ListenableFuture inputFuture = (ListenableFuture) this.first;
                AbstractFuture outputFuture = (SettableFuture) this.second;
                AsyncFunction asyncFunction = (AsyncFunction) this.third;
                String ignoredInfo2 = Util.a;
                Object inputValue;
                try {
                    // Lets the checked ExecutionException be caught below.
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    inputValue = Futures.b(inputFuture);
                } catch (CancellationException e) {
                    // If the input was cancelled, the output is cancelled with false, which means
                    // a running task is not interrupted.
                    outputFuture.cancel(false);
                    return;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // The wrapped cause is preferred, so the output fails with the underlying
                    // error. The ExecutionException itself is used only when it has no cause.
                    outputFuture.n(cause != null ? cause : e);
                    return;
                } catch (RuntimeException e) {
                    outputFuture.n(e);
                    return;
                } catch (Error e) {
                    outputFuture.n(e);
                    return;
                }
                try {
                    // The function runs only after the input succeeded. Its returned future is
                    // passed to o, and anything the function throws is passed to n instead.
                    outputFuture.o(asyncFunction.apply(inputValue));
                } catch (Throwable th) {
                    outputFuture.n(th);
                }
                return;
            case 7:
                SettableFuture settableFuture = (SettableFuture) this.first;
                androidx.media3.session.a0 task = (androidx.media3.session.a0) this.second;
                SessionResult sessionResult = (SessionResult) this.third;
                String ignoredInfo3 = Util.a;
                try {
                    // A cancelled future skips the task entirely. Otherwise the task runs before
                    // the result is set, so if the task throws, that Throwable goes to n and the
                    // result is never set.
                    if (!settableFuture.isCancelled()) {
                        task.run();
                        settableFuture.m(sessionResult);
                    }
                    return;
                } catch (Throwable th2) {
                    settableFuture.n(th2);
                    return;
                }
            default:
                VideoRendererEventListener.EventDispatcher eventDispatcher4 = (VideoRendererEventListener.EventDispatcher) this.first;
                Format format2 = (Format) this.second;
                DecoderReuseEvaluation decoderReuseEvaluation2 = (DecoderReuseEvaluation) this.third;
                VideoRendererEventListener videoRendererEventListener = eventDispatcher4.b;
                String ignoredInfo4 = Util.a;
                // Default kind: mirrors kind 0 but for the video listener, which is called through
                // n.
                videoRendererEventListener.n(format2, decoderReuseEvaluation2);
                return;
        }
    }
}
