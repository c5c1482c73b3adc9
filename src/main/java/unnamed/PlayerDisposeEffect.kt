/*
 * Serves as the body of a Compose DisposableEffect for video playback. Each time the effect runs,
 * invoke wraps the screen's state holders, callbacks, URL and media id into one
 * VideoPlayerListener and hands that listener to the player through u0. It then returns a
 * DisposeHandle that holds the same player and listener, plus the loading, playing and ended
 * states and the released flag. Disposal therefore works on the exact objects set up in that run.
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
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerListener
import com.ralrizo.mertstreamtv.ui.theme.DisposeHandle
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * DisposableEffect body of the video player screen: registers a listener on the player
 * and returns the handle that runs on dispose.
 */
class PlayerDisposeEffect(
    val exoPlayer: ExoPlayer,
    val isBuffering: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val onStateChange: (Any?, Any?) -> Unit,
    val positionState: MutableState<Long>,
    val context: Context,
    val videoUrl: String,
    val scope: CoroutineScope,
    val onReady: () -> Unit,
    val durationState: MutableState<Long>,
    val bufferedState: MutableState<Long>,
    val videoWidth: MutableIntState,
    val controlsVisible: MutableState<Boolean>,
    val fullscreenState: MutableState<Boolean>,
    val subtitleState: MutableState<Boolean>,
    val positionMs: MutableLongState,
    val playbackSpeed: MutableFloatState,
    val trackState: MutableState<Int>,
    val volume: MutableFloatState,
    val errorState: MutableState<Boolean>,
    val retryState: MutableState<Boolean>,
    val retryCount: MutableIntState,
    val lastPositionMs: MutableLongState,
    val bitrate: MutableIntState,
    val mediaId: String,
    val bufferedPositionMs: MutableLongState,
    val rotation: MutableIntState,
    val selectedTrack: MutableIntState,
    val seekCount: MutableIntState,
    val showSubtitles: MutableState<Boolean>,
    val isPlayingState: MutableState<Boolean>,
    val isEnded: MutableState<Boolean>,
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
            isBuffering, isLoading, onStateChange, exoPlayer, positionState,
            context, videoUrl, scope, onReady, durationState, bufferedState,
            videoWidth, controlsVisible, fullscreenState, subtitleState,
            positionMs, playbackSpeed, trackState, volume, errorState,
            retryState, retryCount, lastPositionMs, bitrate, mediaId,
            bufferedPositionMs, rotation, selectedTrack, seekCount,
            showSubtitles,
            warned
        )
        // The listener is handed over before the handle is built, so the handle below always
        // refers to an already registered object.
        exoPlayer.u0(listener)
        // Disposal gets the same listener instance that was registered here. released comes from
        // the constructor, so every other holder of that AtomicBoolean sees the same flag.
        return DisposeHandle(
            onStateChange,
            exoPlayer,
            listener,
            isLoading,
            isPlayingState,
            isEnded,
            released
        )
    }
}
