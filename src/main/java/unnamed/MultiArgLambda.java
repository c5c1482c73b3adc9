/*
 * Bundles an integer kind and two untyped references into one object that can be handed to several
 * callback interfaces: player and analytics listener events, a flag-set event, a future resolver,
 * a task success listener, a consumer and a guarded critical section. Each interface method casts
 * target and payload to the types its use expects and then forwards them to the listener,
 * completer or store. attachCompleter builds a second instance of kind 11, whose onSuccess later
 * completes the same future. The casts depend on how the instance was built, so handing it to a
 * method whose types do not match throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.BackgroundExecutor;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MultiArgLambda implements ListenerSet.Event, ListenerSet.IterationFinishedEvent, CallbackToFutureAdapter.Resolver, OnSuccessListener, Consumer, TextRangeScopeMeasurePolicy, SynchronizationGuard.CriticalSection {
    /**
     * Selects the branch taken by execute and by the one-argument invoke; onSuccess, accept,
     * attachCompleter and the flag-set invoke ignore it.
     */
    public final int kind;
    /**
     * Main object the callback works on; its type depends on use: an EventTime, Uploader,
     * Completer, Context, EventDispatcher, DefaultAnalyticsCollector or MediaItem.
     */
    public final Object target;
    /**
     * Second argument, also typed by use, ranging from a MediaRouteButton or load data to a
     * HashMap of drop counts.
     */
    public final Object payload;

    public MultiArgLambda(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 7, the invoke branch that passes the payload to the listener as a plain Object
     * with no cast.
     */
    public MultiArgLambda(AnalyticsListener.EventTime eventTime, Object obj, long j) {
        this.kind = 7;
        this.target = eventTime;
        this.payload = obj;
    }

    /**
     * Instances built in attachCompleter with kind 11 hold the completer and the button. The
     * task's own result is only cast to Void, and the future is completed with the stored button
     * instead.
     */
    @Override
    public final void onSuccess(Object obj) {
        CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) target;
        MediaRouteButton button = (MediaRouteButton) payload;
        Void ignored = (Void) obj;
        completer.set(button);
    }

    /**
     * Consumer body run with a MediaSourceEventListener: the dispatcher's a and b fields and the
     * stored MediaLoadData are passed to the listener's F, so every listener given this consumer
     * gets the same load-data instance.
     */
    @Override
    public final void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher ed = (MediaSourceEventListener.EventDispatcher) target;
        MediaLoadData mld = (MediaLoadData) payload;
        ((MediaSourceEventListener) obj).F(ed.a, ed.b, mld);
    }

    /**
     * Resolver body for CallbackToFutureAdapter. target must be a Context and payload a
     * MediaRouteButton. It starts CastButtonFactory.a on the shared background executor, attaches
     * two callbacks to the returned task and returns the task as the resolver's result.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Context context = (Context) target;
        MediaRouteButton button = (MediaRouteButton) payload;
        Task task = CastButtonFactory.a(context, BackgroundExecutor.get(), button);
        // This kind-11 copy shares the completer and button, so when its onSuccess runs, the
        // future resolves to this same button.
        task.f(new MultiArgLambda(11, completer, button));
        // The same completer also goes to a kind-12 SwitchableCallbackAdapter passed to d, so two
        // callbacks hold one future.
        task.d(new SwitchableCallbackAdapter(12, completer));
        return task;
    }

    /**
     * Iteration-finished body: each AnalyticsListener receives onEvents with the player and an
     * Events object built from the collected flag set and the collector's n.
     */
    @Override
    public final void invoke(Object obj, FlagSet fs) {
        DefaultAnalyticsCollector dac = (DefaultAnalyticsCollector) target;
        Player p = (Player) payload;
        ((AnalyticsListener) obj).onEvents(p, new AnalyticsListener.Events(fs, dac.n));
    }

    /**
     * Body run inside a SynchronizationGuard critical section. It returns null in every branch, so
     * only its side effects matter.
     */
    @Override
    public final Object execute() {
        switch (this.kind) {
            // Kind 14 passes the whole iterable, unchanged, to uploader.c.v in one call.
            case 14:
                Uploader uploader = (Uploader) this.target;
                Iterable iterable = (Iterable) this.payload;
                uploader.c.v(iterable);
                return null;
            // Any other kind needs payload to be a HashMap from backend name (String) to count
            // (Integer). Each entry is recorded as dropped with reason INVALID_PAYLOD, and an
            // empty map records nothing.
            default:
                Uploader uploader_ = (Uploader) this.target;
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.payload).entrySet()) {
                    ClientHealthMetricsStore clientHealthMetricsStore = uploader_.i;
                    // The Integer count is widened to long for recordLogEventDropped. For example,
                    // an entry mapping a backend to 5 records 5 dropped events for that backend.
                    long m = ((Integer) entry.getValue()).intValue();
                    String backend = (String) entry.getKey();
                    clientHealthMetricsStore.recordLogEventDropped(m, LogEventDropped.Reason.INVALID_PAYLOD, backend);
                }
                return null;
        }
    }

    /**
     * ListenerSet.Event body, called once per listener. Kinds 0 to 7 need target to be an
     * AnalyticsListener.EventTime and forward the typed payload to the matching AnalyticsListener
     * method, and every other kind goes to the Player.Listener branch.
     */
    @Override
    public final void invoke(Object Listener) {
        switch (this.kind) {
            case 0:
                AnalyticsListener.EventTime eventTime0 = (AnalyticsListener.EventTime) this.target;
                PlaybackParameters pp = (PlaybackParameters) this.payload;
                ((AnalyticsListener) Listener).onPlaybackParametersChanged(eventTime0, pp);
                return;
            case 1:
                AnalyticsListener.EventTime eventTime1 = (AnalyticsListener.EventTime) this.target;
                Tracks tracks = (Tracks) this.payload;
                ((AnalyticsListener) Listener).onTracksChanged(eventTime1, tracks);
                return;
            case 2:
                AnalyticsListener.EventTime eventTime2 = (AnalyticsListener.EventTime) this.target;
                DecoderCounters coderCounters = (DecoderCounters) this.payload;
                ((AnalyticsListener) Listener).u(eventTime2, coderCounters);
                return;
            case 3:
                AnalyticsListener.EventTime eventTime3 = (AnalyticsListener.EventTime) this.target;
                AudioAttributes audioAttributes = (AudioAttributes) this.payload;
                ((AnalyticsListener) Listener).onAudioAttributesChanged(eventTime3, audioAttributes);
                return;
            case 4:
                AnalyticsListener.EventTime eventTime4 = (AnalyticsListener.EventTime) this.target;
                Metadata meta = (Metadata) this.payload;
                ((AnalyticsListener) Listener).onMetadata(eventTime4, meta);
                return;
            case 5:
                AnalyticsListener.EventTime eventTime5 = (AnalyticsListener.EventTime) this.target;
                PlaybackException ex = (PlaybackException) this.payload;
                ((AnalyticsListener) Listener).p(eventTime5, ex);
                return;
            case 6:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
                VideoSize videoSize = (VideoSize) this.payload;
                ((AnalyticsListener) Listener).onVideoSizeChanged(eventTime, videoSize);
                int w = videoSize.a;
                return;
            // Kind 7 comes from the three-argument constructor and passes payload on without a
            // cast.
            case 7:
                AnalyticsListener.EventTime eventTime6 = (AnalyticsListener.EventTime) this.target;
                Object obj = this.payload;
                ((AnalyticsListener) Listener).c(eventTime6, obj);
                return;
            // Here target is the MediaItem and payload the Integer reason, and W receives them
            // reversed: the reason first, then the item.
            default:
                MediaItem mediaItem = (MediaItem) this.target;
                Integer reason = (Integer) this.payload;
                ((Player.Listener) Listener).W(reason, mediaItem);
                return;
        }
    }
}
