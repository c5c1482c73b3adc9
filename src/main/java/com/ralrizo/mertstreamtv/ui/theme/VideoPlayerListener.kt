/*
 * Mirrors ExoPlayer events into caller-owned Compose state: buffering, readiness, playing, video
 * size and subtitle cues. It also decides what to do when playback ends early or fails. A
 * premature end or a retryable network error relaunches a recovery coroutine at the current
 * position. Each of these has an attempt counter that restarts once the failure spot moves more
 * than 30 s. An unrecognized input format before the first READY adds the URL to
 * PlayerMediaItemHelper.bypassUrls and retries. Audio and video decode failures are recognized
 * from lowercased exception text and set the fatal or recoverable flag. firstFrameShown and
 * nudgeJob tie the nudge started on READY to its cancellation on the first rendered frame.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.media3.ui.SubtitleView

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper

import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Every constructor argument is state the caller owns; the listener only reads and writes it.
 * componentsInitialized is shared with the caller, and this listener only ever sets it to true.
 */
class VideoPlayerListener(
    private val firstFrameShown: MutableState<Boolean>,
    private val nudgeJob: MutableState<Job?>,
    private val onProgress: (Long, Long) -> Unit,
    private val player: ExoPlayer,
    private val isPlaying: MutableState<Boolean>,
    private val context: Context,
    private val videoUrl: String,
    private val scope: CoroutineScope,
    private val onPlaybackEnded: (() -> Unit)?,
    private val isBuffering: MutableState<Boolean>,
    private val isReady: MutableState<Boolean>,
    private val retryCount: MutableIntState,
    private val isFatalError: MutableState<Boolean>,
    private val isRecoverableError: MutableState<Boolean>,
    private val statusMessage: MutableState<String?>,
    private val lastDuration: MutableLongState,
    private val volume: MutableFloatState,
    private val videoResolution: MutableState<String>,
    private val videoFrameRate: MutableFloatState,
    private val videoCodec: MutableState<String>,
    private val audioLabel: MutableState<String>,
    private val bitrateKbps: MutableIntState,
    private val savedPosition: MutableLongState,
    private val recoveryAttempts: MutableIntState,
    private val streamUrl: String,
    private val lastErrorPosition: MutableLongState,
    private val stallCount: MutableIntState,
    private val videoWidth: MutableIntState,
    private val videoHeight: MutableIntState,
    private val subtitleView: MutableState<SubtitleView?>,
    private val componentsInitialized: Ref.BooleanRef
) : Player.Listener {

    @OptIn(UnstableApi::class)
    override fun onCues(cueGroup: CueGroup) {
        // With no subtitle view attached the cues are dropped, and nothing is kept for a view
        // attached later.
        subtitleView.value?.setCues(cueGroup.cues)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The flag is recomputed on every state change, so any state other than BUFFERING clears
        // it before the branches below may set it again.
        val isBuffering = playbackState == Player.STATE_BUFFERING
        this.isBuffering.value = isBuffering
        val scope = this.scope
        val context = this.context
        val statusMessage = this.statusMessage
        val retryCount = this.retryCount
        if (playbackState == Player.STATE_READY) {
            this.isReady.value = true
            // Reaching READY counts as success, so the retry counter starts over.
            retryCount.intValue = 0
            // A message set by an error stays visible while either error flag is raised.
            if (!this.isFatalError.value && !this.isRecoverableError.value) {
                statusMessage.value = null
            }
            // The duration is stored in state and saved under videoUrl through PrefsHelper every
            // time READY is reached.
            this.lastDuration.longValue = this.player.duration
            PrefsHelper.setDuration(context, this.videoUrl, this.lastDuration.longValue)
            // The user volume held in state is reapplied on each READY.
            this.player.volume = this.volume.floatValue
            updateVideoInfo(
                this.videoResolution,
                this.videoFrameRate,
                this.videoCodec,
                this.audioLabel,
                this.bitrateKbps,
                this.player
            )
            // Until a frame has rendered, a nudge coroutine runs. Any earlier one is cancelled
            // first so at most one is active, and onRenderedFirstFrame cancels it.
            if (!this.firstFrameShown.value) {
                val job = this.nudgeJob.value
                if (job != null) {
                    job.cancel(null)
                }
                this.nudgeJob.value = scope.launch {
                    nudgeFirstFrame(this@VideoPlayerListener.player, this@VideoPlayerListener.firstFrameShown)
                }
            }
        }
        if (playbackState == Player.STATE_ENDED) {
            val duration = this.player.currentPosition
            val duration2 = this.player.duration
            // With a non-positive duration the end cannot be compared to the position, so it is
            // reported as a playback error instead of completion.
            if (duration2 <= 0) {
                this.isBuffering.value = false
                statusMessage.value = AppStrings.getLocalizedString(context, R.string.player_playback_error)
                return
            }
            // Ending within 10 s of the duration counts as finished. With a duration of 600000 ms,
            // position 595000 passes (595000 >= 590000), while 300000 goes to recovery.
            if (duration >= duration2 - 10000) {
                val onEnded = this.onPlaybackEnded
                if (onEnded != null) {
                    onEnded.invoke()
                }
            } else {
                // Ended well before the real end: treat it as a stall and try to resume.
                if (Math.abs(duration - this.savedPosition.longValue) > 30000) {
                    // Attempts are counted per spot. An end at 200000 ms after a saved 100000 ms
                    // differs by 100000 > 30000, so counting restarts from zero.
                    this.recoveryAttempts.intValue = 0
                }
                this.savedPosition.longValue = duration
                val intValue = this.recoveryAttempts.intValue + 1
                this.recoveryAttempts.intValue = intValue
                // The third premature end within 30 s of the previous one stops the player and
                // shows the playback error instead of launching another recovery.
                if (intValue > 2) {
                    this.player.stop()
                    this.isBuffering.value = false
                    statusMessage.value = AppStrings.getLocalizedString(context, R.string.player_playback_error)
                    return
                }
                // Buffering stays shown while recoverPlayback runs from the position where
                // playback ended.
                this.isBuffering.value = true
                scope.launch {
                    recoverPlayback(
                        this@VideoPlayerListener.player,
                        this@VideoPlayerListener.streamUrl,
                        duration
                    )
                }
            }
        }
    }

    override fun onVideoSizeChanged(size: VideoSize) {
        updateVideoInfo(
            this.videoResolution,
            this.videoFrameRate,
            this.videoCodec,
            this.audioLabel,
            this.bitrateKbps,
            this.player
        )
        // The raw pixel dimensions from VideoSize are kept alongside the scale state that
        // updateVideoInfo sets.
        this.videoWidth.intValue = size.width
        this.videoHeight.intValue = size.height
    }

    // Marks the first frame and stops the nudge started on READY. The flag also makes later READY
    // transitions skip starting a new nudge.
    override fun onRenderedFirstFrame() {
        this.firstFrameShown.value = true
        val job = this.nudgeJob.value
        if (job != null) {
            job.cancel(null)
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        val groups = tracks.groups
        val componentsInitialized = this.componentsInitialized
        val player = this.player
        val context = this.context
        // Default track preferences are applied once, on the first track change containing a group
        // of type 1 or 3; after that the shared flag stays true.
        if (!componentsInitialized.element) {
            if (!groups.isEmpty()) {
                for (group in groups) {
                    val renderer = group.mediaTrackGroup.type
                    if (renderer == 1 || renderer == 3) {
                        componentsInitialized.element = true
                        applyDefaultTrackPreferences(context, player)
                        break
                    }
                }
            }
        }
        updateVideoInfo(
            this.videoResolution,
            this.videoFrameRate,
            this.videoCodec,
            this.audioLabel,
            this.bitrateKbps,
            this.player
        )
        var audioTrackExists = false
        var audioTracksSelectedOrMissing = false
        // An audio format error is raised only when at least one type 1 group exists and no track
        // in any such group is selected. Media without a type 1 group never triggers it.
        for (group in groups) {
            if (group.mediaTrackGroup.type == 1) {
                var audioSelected = false
                var index = 0
                val length = group.length
                while (true) {
                    if (index >= length) {
                        break
                    }
                    // The scan stops at the first selected track; one is enough for the group.
                    if (group.isTrackSelected(index)) {
                        audioSelected = true
                        break
                    }
                    index++
                }
                audioTrackExists = true
                if (audioSelected) {
                    audioTracksSelectedOrMissing = true
                }
            }
        }
        if (audioTrackExists && !audioTracksSelectedOrMissing) {
            this.statusMessage.value = AppStrings.getLocalizedString(context, R.string.player_audio_format_error)
            this.isFatalError.value = true
            this.isRecoverableError.value = false
            this.isBuffering.value = false
        }
    }

    // Checks run in order: unrecognized-format bypass, audio, video, retryable network, then
    // terminal failure. Each earlier match returns before the later checks.
    override fun onPlayerError(error: PlaybackException) {
        val errMessage = error.message
        // Matching uses only the lowercased messages of the error and its direct cause; deeper
        // causes are not searched here.
        var messageLower = if (errMessage != null) errMessage.lowercase(Locale.ROOT) else ""
        val errCause = error.cause
        val causeMessage = if (errCause != null) errCause.message else null
        var causeLower = if (errCause != null && causeMessage != null) causeMessage.lowercase(Locale.ROOT) else ""
        // decoderinit appears in both the audio and the video checks. Since audio is tested first,
        // such an error is always handled as a fatal audio error.
        val containsAudioError = messageLower.contains("audiorenderer", false) || messageLower.contains("audio_track", false) || messageLower.contains("audiosink", false) || messageLower.contains("decoderinit", false)
        val containsDts = messageLower.contains("audio/dts", false) || messageLower.contains("audio/vnd.dts", false) || messageLower.contains("audio/ac3", false) || messageLower.contains("audio/eac3", false) || messageLower.contains("dts", false) || messageLower.contains("ac-3", false)
        val containsAudioUnsupported = messageLower.contains("no_unsupported_type", false) || messageLower.contains("unsupported", false) || causeLower.contains("unsupported", false)
        // A generic "unsupported" hit counts as audio only when "audio" also appears in the
        // message or the cause.
        val isAudioError = containsAudioError || containsDts || (containsAudioUnsupported && (messageLower.contains("audio", false) || causeLower.contains("audio", false)))

        val errMessageVideo = error.message
        var videoMessageLower = if (errMessageVideo != null) errMessageVideo.lowercase(Locale.ROOT) else ""
        val errCause2 = error.cause
        val videoCauseMessage = if (errCause2 != null) errCause2.message else null
        var videoCauseLower = if (errCause2 != null && videoCauseMessage != null) videoCauseMessage.lowercase(Locale.ROOT) else ""
        val containsVideoError = videoMessageLower.contains("videorenderer", false) || videoMessageLower.contains("video_track", false) || videoMessageLower.contains("decoderinit", false) || videoCauseLower.contains("videorenderer", false) || videoCauseLower.contains("decoderinit", false)
        val containsVideoCodec = videoMessageLower.contains("video/hevc", false) || videoMessageLower.contains("video/h265", false) || videoMessageLower.contains("video/hevc-lvc1", false) || videoMessageLower.contains("video/mpeg2", false) || videoMessageLower.contains("video/mp4v", false) || videoMessageLower.contains("hevc", false) || videoMessageLower.contains("mpeg2", false) || videoMessageLower.contains("mp4v", false) || videoMessageLower.contains("h265", false) || videoMessageLower.contains("h.264", false) || videoMessageLower.contains("avc", false) || videoMessageLower.contains("motion-jpeg", false)
        val containsVideoUnsupported = videoMessageLower.contains("unsupported", false) || videoMessageLower.contains("no_unsupported_type", false) || videoCauseLower.contains("unsupported", false) || videoMessageLower.contains("unrecognized profile", false)
        val isVideoError = containsVideoError || containsVideoCodec || (containsVideoUnsupported && (videoMessageLower.contains("video", false) || videoCauseLower.contains("video", false)))

        var isBypassRequired = false
        var exception: Throwable? = error
        // Walks the whole cause chain. Only before the first READY, and only for a URL not yet in
        // the bypass set, is the URL added and recoverFromError launched. Otherwise classification
        // continues below.
        while (exception != null) {
            if (exception is UnrecognizedInputFormatException) {
                if (!this.isReady.value && !PlayerMediaItemHelper.isBypassUrl(this.streamUrl)) {
                    PlayerMediaItemHelper.bypassUrls.add(this.streamUrl)
                    this.isBuffering.value = true
                    val from = this.player.currentPosition
                    this.scope.launch {
                        playerErrorRetry(
                            this@VideoPlayerListener.player,
                            this@VideoPlayerListener.streamUrl,
                            from,
                            this@VideoPlayerListener.firstFrameShown
                        )
                    }
                    isBypassRequired = true
                }
                break
            }
            exception = exception.cause
        }
        if (isBypassRequired) {
            return
        }
        if (isAudioError) {
            this.statusMessage.value = AppStrings.getLocalizedString(this.context, R.string.player_audio_format_error)
            this.isFatalError.value = true
            this.isRecoverableError.value = false
            this.isBuffering.value = false
            return
        }
        // Video format or profile failures raise the recoverable flag, not the fatal one.
        if (isVideoError) {
            this.statusMessage.value = AppStrings.getLocalizedString(this.context, R.string.player_format_profile_error)
            this.isRecoverableError.value = true
            this.isFatalError.value = false
            this.isBuffering.value = false
            return
        }
        // A bypassed URL that reaches this point is removed from the set, so a later
        // unrecognized-format error before READY can add it again.
        if (PlayerMediaItemHelper.isBypassUrl(this.streamUrl)) {
            PlayerMediaItemHelper.bypassUrls.remove(this.streamUrl)
        }
        val currPos = this.player.currentPosition
        // The retry budget is per position. An error at 120000 ms after one at 60000 ms is 60000
        // ms away, so stallCount resets.
        if (Math.abs(currPos - this.lastErrorPosition.longValue) > 30000) {
            this.stallCount.intValue = 0
        }
        this.lastErrorPosition.longValue = currPos
        // These error codes are retried directly; otherwise an HTTP status found in the cause
        // chain decides.
        var isRetryableNetworkError = error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW ||
            error.errorCode == PlaybackException.ERROR_CODE_TIMEOUT ||
            error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
            error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
        if (!isRetryableNetworkError) {
            var cause: Throwable? = error
            while (cause != null) {
                if (cause is HttpDataSource.InvalidResponseCodeException) {
                    val responseCode = cause.responseCode
                    // Server errors and 429 are retried (for example 503), while a 404 is not. The
                    // walk stops at the first HTTP response exception either way.
                    if (responseCode >= 500 || responseCode == 429) {
                        isRetryableNetworkError = true
                    }
                    break
                }
                cause = cause.cause
            }
        }
        // At most two retries per spot: stallCount values 0 and 1 retry, and at 2 the error falls
        // through to the terminal path.
        if (isRetryableNetworkError && this.stallCount.intValue < 2) {
            this.stallCount.intValue += 1
            this.isBuffering.value = true
            this.scope.launch {
                playerErrorRetryDelayed(
                    this@VideoPlayerListener.player,
                    this@VideoPlayerListener.streamUrl,
                    currPos,
                    this@VideoPlayerListener.firstFrameShown
                )
            }
            return
        }
        // Terminal path: playback stops and both error flags are cleared, so only the status
        // message reports the failure.
        this.player.stop()
        this.isBuffering.value = false
        this.isFatalError.value = false
        this.isRecoverableError.value = false
        var httpCode: Int? = null
        for (throwable in generateSequence<Throwable>(error) { it.cause }) {
            if (throwable is HttpDataSource.InvalidResponseCodeException) {
                httpCode = throwable.responseCode
                break
            }
        }
        // last() takes the deepest cause in the chain; its class name goes into the diagnostic.
        val errorClassName = generateSequence<Throwable>(error) { it.cause }.last().javaClass.simpleName
        val statusCodeStr = if (httpCode != null) " · HTTP $httpCode" else ""
        val hostName = Uri.parse(this.streamUrl).host
        // For a path ending in movie.mkv this yields mkv. A segment without a dot, or a missing
        // segment, gives "?".
        val fileName = Uri.parse(this.streamUrl).lastPathSegment?.substringAfterLast('.', "?") ?: "?"
        // For example "ERROR_CODE_IO_BAD_HTTP_STATUS · HTTP 404 · InvalidResponseCodeException ·
        // .mkv". The host goes only to the log, not to the user message.
        val diagnosticLog = "${error.errorCodeName}$statusCodeStr · $errorClassName · .$fileName"
        Log.w("VodPlayerError", "oynatma hatası: $diagnosticLog · host=$hostName", error)
        this.statusMessage.value = AppStrings.getLocalizedString(this.context, R.string.player_playback_error) + "\n($diagnosticLog)"
    }

    // When playback pauses or stops, the position and duration are reported through onProgress;
    // resuming reports nothing.
    override fun onIsPlayingChanged(isPlayingNow: Boolean) {
        this.isPlaying.value = isPlayingNow
        if (!isPlayingNow) {
            val time = this.player.currentPosition
            val d = this.player.duration
            this.onProgress.invoke(time, d)
        }
    }
}
