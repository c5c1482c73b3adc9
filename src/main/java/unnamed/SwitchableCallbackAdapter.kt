/*
 * Routes many single-method callback interfaces through one object that holds an untyped target
 * and an Int kind, both fixed at construction. Each override casts target to the type its
 * interface needs and delegates to it. invoke, apply and execute switch on kind; every other
 * method ignores kind and expects target to have one fixed type. A wrong kind and target pairing
 * shows up only as a ClassCastException when the callback fires.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultCallback
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.datasource.BitmapUtil
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.BundledExtractorsAdapter
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.ts.SeiReader
import androidx.media3.session.SizeLimitedBitmapLoader
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnFailureListener
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import com.google.common.graph.EndpointPair
import com.google.common.graph.Network
import com.google.common.graph.ValueGraph
import com.ralrizo.mertstreamtv.player.VideoDecoderPreference
import com.ralrizo.mertstreamtv.ui.theme.`MultiScreenKt$MultiScreen$lambda$19$lambda$18$lambda$16$lambda$15$$inlined$sortedByDescending$1`
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import java.util.Objects
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// One object behind several single-method callbacks; where one interface has several call sites, `kind` selects the branch.
class SwitchableCallbackAdapter(
    val kind: Int,
    val target: Any?,
) : EventListener.Factory,
    OnFailureListener,
    BinarySearchSeeker.SeekTimestampConverter,
    AudioCapabilitiesReceiver.Listener,
    ProgressiveMediaExtractor.Factory,
    ReorderingBufferQueue.OutputConsumer,
    ObserverHandle,
    SynchronizationGuard.CriticalSection<Any?>,
    TextFieldState.NotifyImeListener,
    ListenerSet.Event<Any?>,
    ActivityResultCallback<Any?>,
    MediaCodecSelector,
    Function<Any?, Any?>,
    Consumer<Any?> {

    /**
     * Calls the listener passed as arg0 with target as the event value. Kinds 5, 6, 7, 9 and 10
     * have their own branches; every other kind, including 8, goes to onAudioAttributesChanged.
     */
    override fun invoke(arg0: Any?) =
        when (kind) {
            5 -> (arg0 as Player.Listener).onCues(target as CueGroup)
            6 -> (arg0 as Player.Listener).onMetadata(target as Metadata)
            7 -> (arg0 as Player.Listener).onVideoSizeChanged(target as VideoSize)
            9 -> (arg0 as Player.Listener).d0(target as MediaMetadata)
            10 -> (arg0 as Player.Listener).onTrackSelectionParametersChanged(target as TrackSelectionParameters)
            else -> (arg0 as Player.Listener).onAudioAttributesChanged(target as AudioAttributes)
        }

    override fun accept(arg0: Any?) {
        // Each call appends one CuesWithTiming to the shared builder, so cues collect in delivery
        // order.
        val builder = target as ImmutableList.Builder<Any?>
        builder.add(arg0 as CuesWithTiming)
    }

    /**
     * Kinds 0 and 1 read from a graph held in target. Any other kind treats target as a
     * SizeLimitedBitmapLoader and arg0 as the Bitmap to shrink.
     */
    override fun apply(arg0: Any?): Any? =
        when (kind) {
            0 -> {
                val graph = target as Network<Any?, Any?>
                graph.i(arg0)
            }
            1 -> {
                val graph = target as ValueGraph<Any?, Any?>
                val arg = arg0 as EndpointPair<*>
                // requireNonNull turns a null result from graph.e for the pair's j and k into a
                // NullPointerException.
                Objects.requireNonNull(graph.e(arg.j, arg.k))
            }
            else -> {
                val loader = target as SizeLimitedBitmapLoader
                var bitmap = arg0 as Bitmap
                val maxSize = loader.b
                // Only a bitmap wider or taller than loader.b is scaled, and the smaller ratio
                // keeps the aspect ratio. With loader.b at 512, a 1024x768 bitmap has ratios 0.5
                // and about 0.667, so it becomes 512x384. A 400x300 bitmap passes through
                // unchanged.
                if (bitmap.width > maxSize || bitmap.height > maxSize) {
                    val scale = minOf(maxSize / bitmap.width.toFloat(), maxSize / bitmap.height.toFloat())
                    bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
                }
                BitmapUtil.b(bitmap)
            }
        }

    /**
     * Builds a new list without only the first element equal to target and assigns it back to
     * SnapshotKt.h. Later equal entries stay, and if nothing matches the list is copied unchanged.
     */
    override fun dispose() {
        val dispatcher = target as Function2<*, *, *>
        // Reading, filtering and reassigning all happen under SnapshotKt.c's monitor, so another
        // block synchronized on it cannot swap the list in between.
        synchronized(SnapshotKt.c) {
            val current = SnapshotKt.h as Iterable<*>
            val without = mutableListOf<Any?>()
            var removed = false
            for (observer in current) {
                if (!removed && observer == dispatcher) {
                    removed = true
                    continue
                }
                without += observer
            }
            SnapshotKt.h = without
        }
    }

    /**
     * The function is read from the state when the result arrives, so whichever function was last
     * stored receives arg0.
     */
    override fun onActivityResult(arg0: Any?) {
        val state = target as MutableState<*>
        val callback = state.value as Function1<Any?, Any?>
        callback.invoke(arg0)
    }

    override fun consume(l: Long, parsableByteArray: ParsableByteArray) {
        // target must be a SeiReader; its b field goes to CeaUtil.a with the timestamp and buffer.
        CeaUtil.a(l, parsableByteArray, (target as SeiReader).b)
    }

    override fun create(call: Call): EventListener {
        val previous = target as EventListener
        return Util.a(previous, call)
    }

    /**
     * playerId is ignored, and each call returns a new BundledExtractorsAdapter over the same
     * factory.
     */
    override fun createProgressiveMediaExtractor(playerId: PlayerId?): ProgressiveMediaExtractor {
        return BundledExtractorsAdapter(target as ExtractorsFactory)
    }

    override fun timeUsToTargetTime(l: Long): Long {
        val metadata = target as FlacStreamMetadata
        // The code multiplies l by metadata.e before the integer division by 1,000,000, then
        // passes the result to Util.k with bounds 0 and metadata.j - 1. For example, l 2,000,000
        // with e 44,100 gives 88,200.
        return androidx.media3.common.util.Util.k(l * metadata.e / 1_000_000L, 0L, metadata.j - 1L)
    }

    /**
     * Kinds 19 and 20 return their store call's result. Kind 21 and all other kinds return null.
     */
    override fun execute(): Any? =
        when (kind) {
            19 -> (target as ClientHealthMetricsStore).d()
            20 -> (target as EventStore).u()
            21 -> {
                (target as Uploader).i.b()
                null
            }
            else -> {
                val initializer = target as WorkInitializer
                // Each TransportContext from initializer.b.Q() is passed to initializer.c.a with
                // 1, in iteration order. An empty result makes no calls.
                for (transportContext in initializer.b.Q() as Iterable<TransportContext>) {
                    initializer.c.a(transportContext, 1)
                }
                null
            }
        }

    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(mimeType: String, secure: Boolean, tunneling: Boolean): List<MediaCodecInfo> {
        val context = target as Context
        // The preference is read from the Context on every query, so a change applies at the next
        // decoder lookup.
        val preference = VideoDecoderPreference.getPreference(context)
        val decoders = MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling)
        // The queried decoders are sorted with the comparator first, and that ordered copy goes to
        // applyPreference.
        return VideoDecoderPreference.applyPreference(
            preference,
            mimeType,
            decoders.sortedWith(`MultiScreenKt$MultiScreen$lambda$19$lambda$18$lambda$16$lambda$15$$inlined$sortedByDescending$1`()),
        )
    }

    override fun onFailure(exception: Exception) {
        // Fails the future held by target with the same exception object.
        val completer = target as CallbackToFutureAdapter.Completer<*>
        completer.setException(exception)
    }
}
