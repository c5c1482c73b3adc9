/*
 * Provides the helpers for a video player screen built on ExoPlayer. These are thin readers and
 * writers over Compose state, focus-edge modifiers for rows of options, debounced and accelerating
 * seeks, a one-time player shutdown, auto-hiding controls, track readouts and subtitle styling.
 * Seeking runs from startAcceleratingSeek, which works out each step from the pending or the
 * player's position, into queueSeek, which stores the target and later issues one delayed
 * player.seekTo. stopAcceleratingSeek ends the loop and clears the direction and count after a
 * short pause. All state lives in caller-owned MutableState objects, and every helper that shares
 * a value must get the same instance. Coroutine jobs are kept in those states so that each new
 * call can cancel the previous one.
 */
@file:JvmName("VideoPlayerScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.FirstItemAttachmentHandler

// Video player screen helpers: state accessors, seek and
// accelerate logic, track and subtitle setup.
private fun getStringFromState(state: MutableState<String>): String = state.value
private fun getImageVectorFromState(state: MutableState<ImageVector?>): ImageVector? = state.value
private fun setFlagState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getFlagStateA(state: MutableState<Boolean>): Boolean = state.value
private fun getFlagStateB(state: MutableState<Boolean>): Boolean = state.value
private fun getVodData(state: MutableState<SmartPanelVodData>): SmartPanelVodData = state.value
private fun getIntValue(state: MutableIntState): Int = state.intValue
internal fun getVisibleFlag(state: MutableState<Boolean>): Boolean = state.value
internal fun setVisibleFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun getEnabledFlag(state: MutableState<Boolean>): Boolean = state.value
/**
 * Attaches the requester at index i1 and consumes Left on the first option and Right on the last,
 * so focus cannot slip out of the row sideways. Other keys, key-up events and inner moves return
 * false and pass through. Example: with three requesters, index 2 consumes Right, but Left moves
 * normally to index 1. An index outside the list throws on lookup.
 */
internal fun buildOptionBoundaryModifier(i1: Int, focusRequesters: List<FocusRequester>): Modifier {
    val requester = focusRequesters[i1] as FocusRequester
    return (Modifier.focusRequester(requester)).onKeyEvent { event ->
        // Keep focus inside the row at its first and last option
        event.type == KeyEventType.KeyDown && when (event.key) {
            Key.DirectionLeft -> i1 == 0
            Key.DirectionRight -> i1 == focusRequesters.lastIndex
            else -> false
        }
    }
}
/**
 * Keeps the same edge rule as buildOptionBoundaryModifier, and also writes the neighbour that
 * focus is about to reach into focusedIndex before the key passes on. Example: with four items,
 * Right on index 1 sets focusedIndex to 2 and returns false, so normal traversal continues. At
 * either edge the index stays as it is and the key is consumed.
 */
internal fun buildSubMenuBoundaryModifier(focusRequesters: List<FocusRequester>, listState: List<*>, firstItemYPx: MutableIntState, focusedIndex: MutableIntState, i1: Int): Modifier {
    val requester = focusRequesters[i1] as FocusRequester
    return (Modifier
        .focusRequester(requester)
        .onFocusChanged(FirstItemAttachmentHandler(i1, 1, listState)))
        .onKeyEvent { event ->
            if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
            when (event.key) {
                Key.DirectionLeft -> {
                    if (i1 > 0) focusedIndex.intValue = i1 - 1
                    i1 == 0
                }
                Key.DirectionRight -> {
                    if (i1 < focusRequesters.lastIndex) focusedIndex.intValue = i1 + 1
                    i1 == focusRequesters.lastIndex
                }
                else -> false
            }
        }
}
/**
 * Bumps focusNonce after clearing, so observers keyed on the nonce react even when both values
 * were already null.
 */
fun resetSelection(lastFocused: MutableState<Any?>, selectedId: MutableState<Any?>, focusNonce: MutableIntState) {
    lastFocused.value = null
    selectedId.value = null
    focusNonce.intValue += 1
}
private fun setSubMenuFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setSettingsFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setPanelFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

internal fun queueSeek(
    scope: CoroutineScope,
    queuedSeekTo: MutableLongState,
    displayMs: MutableLongState,
    lastSeekRequestTs: MutableLongState,
    seekQueueJob: MutableState<Job?>,
    player: ExoPlayer,
    durationMs: MutableLongState,
    targetMs: Long,
) {
    // Sets the pending target and the displayed position together, so the UI shows the target at
    // once while the real seek waits for the debounce.
    queuedSeekTo.longValue = targetMs
    displayMs.longValue = targetMs
    lastSeekRequestTs.longValue = System.currentTimeMillis()
    // Cancelling the earlier job means only the last target of a burst reaches the player.
    seekQueueJob.value?.cancel()
    seekQueueJob.value = scope.launch {
        // Short debounce so rapid requests collapse into a single seek
        delay(200)
        val target = queuedSeekTo.longValue
        // A negative value marks that no seek is pending; it is the same -1 that is written after
        // a seek completes.
        if (target < 0L) return@launch
        val dur = durationMs.longValue
        // With a known duration the target is clamped into 0..duration; with a duration of 0 or
        // less, only negative targets are raised to 0. Example: a target of 95000 with a duration
        // of 90000 seeks to 90000.
        player.seekTo(if (dur > 0L) target.coerceIn(0L, dur) else target.coerceAtLeast(0L))
        // Only queuedSeekTo is cleared here; displayMs keeps the last target.
        queuedSeekTo.longValue = -1L
    }
}

// ── Player'ı güvenli şekilde sonlandır ───────────────────────────────────────

internal fun stopAndReleasePlayer(playerReleased: AtomicBoolean, player: ExoPlayer) {
    // compareAndSet lets only the first caller run the shutdown, and later calls from any thread
    // do nothing. Each player call sits in runCatching so that one failure does not skip the rest.
    // The last call is repeated on the main looper 120 ms later.
    if (playerReleased.compareAndSet(false, true)) {
        runCatching { player.playWhenReady = false }
        runCatching { player.stop() }
        runCatching { player.clearMediaItems() }
        runCatching { player.release() }
        Handler(Looper.getMainLooper()).postDelayed({
            runCatching { player.release() }
        }, 120)
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
// YARDIMCI FONKSİYONLAR (state güncellemeleri için)
// ═══════════════════════════════════════════════════════════════════════════════

internal fun setFocusTarget(
    lastFocusedChannel: MutableState<FocusRequester?>,
    lastFocusedType: MutableState<String?>,
    focusNonce: MutableIntState,
    requester: FocusRequester,
    type: String
) {
    // Bumps the nonce after storing the requester and its type, so a consumer can request focus
    // again even when the same requester is stored twice.
    lastFocusedChannel.value = requester
    lastFocusedType.value = type
    focusNonce.intValue += 1
}

internal fun getSeekPosition(player: ExoPlayer, displayMs: MutableLongState): Long {
    // A non-negative value in the passed state takes priority over the player's own reading, so
    // while a seek is pending the reported position is its target.
    val queued = displayMs.longValue
    return if (queued >= 0L) queued else player.currentPosition
}

// ═══════════════════════════════════════════════════════════════════════════════
// CONTROLS VISIBILITY
// ═══════════════════════════════════════════════════════════════════════════════

private fun showControls(
    scope: CoroutineScope,
    isLocked: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>,
    hideControlsJob: MutableState<Job?>,
    playPauseFocusRequester: MutableState<FocusRequester>,
    isBuffering: MutableState<Boolean>,
    trackWarning: MutableState<String>,
    focusPlayPauseOnShow: MutableState<Boolean>
) {
    // A locked screen never shows controls.
    if (getFlagStateA(isLocked)) return
    restartHideTimer(scope, controlsVisible, hideControlsJob) {
        getFlagStateA(isBuffering) || getStringFromState(trackWarning).isNotEmpty()
    }
}

/**
 * The six-holder form the first commit's ControlsVisibilityCheck calls: shows the controls and
 * restarts the same four-second hide timer, noting when it runs out in hideAtMs. The timer ends
 * without hiding while either panel flag is set. focusPlayPauseOnShow is not read, as in the form
 * above.
 */
internal fun showControls(
    scope: CoroutineScope,
    hideControlsJob: MutableState<Job?>,
    controlsVisible: MutableState<Boolean>,
    hideAtMs: MutableState<Long>,
    sidePanelShown: MutableState<Boolean>,
    overlayShown: MutableState<Boolean>,
    focusPlayPauseOnShow: MutableState<Boolean>
) {
    hideAtMs.value = System.currentTimeMillis() + 4000
    restartHideTimer(scope, controlsVisible, hideControlsJob) {
        getEnabledFlag(sidePanelShown) || getFlagStateB(overlayShown)
    }
}

private fun restartHideTimer(
    scope: CoroutineScope,
    controlsVisible: MutableState<Boolean>,
    hideControlsJob: MutableState<Job?>,
    keepShown: () -> Boolean
) {
    // Each call restarts the four-second timer by cancelling the previous job, so repeated input
    // keeps the controls visible.
    setVisibleFlag(controlsVisible, true)
    hideControlsJob.value?.cancel()
    hideControlsJob.value = scope.launch {
        delay(4000)
        // The timer ends without hiding while keepShown holds, and it does not run again. The
        // controls stay until another call starts a new timer.
        if (!getVisibleFlag(controlsVisible)) return@launch
        if (keepShown()) return@launch
        // Yalnızca yeterli süre eylemsiz kalındıysa gizle
        setVisibleFlag(controlsVisible, false)
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
// HIZIN KADEMELERİ
// Bas-tut devam ettikçe hız otomatik artar: 5s → 10s → 20s → 30s/sn
// Bırakınca tüm state sıfırlanır.
// ═══════════════════════════════════════════════════════════════════════════════

internal fun startAcceleratingSeek(
    scope: CoroutineScope,
    acceleratingSeekJob: MutableState<Job?>,
    seekDirection: MutableIntState,
    lastSeekStepTs: MutableLongState,
    seekCount: MutableIntState,
    player: ExoPlayer,
    queuedSeekTo: MutableLongState,
    durationMs: MutableLongState,
    displayMs: MutableLongState,
    lastSeekRequestTs: MutableLongState,
    seekQueueJob: MutableState<Job?>,
    seekOffsetMs: MutableLongState,
    isRewinding: MutableState<Boolean>,
    isFastForwarding: MutableState<Boolean>,
    seekCountState: MutableState<Int>,
    seekingState: MutableState<Boolean>,
    seekDirectionState: MutableState<Int>,
    seekTargetState: MutableState<Int>,
    rewTickerState: MutableState<Job?>,
    ffTickerState: MutableState<Job?>,
    isForward: Boolean
) {
    // The step in seconds grows with the steps taken: counts 0–4 give 5, counts 5–14 give 10,
    // counts 15–29 give 20, and 30 or more give 30.
    fun seekDelta(count: Int): Int = when {
        count < 5 -> 5
        count < 15 -> 10
        count < 30 -> 20
        else -> 30
    }

    // Cancelling first keeps a single loop driving the seek even when the key-down event repeats.
    acceleratingSeekJob.value?.cancel()

    val dir = if (isForward) 1 else -1
    val now = System.currentTimeMillis()
    // A direction change or a pause of over a second restarts the acceleration
    if (seekDirection.intValue != dir || (now - lastSeekStepTs.longValue) > 1000L) {
        seekCount.intValue = 0
    }
    seekDirection.intValue = dir

    acceleratingSeekJob.value = scope.launch {
        var isFirst = true
        while (isActive) {
            val stepSec = seekDelta(seekCount.intValue)

            // UI Animasyon Durumlarını Güncelle
            seekCountState.value = seekCount.intValue
            seekingState.value = true
            seekDirectionState.value = if (isForward) 1 else -1
            seekTargetState.value = stepSec

            // The first step waits 400 ms after the UI state is posted, so a short press that is
            // followed by stopAcceleratingSeek within that time queues no seek at all.
            if (isFirst) {
                delay(400)
                if (!isActive) break
                isFirst = false
            }
            // The count rises once per step, so steps one to five move 5 s each and the sixth step
            // moves 10 s.
            seekCount.intValue++
            lastSeekStepTs.longValue = System.currentTimeMillis()
            if (isForward) {
                setFlagState(isFastForwarding, true)
            } else {
                setFlagState(isRewinding, true)
            }

            val maxMs = durationMs.longValue
            // The position is read from queuedSeekTo while a seek is still pending, and from the
            // player otherwise. Each step therefore builds on the last target rather than on a
            // position the player has not yet reached.
            val currentMs = getSeekPosition(player, queuedSeekTo)
            // Example: at 88000 ms with a duration of 90000, a forward 5 s step targets 90000. A
            // backward step from 3000 ms targets 0.
            val targetMs = if (isForward) {
                val forwardMs = currentMs + stepSec * 1000L
                if (maxMs > 0L) forwardMs.coerceAtMost(maxMs) else forwardMs
            } else {
                (currentMs - stepSec * 1000L).coerceAtLeast(0L)
            }
            // Adds the clamped movement, not the nominal step, so at the start or end of the media
            // the offset grows by less or not at all.
            seekOffsetMs.longValue += targetMs - currentMs
            queueSeek(scope, queuedSeekTo, displayMs, lastSeekRequestTs, seekQueueJob, player, durationMs, targetMs)

            // Steps come faster as they grow larger: 1200 ms at 5 s, 1000 at 10 s, 800 at 20 s and
            // 600 at 30 s. Every wait is longer than the 200 ms debounce in queueSeek, so each
            // step reaches the player as its own seek.
            val delayMs = when {
                stepSec <= 5 -> 1200L
                stepSec <= 10 -> 1000L
                stepSec <= 20 -> 800L
                stepSec <= 60 -> 600L
                else -> 400L
            }
            delay(delayMs)
        }
    }
}

internal fun stopAcceleratingSeek(
    scope: CoroutineScope,
    acceleratingSeekJob: MutableState<Job?>,
    lastSeekRequestTs: MutableLongState,
    seekResetJob: MutableState<Job?>,
    isRewinding: MutableState<Boolean>,
    isFastForwarding: MutableState<Boolean>,
    seekDirection: MutableIntState,
    seekCount: MutableIntState,
) {
    // Stops the step loop at once. The rewind and fast-forward flags, the direction and the count
    // are cleared only after 300 ms, by a job that the next call cancels.
    acceleratingSeekJob.value?.cancel()
    acceleratingSeekJob.value = null

    lastSeekRequestTs.longValue = System.currentTimeMillis()
    seekResetJob.value?.cancel()
    seekResetJob.value = scope.launch {
        delay(300)
        setFlagState(isRewinding, false)
        setFlagState(isFastForwarding, false)

        // Zeroing the direction and count makes the next press start again at 5 s steps, whatever
        // the one-second rule in startAcceleratingSeek would decide.
        seekDirection.intValue = 0
        seekCount.intValue = 0
    }
}

/**
 * What the OK-held seek keeps that the player controls hand in no holder for (theirs are flags,
 * counts and times): its jobs, the pending target, the last request time, the rewind and
 * fast-forward flags and the step shown. The controls of one player are shown at a time.
 */
internal object SelectSeekState {
    val seekJob = mutableStateOf<Job?>(null)
    val seekQueueJob = mutableStateOf<Job?>(null)
    val seekResetJob = mutableStateOf<Job?>(null)
    val queuedSeekTo = mutableLongStateOf(-1L)
    val lastSeekRequestTs = mutableLongStateOf(0L)
    val isRewinding = mutableStateOf(false)
    val isFastForwarding = mutableStateOf(false)
    val seekTargetState = mutableStateOf(0)
    var tap: () -> Unit = {}
}

/**
 * OK pressed on a seek button (SeekKeyHandler: back, SeekKeyHandlerAlt: forward): starts the
 * accelerating seek; the key's repeats while keyHeld is set leave it running. The holders are the
 * player controls' (VideoPlayerControlsLambda), in the order and with the types the handlers hand
 * them in: seekAnchor is the direction, lastKeyTimeMs the time of the last step, seekStep the
 * offset moved, seekPositionMs the shown position (and seekVisible the seeking flag). tap is the
 * button's click (10 s back or forward) that a short press runs on release.
 */
@Suppress("UNUSED_PARAMETER")
internal fun onSelectKeyDown(
    scope: CoroutineScope,
    keyHeld: MutableState<Boolean>,
    seekAnchor: MutableIntState,
    seekStep: MutableLongState,
    seekCount: MutableIntState,
    player: ExoPlayer,
    lastKeyTimeMs: MutableLongState,
    seekStartMs: MutableLongState,
    seekPositionMs: MutableLongState,
    durationMs: MutableLongState,
    bufferedMs: MutableState<Boolean>,
    hideJobMs: MutableLongState,
    controlsVisible: MutableState<Any?>,
    seekVisible: MutableState<Any?>,
    seekDirection: MutableState<Any?>,
    settingsVisible: MutableState<Any?>,
    isPlaying: MutableState<Any?>,
    isPlayingFlag: MutableState<Any?>,
    seekPendingMs: MutableState<Any?>,
    playbackRequested: MutableState<Any?>,
    isForward: Boolean
) {
    if (keyHeld.value) return
    keyHeld.value = true
    SelectSeekState.tap = { seekControlsBy(player, seekPositionMs, lastKeyTimeMs, if (isForward) 10_000L else -10_000L, seekStartMs.longValue) }
    @Suppress("UNCHECKED_CAST")
    startAcceleratingSeek(
        scope, SelectSeekState.seekJob, seekAnchor, lastKeyTimeMs, seekCount, player, SelectSeekState.queuedSeekTo,
        durationMs, seekPositionMs, SelectSeekState.lastSeekRequestTs, SelectSeekState.seekQueueJob, seekStep,
        SelectSeekState.isRewinding, SelectSeekState.isFastForwarding, seekCount, seekVisible as MutableState<Boolean>,
        seekAnchor, SelectSeekState.seekTargetState, SelectSeekState.seekJob, SelectSeekState.seekJob, isForward
    )
}

/**
 * OK released on a seek button: clears keyHeld and stops the accelerating seek that
 * onSelectKeyDown started; seekAnchor (the direction) and seekCount are zeroed shortly after. A
 * short press, released before the first step (400 ms) left seekCount at 0, runs the button's click.
 */
@Suppress("UNUSED_PARAMETER")
internal fun onSelectKeyUp(
    scope: CoroutineScope,
    keyHeld: MutableState<Boolean>,
    seekStep: MutableLongState,
    isLoading: MutableState<Any?>,
    seekPendingMs: MutableState<Any?>,
    playbackRequested: MutableState<Any?>,
    seekAnchor: MutableIntState,
    seekCount: MutableIntState
) {
    keyHeld.value = false
    if (seekCount.intValue == 0) SelectSeekState.tap()
    stopAcceleratingSeek(
        scope, SelectSeekState.seekJob, SelectSeekState.lastSeekRequestTs, SelectSeekState.seekResetJob,
        SelectSeekState.isRewinding, SelectSeekState.isFastForwarding, seekAnchor, seekCount
    )
}

// ── Video bilgisi güncelle ────────────────────────────────────────────────────

internal fun updateVideoInfo(
    videoResolution: MutableState<String>,
    videoFrameRate: MutableFloatState,
    videoCodec: MutableState<String>,
    audioLabel: MutableState<String>,
    bitrateKbps: MutableIntState,
    player: ExoPlayer
) {
    // The resolution text stays empty until the player reports a positive width and height, for
    // example 1920x1080.
    val size = player.videoSize
    val resText = if (size.width > 0 && size.height > 0) "${size.width}x${size.height}" else ""
    videoResolution.value = resText

    val videoFmt = player.videoFormat
    // The frame rate is filled only once, and after a positive value is stored later calls leave
    // it alone. The format's rate is preferred; the selected video tracks are searched only when
    // that rate is missing or zero.
    if (videoFrameRate.floatValue <= 0f) {
        val formatRate = videoFmt?.frameRate ?: 0f
        if (formatRate > 0f) {
            videoFrameRate.floatValue = formatRate
        } else {
            val trackRate = player.currentTracks.groups
                .filter { it.type == C.TRACK_TYPE_VIDEO }
                .flatMap { group ->
                    (0 until group.length).filter { group.isTrackSelected(it) }.map { group.getTrackFormat(it) }
                }
                .map { it.frameRate }
                .firstOrNull { it > 0f } ?: 0f
            if (trackRate > 0f) {
                videoFrameRate.floatValue = trackRate
            }
        }
    }

    // Each video group with a selected track overwrites videoCodec, so with several such groups
    // the last one wins. Groups without a selection leave the value unchanged.
    player.currentTracks.groups
        .filter { it.type == C.TRACK_TYPE_VIDEO }
        .forEach { group ->
            val index = (0 until group.length).firstOrNull { group.isTrackSelected(it) } ?: return@forEach
            val format = group.getTrackFormat(index)
            val mimeType = format.sampleMimeType.orEmpty()
            // Unmatched types use the upper-cased codecs string, or else the mime type without its
            // video/ prefix. For example, video/x-foo with no codecs becomes X-FOO.
            videoCodec.value = when {
                mimeType.contains("hevc", true) || mimeType.contains("h265", true) -> "HEVC"
                mimeType.contains("avc", true) || mimeType.contains("h264", true) -> "H.264"
                mimeType.contains("av01", true) || mimeType.contains("av1", true) -> "AV1"
                mimeType.contains("vp9", true) -> "VP9"
                mimeType.contains("vp8", true) -> "VP8"
                mimeType.contains("mpeg2", true) || mimeType.contains("mp2v", true) -> "MPEG2"
                else -> format.codecs?.takeIf { it.isNotEmpty() }?.uppercase(Locale.ROOT)
                    ?: mimeType.removePrefix("video/").uppercase(Locale.ROOT)
            }
        }

    // Only the first audio group that has a selected track is read.
    val audioFmt = player.currentTracks.groups
        .filter { it.type == C.TRACK_TYPE_AUDIO }
        .firstNotNullOfOrNull { group ->
            (0 until group.length).firstOrNull { group.isTrackSelected(it) }?.let { group.getTrackFormat(it) }
        }
    audioLabel.value = if (audioFmt != null) {
        val mime = audioFmt.sampleMimeType?.lowercase(Locale.getDefault()) ?: ""
        val codecLabel = when {
            // eac3-joc is tested before eac3, eac3 before ac3, and dts-hd before dts, because each
            // shorter name is contained in the longer one.
            mime.contains("eac3-joc") -> "Dolby Atmos"
            mime.contains("eac3") -> "Dolby Digital Plus"
            mime.contains("ac3") -> "Dolby Digital"
            mime.contains("dts-hd") -> "DTS-HD"
            mime.contains("dts") -> "DTS"
            mime.contains("mp4a-latm") || mime.contains("aac") -> "AAC"
            mime.contains("opus") -> "Opus"
            mime.contains("flac") -> "FLAC"
            mime.contains("mpeg") || mime.contains("mp3") -> "MP3"
            else -> audioFmt.codecs ?: ""
        }
        // Example: AAC with two channels gives "AAC 2.0 Stereo". Empty parts are dropped before
        // joining, so an unknown mime type with no codecs and zero channels gives an empty label.
        val channelLabel = when (audioFmt.channelCount) {
            1 -> "1.0 Mono"
            2 -> "2.0 Stereo"
            6 -> "5.1"
            8 -> "7.1"
            else -> if (audioFmt.channelCount > 0) "${audioFmt.channelCount}.0" else ""
        }
        listOf(codecLabel, channelLabel).filter { it.isNotEmpty() }.joinToString(" ")
    } else ""

    // Non-positive format bitrates count as 0.
    val videoBitrate = player.videoFormat?.bitrate?.takeIf { it > 0 } ?: 0
    val audioBitrate = player.audioFormat?.bitrate?.takeIf { it > 0 } ?: 0
    var totalBitrate = videoBitrate + audioBitrate
    // Fall back to the bitrates of the selected tracks
    if (totalBitrate <= 0) {
        // When neither format has a positive bitrate, the selected tracks of every selected group
        // are summed. Any exception during this scan is swallowed, and the fallback then adds only
        // what it had summed before the failure.
        try {
            for (group in player.currentTracks.groups) {
                if (group.isSelected) {
                    for (i in 0 until group.length) {
                        if (group.isTrackSelected(i)) {
                            val trackBitrate = group.getTrackFormat(i).bitrate
                            if (trackBitrate > 0) {
                                totalBitrate += trackBitrate
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
    // Only a positive total replaces the stored value, so a missing reading keeps the previous
    // figure. The sum is read in bits per second from the formats and stored in kilobits per second.
    if (totalBitrate > 0) {
        bitrateKbps.intValue = totalBitrate / 1000
    }
}

// ── Subtitle Style Helper ─────────────────────────────────────────────────────

internal fun applySubtitleStyle(
    view: SubtitleView,
    color: String, bg: String, size: String, pos: String, bold: Boolean, font: String
) {
    val newState = SubtitleStyleState(color, bg, size, pos, bold, font)
    // The full set of options is stored in the view's tag and compared with ==, so repeated calls
    // change the view only when some option differs.
    if ((view.tag as? SubtitleStyleState) == newState) return // identical style already applied — skip

    view.tag = newState

    // An unrecognized color name falls back to white.
    val textColor = when (color) {
        "Sarı"     -> android.graphics.Color.YELLOW
        "Turkuaz"  -> android.graphics.Color.CYAN
        "Yeşil"    -> android.graphics.Color.GREEN
        "Kırmızı"  -> android.graphics.Color.RED
        "Mavi"     -> android.graphics.Color.BLUE
        else       -> android.graphics.Color.WHITE
    }
    // An unrecognized background falls back to black at alpha 128 of 255, which is about half
    // transparent.
    val bgColor = when (bg) {
        "Siyah" -> android.graphics.Color.BLACK
        "Gri"   -> android.graphics.Color.GRAY
        "Yok"   -> android.graphics.Color.TRANSPARENT
        else    -> android.graphics.Color.argb(128, 0, 0, 0)
    }
    val typeface = when (font) {
        "Serif"     -> android.graphics.Typeface.SERIF
        "Sans"      -> android.graphics.Typeface.SANS_SERIF
        "Monospace" -> android.graphics.Typeface.MONOSPACE
        else        -> android.graphics.Typeface.DEFAULT
    }
    // With bold set, a bold variant of the chosen family is created; otherwise the family is used
    // as it is.
    val baseTypeface   = if (bold) android.graphics.Typeface.create(typeface, android.graphics.Typeface.BOLD)
                         else typeface
    // The window color is transparent and text gets a black outline, so behind the text only the
    // per-line background shows.
    val style = CaptionStyleCompat(
        textColor,
        bgColor,
        android.graphics.Color.TRANSPARENT,
        CaptionStyleCompat.EDGE_TYPE_OUTLINE,
        android.graphics.Color.BLACK,
        baseTypeface
    )
    view.setStyle(style)

    // Example: an unmatched size gives 0.065, which is about 65 px of text on a 1000 px tall view.
    val sizeMult = when (size) {
        "Büyük"   -> 0.08f
        "Küçük"   -> 0.05f
        "Çok Küçük" -> 0.04f
        "Çok Büyük" -> 0.10f
        else      -> 0.065f
    }
    // Fraction of the view height, ignoring its padding
    view.setFractionalTextSize(sizeMult, true)

    // Larger fractions lift the text further above the bottom edge; an unmatched position uses
    // 0.08.
    val paddingFraction = when (pos) {
        "Üst"      -> 0.75f
        "Orta"     -> 0.4f
        "Orta-Alt" -> 0.12f
        "Daha Alt" -> 0.035f
        "En Alt"   -> 0.0f
        else       -> 0.08f // "Alt" → varsayılan
    }
    view.setBottomPaddingFraction(paddingFraction)
    // Clearing the view's own padding leaves the bottom padding fraction as the only offset that
    // places the text.
    view.setPadding(0, 0, 0, 0)
}
