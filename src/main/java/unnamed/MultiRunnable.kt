/*
 * Packs many one-shot tasks into one Runnable type. Each instance stores an opcode and two
 * captured objects, and run casts them back and performs the chosen step. Most branches forward a
 * single event or value to a listener or consumer, such as decoder releases, metrics events, video
 * sizes and font results; this lets them be posted and run later on whatever thread executes the
 * Runnable. Other branches carry small control flows: billing connection and purchase
 * acknowledgement, a state update handed to a handler thread, a Surface swap with listener
 * notification, and future cancellation.
 */
package unnamed

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.view.Surface
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.VideoSize
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.BackgroundThreadStateHandler
import androidx.media3.common.util.ConditionVariable
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.CodecParameters
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.VideoSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.session.MediaBrowser
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.TransactionExecutor
import com.android.billingclient.api.Purchase
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.base.Function
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.ui.theme.FocusFirstNativeSearchItemListener
import com.ralrizo.mertstreamtv.ui.theme.LiveChannelRecyclerAdapter
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

/**
 * The opcode picks the branch on every run. Captured values of the wrong type fail with
 * ClassCastException when run executes, not when the instance is built.
 */
class MultiRunnable(
    val opcode: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when (opcode) {
            0 -> {
                val context = first as Context
                val conditionVariable = second as ConditionVariable
                // The AudioManager is stored in the shared AudioManagerCompat field before e() is
                // called on the condition variable, so that call always comes after the field is
                // set.
                AudioManagerCompat.a = (context.getSystemService("audio") as AudioManager)
                conditionVariable.e()
                return
            }
            1 -> {
                val eventDispatcher = first as AudioRendererEventListener.EventDispatcher
                val name = second as String
                // Decoder and codec events go to the listener held in the dispatcher's b field, on
                // whichever thread runs this task.
                val listener = eventDispatcher.b
                listener.onAudioDecoderReleased(name)
                return
            }
            2 -> {
                val eventDispatcher = first as AudioRendererEventListener.EventDispatcher
                val codecParams = second as CodecParameters
                val listener = eventDispatcher.b
                listener.A(codecParams)
                return
            }
            3 -> {
                val handler = first as BackgroundThreadStateHandler<Any?>
                val function = second as Function<Any?, Any?>
                // This is a read-modify-write: the function maps the handler's current state to a
                // new one. The new state is stored back before a StateUpdateTask carrying it is
                // built.
                val t = function.apply(handler.e)
                handler.e = t
                val message = StateUpdateTask(handler, t, 1)
                val handlerWrapper = handler.b
                // The message is handed over only while the target looper's thread is alive. Once
                // that thread has ended, the new state is still stored but no update is sent.
                if (handlerWrapper.looper.thread.isAlive) {
                    handlerWrapper.f(message)
                }
                return
            }
            4 -> {
                val billingManager = first as BillingManager
                val callback = second as Function0<Unit>
                billingManager.startConnection(callback)
                return
            }
            5 -> {
                val billingManager = first as BillingManager
                val purchase = second as Purchase
                val client = billingManager.billingClient
                // A null client and a client that is not ready both take the second path. That
                // path wraps the purchase in a PurchaseAcknowledgeTask and passes it to
                // ensureConnected instead of acknowledging now.
                if (client != null && client.isReady) {
                    billingManager.acknowledgePurchase(purchase)
                } else {
                    val task = PurchaseAcknowledgeTask(1, billingManager, purchase)
                    billingManager.ensureConnected(task)
                }
                return
            }
            6 -> {
                val activity = first as ComponentActivity
                val dispatcher = second as OnBackPressedDispatcher
                activity.j.a(androidx.activity.b(dispatcher, activity))
                return
            }
            7 -> {
                val dispatchQueue = first as DispatchQueue
                val finishRunnableCallback = second as Runnable
                throw NullPointerException()
            }
            8 -> {
                val view = first as RecyclerView
                val listener = second as FocusFirstNativeSearchItemListener
                // removeOnGlobalLayoutListener throws IllegalStateException when the observer is
                // no longer alive. Failures here are swallowed, so the task always completes.
                runCatching {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                }
                return
            }
            9 -> {
                val jobInfo = first as JobInfoSchedulerService
                val params = second as JobParameters
                // Passing false tells the job scheduler the work is done and should not be
                // rescheduled.
                jobInfo.jobFinished(params, false)
                return
            }
            10 -> {
                val adapter = first as LiveChannelRecyclerAdapter
                val position = second as Int
                // The position is the one captured when the task was built; it is not re-read from
                // the adapter at run time.
                adapter.clickHandler.invoke(position)
                return
            }
            11 -> {
                val activityRef = first as Ref.ObjectRef<*>
                val params = second as WindowManager.LayoutParams
                (activityRef.element as Activity).window.setAttributes(params)
                return
            }
            12 -> {
                val onUrlChosen = first as Function4<String, String?, String?, String, Unit>
                val account = second as Account
                // A null url or name is passed on as an empty string. User and password are passed
                // through unchanged, null included.
                val url = account.url ?: ""
                onUrlChosen.invoke(url, account.user, account.pass, account.name ?: "")
                return
            }
            13 -> {
                val connected = first as Consumer<MediaBrowser.Listener>
                // This branch and the media source branch below just apply the captured consumer
                // to the captured listener.
                connected.accept(second as MediaBrowser.Listener)
                return
            }
            14 -> {
                val codecFailedEvent = first as MediaCodecRenderer
                val emptyFormatHolder = second as FormatHolder
                codecFailedEvent.M.set(codecFailedEvent.S(emptyFormatHolder, codecFailedEvent.G, 0))
                return
            }
            15 -> {
                val metrics = first as MediaMetricsListener
                val description = second as TrackChangeEvent
                // Each metrics branch passes one platform media-metrics event, together with the
                // listener instance, to a static helper. There is one event type per opcode.
                MediaMetricsListener.a0(metrics, description)
                return
            }
            16 -> {
                val metrics = first as MediaMetricsListener
                MediaMetricsListener.Z(metrics, second as NetworkEvent)
                return
            }
            17 -> {
                val metrics = first as MediaMetricsListener
                MediaMetricsListener.X(metrics, second as PlaybackErrorEvent)
                return
            }
            18 -> {
                val metrics = first as MediaMetricsListener
                MediaMetricsListener.Y(metrics, second as PlaybackMetrics)
                return
            }
            19 -> {
                val metrics = first as MediaMetricsListener
                MediaMetricsListener.b0(metrics, second as PlaybackStateEvent)
                return
            }
            20 -> {
                val eventConsumer = first as Consumer<MediaSourceEventListener>
                eventConsumer.accept(second as MediaSourceEventListener)
                return
            }
            21 -> {
                val tables = second as Array<String>
                tables.copyOf()
                throw NullPointerException()
            }
            22 -> {
                val videoSink = first as VideoSink.Listener
                videoSink.onVideoSizeChanged(second as VideoSize)
                return
            }
            23 -> {
                val playerView = first as PlayerView
                PlayerView.a(playerView, second as Bitmap)
                return
            }
            24 -> {
                val fontCallback = first as ResourcesCompat.FontCallback
                fontCallback.onFontRetrieved(second as Typeface)
                return
            }
            25 -> {
                val surfaceView = first as SphericalGLSurfaceView
                val newSurface = second as SurfaceTexture
                // The swap reads the previous texture and Surface first, installs the new pair on
                // the view, and gives every listener the new Surface. Only then are the old
                // objects released, so no listener is handed a released Surface.
                val surfaceTexture = surfaceView.p
                val surface = surfaceView.q
                val playerSurface = Surface(newSurface)
                surfaceView.p = newSurface
                surfaceView.q = playerSurface
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop do not disturb it.
                for (listener in surfaceView.j as CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) {
                    listener.D(playerSurface)
                }
                // On the first swap there is no previous texture or Surface, and the null-checked
                // calls skip the release.
                surfaceTexture?.release()
                surface?.release()
                return
            }
            26 -> {
                val runnable = first as Runnable
                val transactionExecutor = second as TransactionExecutor
                try {
                    // b() runs in finally, so it happens whether the wrapped task returns or
                    // throws; any exception still propagates afterwards.
                    runnable.run()
                } finally {
                    transactionExecutor.b()
                }
                return
            }
            27 -> {
                val settableFuture = first as SettableFuture<*>
                val sourceFuture = second as ListenableFuture<*>
                // Cancellation flows one way: if the settable future was cancelled, the source is
                // cancelled too. Passing false means a running task is not interrupted; otherwise
                // nothing happens.
                if (settableFuture.isCancelled) {
                    sourceFuture.cancel(false)
                }
                return
            }
            28 -> {
                val videoEventDispatcher = first as VideoRendererEventListener.EventDispatcher
                val codecName = second as String
                val listener = videoEventDispatcher.b
                // Forwards a video decoder release to the dispatcher's listener, the same way as
                // the audio branch above.
                listener.onVideoDecoderReleased(codecName)
                return
            }
            else -> {
                // Opcodes above 28 all land here and forward the captured VideoSize to the
                // dispatcher's listener.
                val videoEventDispatcher = first as VideoRendererEventListener.EventDispatcher
                val videoSize = second as VideoSize
                val listener = videoEventDispatcher.b
                listener.onVideoSizeChanged(videoSize)
                return
            }
        }
    }
}
