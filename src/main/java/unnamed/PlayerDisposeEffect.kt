/*
 * Serves as the body of a Compose DisposableEffect for video playback. Each time the effect runs,
 * invoke wraps the screen's state holders, callbacks and URLs into one VideoPlayerListener and
 * adds that listener to the player. It then returns a PlaybackListenerDisposable that holds the
 * same player and listener, plus the nudge job, the start and end positions and the released flag.
 * Disposal therefore works on the exact objects set up in that run.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.SubtitleView
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerListener
import com.ralrizo.mertstreamtv.ui.theme.PlaybackListenerDisposable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * DisposableEffect body of the video player screen: registers a listener on the player
 * and returns the handle that runs on dispose.
 */
class PlayerDisposeEffect(
    val exoPlayer: ExoPlayer,
    val firstFrameShown: MutableState<Boolean>,
    val nudgeJob: MutableState<Job?>,
    val onProgress: (Long, Long) -> Unit,
    val isPlaying: MutableState<Boolean>,
    val context: Context,
    val videoUrl: String,
    val scope: CoroutineScope,
    val onPlaybackEnded: () -> Unit,
    val isBuffering: MutableState<Boolean>,
    val isReady: MutableState<Boolean>,
    val retryCount: MutableIntState,
    val isFatalError: MutableState<Boolean>,
    val isRecoverableError: MutableState<Boolean>,
    val statusMessage: MutableState<String?>,
    val lastDuration: MutableLongState,
    val volume: MutableFloatState,
    val videoResolution: MutableState<String>,
    val videoFrameRate: MutableFloatState,
    val videoCodec: MutableState<String>,
    val audioLabel: MutableState<String>,
    val bitrateKbps: MutableIntState,
    val savedPosition: MutableLongState,
    val recoveryAttempts: MutableIntState,
    val streamUrl: String,
    val lastErrorPosition: MutableLongState,
    val stallCount: MutableIntState,
    val videoWidth: MutableIntState,
    val videoHeight: MutableIntState,
    val subtitleView: MutableState<SubtitleView?>,
    val startPosition: MutableState<Long>,
    val endPosition: MutableState<Long>,
    val released: AtomicBoolean
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Runs once each time the effect is entered, and builds a new listener and a new flag on every
     * run, so nothing is reused from an earlier run.
     */
    override fun invoke(
        effectScope: DisposableEffectScope
    ): DisposableEffectResult {
        // Starts false and is shared only with this run's listener, so its value never carries
        // over when the effect restarts.
        val warned = Ref.BooleanRef()
        // The listener receives every state holder passed to this class, so it can write playback
        // state straight into the objects the screen reads.
        val listener = VideoPlayerListener(
            firstFrameShown, nudgeJob, onProgress, exoPlayer, isPlaying,
            context, videoUrl, scope, onPlaybackEnded, isBuffering, isReady,
            retryCount, isFatalError, isRecoverableError, statusMessage,
            lastDuration, volume, videoResolution, videoFrameRate, videoCodec,
            audioLabel, bitrateKbps, savedPosition, recoveryAttempts, streamUrl,
            lastErrorPosition, stallCount, videoWidth, videoHeight,
            subtitleView,
            warned
        )
        // The listener is handed over before the handle is built, so the handle below always
        // refers to an already registered object.
        exoPlayer.addListener(listener)
        // Disposal gets the same listener instance that was registered here. released comes from
        // the constructor, so every other holder of that AtomicBoolean sees the same flag.
        return PlaybackListenerDisposable(
            onProgress,
            exoPlayer,
            listener,
            nudgeJob,
            startPosition,
            endPosition,
            released
        )
    }
}
