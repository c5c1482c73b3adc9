/*
 * Runs one ExoPlayer for live TV and holds the category and channel state that the live screen
 * shows. Playback starts through playLive or playTimeshiftAt, which build a stream URL and pass it
 * to playStream. playStream filters out duplicate calls, rebuilds the player when the buffer
 * preference has changed, resets per-stream statistics and hands the actual load to
 * startPlayStreamLoad. The shared playerListener turns player events into Compose state (state,
 * codecs, resolution, bitrate), schedules first-frame nudges and runs the error recovery chain
 * together with armStartTimeout. Category data flows from fetchCategories and
 * loadChannelsForCategory into rawCategories, categoryStreamsCache and streamList, and onCleared
 * releases the player, locks and registrations made during construction.
 */
package com.ralrizo.mertstreamtv.player

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import android.view.Display
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.epg.EpgManager
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.EpgListing
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import com.ralrizo.mertstreamtv.ui.theme.applyDefaultTrackPreferences
import com.ralrizo.mertstreamtv.utils.AFRHelper
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Extends AndroidViewModel so the Application is available for preferences, system services and
 * player construction; the companion object defines the grouped category id scheme used by the
 * multi-account lists.
 */
class LivePlayerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created once and passed to every player that createExoPlayer builds, so the tunneling and
     * audio settings placed on it here, in applyAudioPreferences and in the listener are kept when
     * the player is rebuilt.
     */
    private val trackSelector: DefaultTrackSelector = DefaultTrackSelector(application).apply {
        val builder = buildUponParameters()
        // Tunneling is read only here at construction; playStream compares it with the preference
        // on every call and rebuilds the parameters only when the two differ.
        builder.setTunnelingEnabled(PrefsHelper.getTunnelingEnabled(application))

        // MP3 canlı yayınları düzeltmek için
        builder.setAllowAudioMixedMimeTypeAdaptiveness(true)
        builder.setAllowAudioMixedSampleRateAdaptiveness(true)

        // setParameters replaces the whole parameter set, which is why every later change starts
        // from buildUponParameters to keep the earlier settings.
        setParameters(builder.build())
    }

    // Oynatıcının oluşturulduğu tampon süresi (ms); değişirse oynatıcı yeniden oluşturulur
    private var playerVersion = PrefsHelper.getBufferSizeMs(application)

    /**
     * Used only for the 800 ms duplicate-call filter in playStream, together with
     * lastPlayCallTime; it is kept apart from currentStreamUrl, which drives retries.
     */
    var currentUrl = ""
    /**
     * Wall-clock millis of the last playStream call that got past the duplicate filter; it is
     * updated together with currentUrl.
     */
    private var lastPlayCallTime = 0L

    /**
     * Evaluated once at construction: the Build.HARDWARE checks run first, /proc/cpuinfo is read
     * only when they fail, and a read error gives false.
     */
    private val isAmlogic: Boolean = run {
        val a = Build.HARDWARE.contains("amlogic", ignoreCase = true) ||
            Build.HARDWARE.contains("meson",   ignoreCase = true)
        if (a) true else try {
            File("/proc/cpuinfo").readText().contains("meson", ignoreCase = true)
        } catch (e: Exception) { false }
    }

    /**
     * True only when the SDK level is 34 or higher and one of the model strings matches; any
     * exception during the checks, including the cpuinfo read, makes the result false.
     */
    val isTvBox34: Boolean = run {
        val sdk34 = Build.VERSION.SDK_INT >= 34
        val s905x4 = try {
            // Build.SOC_MODEL exists only from API 31, so older devices get an empty string here
            // and depend on the other fields.
            val socModel = if (Build.VERSION.SDK_INT >= 31) Build.SOC_MODEL else ""
            socModel.contains("S905X4", ignoreCase = true) ||
            Build.HARDWARE.contains("s905x4", ignoreCase = true) ||
            Build.BOARD.contains("s905x4", ignoreCase = true) ||
            Build.MODEL.contains("s905x4", ignoreCase = true) ||
            File("/proc/cpuinfo").readText().contains("s905x4", ignoreCase = true)
        } catch (e: Exception) { false }
        sdk34 && s905x4
    }

    /**
     * Checks Build.HARDWARE first, then Build.BOARD, and only then /proc/cpuinfo; the when stops
     * at the first branch that matches, and a failed file read gives false. Matching is by
     * substring, so any value that merely contains one of the strings counts.
     */
    private val isClearKeyDevice: Boolean = run {
        val hw  = Build.HARDWARE
        when {
            hw.contains("realtek", ignoreCase = true) ||
            hw.contains("rtd",     ignoreCase = true) -> true
            Build.BOARD.contains("realtek", ignoreCase = true) ||
            Build.BOARD.contains("rtd",     ignoreCase = true) -> true
            else -> try {
                val cpu = File("/proc/cpuinfo").readText()
                cpu.contains("realtek", ignoreCase = true) ||
                cpu.contains("rtd",     ignoreCase = true)
            } catch (e: Exception) { false }
        }
    }

    /**
     * Compose-observable flag that playStream raises when a stream starts muted, so the UI can
     * show loading while startMutedPlayback runs.
     */
    var isLoadingState by mutableStateOf(false)

    /**
     * Starts true so no nudge is scheduled before the first stream. stopPlayer and playStream set
     * it to false, onRenderedFirstFrame sets it back to true, and while it is false a READY state
     * schedules scheduleFirstFrameNudge.
     */
    var firstFrameRendered = true

    // createExoPlayer() bunları doldurduğu için playerState'ten önce tanımlanmalı
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Created and acquired in createExoPlayer; onCleared releases each lock only if it is still
     * held.
     */
    private var wifiLock: WifiManager.WifiLock? = null
    /**
     * Set by the renderers factory only when audio sync is enabled; restartForAudioFix copies its
     * delayBytes into skipBytesRemaining before it restarts playback.
     */
    var audioSyncProcessor: AudioSyncDelayProcessor? = null

    // Amlogic MP3 ses düzeltmesi yalnızca bir kez uygulanır
    var isMp3FixApplied = false

    /**
     * Becomes true on the first track change that has an audio or text group, so
     * applyDefaultTrackPreferences runs once per stream; playStream resets it for every new URL.
     */
    private var tracksReady = false

    // restartForAudioFix()'ten gelen yeniden başlatmada yenileme hızı ayarı atlanır
    private var amlogicStopPending = false

    /**
     * Counts nudge attempts for the current stream; scheduleFirstFrameNudge refuses to start once
     * it reaches 3, and a rendered frame, stopPlayer or a new play call resets it to 0.
     */
    internal var nudgeAttempts = 0
    /**
     * Only one nudge loop runs at a time: scheduling a new one cancels this job, and
     * onRenderedFirstFrame cancels it as well.
     */
    private var firstFrameNudgeJob: Job? = null

    /**
     * Zero means no override is active; onCleared and stopWithTiming reset the display rate
     * through AFRHelper only when the value is above zero, then set it back to zero.
     */
    internal var refreshRateOverride: Float = 0f

    /**
     * Retry attempts for the current stream. It is reset on STATE_READY and on a new URL, and
     * onPlayerError increments it before each delayed re-prepare and compares it with the
     * threshold it computes there.
     */
    private var retryCount = 0

    @Volatile
    var mutedStartTime: Long? = null
    internal var pendingSeekPosition: Long? = null

    /**
     * playStream sets this to true together with volume 0 before it launches startMutedPlayback
     * for a muted start.
     */
    @Volatile
    var startMuted = false

    /**
     * At most one FPS tracker runs: onIsPlayingChanged cancels the old job before starting a new
     * one and clears it when playback stops; onCleared also cancels it.
     */
    private var fpsTrackerJob: Job? = null

    /**
     * One instance is attached to every player that createExoPlayer builds, so its callbacks
     * always refer to the current player through the player property.
     */
    private val playerListener = object : Player.Listener {
        // Does nothing unless the isAmlogicFixEnabled preference is on and the batch includes a
        // track change. It first matches the display refresh rate to the video frame rate, then
        // applies the one-time MP3 audio adjustment.
        override fun onEvents(player: Player, events: Player.Events) {
            val app = getApplication<Application>()
            if (!PrefsHelper.isAmlogicFixEnabled(app) || !events.contains(Player.EVENT_TRACKS_CHANGED)) return

            // Takes the first video format across all groups, whether selected or not; if its
            // frameRate is not positive, the refresh rate is left alone.
            val videoFormat = player.currentTracks.groups
                .flatMap { group -> (0 until group.length).map { group.getTrackFormat(it) } }
                .firstOrNull { it.sampleMimeType?.startsWith("video/") == true }
            // restartForAudioFix sets amlogicStopPending, so the first track change after the
            // restart uses up the flag and skips the refresh-rate switch.
            if (amlogicStopPending) {
                amlogicStopPending = false
            } else if (videoFormat != null && videoFormat.frameRate > 0f) {
                // frameRate is a float such as 25.0 or 29.97 and goes straight to the display mode
                // search.
                setDisplayRefreshRate(app, videoFormat.frameRate)
            }

            val groups = player.currentTracks.groups
            // With no groups there is nothing to check for MP3.
            if (groups.isEmpty()) return
            for (group in groups) {
                if (group.type != C.TRACK_TYPE_AUDIO) continue
                // An exact match on audio/mpeg, the MIME type the log messages below treat as MP3.
                val hasMp3 = (0 until group.length).any { group.getTrackFormat(it).sampleMimeType == "audio/mpeg" }
                if (!hasMp3) continue
                // isMp3FixApplied stops this from repeating on every track change, and playStream
                // clears it for each new stream. When isAmlogic is true, calling
                // setPreferredAudioMimeTypes with no arguments empties the list that
                // applyAudioPreferences set, so that list stops steering audio selection.
                if (!isMp3FixApplied) {
                    isMp3FixApplied = true
                    if (isAmlogic) {
                        val builder = trackSelector.buildUponParameters()
                        builder.setPreferredAudioMimeTypes()
                        builder.setAllowAudioMixedDecoderSupportAdaptiveness(true)
                        trackSelector.setParameters(builder.build())
                        Log.d("AmlogicAudioFix", "MP3 detected — cleared preferredAudioMimeTypes (Amlogic, once)")
                        // Both branches return after the first audio group that has MP3, so later
                        // groups are never checked.
                        return
                    }
                    Log.d("AmlogicAudioFix", "MP3 detected on non-Amlogic — keeping explicit preferred list")
                }
                return
            }
        }

        // Every state is copied into playbackState. Reaching READY ends the start watch, clears
        // the retry count and the error, and refreshes the bitrate and FPS statistics.
        override fun onPlaybackStateChanged(playbackState: Int) {
            this@LivePlayerViewModel.playbackState.value = playbackState
            if (playbackState == Player.STATE_READY) {
                retryCount = 0
                setPlaybackError(null)
                // Cancelling startTimeoutJob ends the watch that armStartTimeout started for this
                // load.
                startTimeoutJob?.cancel()
                updateTrackStats()
                // ExoPlayer hazır — ilk frame bekleniyor, nudge başlat
                if (!firstFrameRendered) {
                    scheduleFirstFrameNudge()
                }
            }
        }

        override fun onRenderedFirstFrame() {
            // Video başladı — nudge durduruldu
            firstFrameRendered = true
            nudgeAttempts = 0
            firstFrameNudgeJob?.cancel()
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // A zero width or height means no size is known yet, so the resolution shows as an
            // empty string; 1920 by 1080 becomes '1920x1080'.
            val res = if (videoSize.width > 0 && videoSize.height > 0) {
                "${videoSize.width}x${videoSize.height}"
            } else ""

            videoResolution.value = res
            updateTrackStats()
        }

        // _isPlaying starts true, so the UI reports playing until the first change arrives. The
        // FPS tracker runs only while playing: it is started again on each true and cancelled on
        // false.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            this@LivePlayerViewModel._isPlaying.value = isPlaying
            if (isPlaying) {
                fpsTrackerJob?.cancel()
                fpsTrackerJob = viewModelScope.launch {
                    runFpsTracker(this@LivePlayerViewModel)
                }
                return
            }
            fpsTrackerJob?.cancel()
            fpsTrackerJob = null
        }

        override fun onTracksChanged(tracks: Tracks) {
            // The parameter is shadowed by its group list; the rest of the method works only on
            // that list.
            val tracks = tracks.groups
            // İlk track yüklemesinde tercihleri uygula
            if (!tracksReady && tracks.isNotEmpty()) {
                // Waits for a change that has an audio or text group, so a first update with only
                // video does not use up the one-time call.
                val hasContent = tracks.any { it.type == C.TRACK_TYPE_AUDIO || it.type == C.TRACK_TYPE_TEXT }
                if (hasContent) {
                    tracksReady = true
                    // Uses the player property, so the preferences always apply to the current
                    // player instance.
                    applyDefaultTrackPreferences(getApplication<Application>(), player)
                }
            }

            // Labels the codec of the selected video track. The checks run in order, so video/avc
            // becomes 'H.264'. Unknown types use the upper-cased codecs string, or the part after
            // 'video/' when codecs is empty; video/x-foo without codecs becomes 'X-FOO'.
            var videoCodecFound = ""
            tracks.forEach { trackGroup ->
                if (trackGroup.type == C.TRACK_TYPE_VIDEO && trackGroup.isSelected) {
                    for (i in 0 until trackGroup.length) {
                        if (trackGroup.isTrackSelected(i)) {
                            val format = trackGroup.getTrackFormat(i)
                            val mime = format.sampleMimeType.orEmpty()
                            val codecAlt = format.codecs

                            videoCodecFound = when {
                                mime.contains("hevc", ignoreCase = true) ||
                                mime.contains("h265", ignoreCase = true) -> "HEVC"
                                mime.contains("avc",  ignoreCase = true) ||
                                mime.contains("h264", ignoreCase = true) -> "H.264"
                                mime.contains("av01", ignoreCase = true) ||
                                mime.contains("av1",  ignoreCase = true) -> "AV1"
                                mime.contains("vp9",  ignoreCase = true) -> "VP9"
                                mime.contains("vp8",  ignoreCase = true) -> "VP8"
                                mime.contains("mpeg2",ignoreCase = true) ||
                                mime.contains("mp2v", ignoreCase = true) -> "MPEG2"
                                else -> codecAlt?.takeIf { it.isNotEmpty() }?.uppercase()
                                    ?: mime.substringAfter("video/").uppercase()
                            }
                            // return@forEach only leaves this group's lambda and the loop goes on
                            // with later groups, so when several video groups are selected the
                            // last one sets the label.
                            return@forEach // Seçili track bulundu, sonraki gruba geç
                        }
                    }
                }
            }
            videoCodec.value = videoCodecFound

            // The same scan for audio, with the same rule that the last selected group wins.
            var audioCodecFound = ""
            tracks.forEach { trackGroup ->
                if (trackGroup.type == C.TRACK_TYPE_AUDIO && trackGroup.isSelected) {
                    for (i in 0 until trackGroup.length) {
                        if (trackGroup.isTrackSelected(i)) {
                            val format = trackGroup.getTrackFormat(i)
                            val mime = format.sampleMimeType.orEmpty()
                            val codecAlt = format.codecs

                            // Öncelik sırası: spesifik → genel → codecs alanı
                            audioCodecFound = when {
                                // Order matters. audio/mp4a-latm gives 'AAC', and audio/eac3 gives
                                // 'EAC3' because it does not contain 'audio/ac3'. Anything
                                // unmatched falls back to the codecs string or the part after
                                // 'audio/'.
                                mime.contains("audio/mpeg-L3", ignoreCase = true) ||
                                mime.contains("audio/mpeg",    ignoreCase = true) -> "MP3"
                                mime.contains("audio/ac3",     ignoreCase = true) ||
                                mime.contains("audio/ac-3",    ignoreCase = true) -> "AC3"
                                mime.contains("audio/eac3",    ignoreCase = true) ||
                                mime.contains("audio/eac-3",   ignoreCase = true) -> "EAC3"
                                mime.contains("audio/mp4a-latm", ignoreCase = true) ||
                                mime.contains("audio/aac",     ignoreCase = true) -> "AAC"
                                mime.contains("audio/opus",    ignoreCase = true) -> "Opus"
                                mime.contains("audio/flac",    ignoreCase = true) -> "FLAC"
                                mime.contains("audio/true-hd", ignoreCase = true) ||
                                mime.contains("audio/truehd",  ignoreCase = true) -> "TrueHD"
                                mime.contains("audio/dts",     ignoreCase = true) -> "DTS"
                                else -> codecAlt?.takeIf { it.isNotEmpty() }?.uppercase()
                                    ?: mime.substringAfter("audio/").uppercase()
                            }
                            return@forEach // Seçili track bulundu, sonraki gruba geç
                        }
                    }
                }
            }
            // Statistics are refreshed only after both codec labels have been stored.
            audioCodec.value = audioCodecFound
            updateTrackStats()
        }

        // Recovery runs in three stages, and each returns once it handles the error: a
        // timestamp-discontinuity restart when isAmlogic and its preference are on, a one-time
        // bypass retry for unrecognized input, and finally delayed retries limited by the live
        // retry preferences.
        override fun onPlayerError(error: PlaybackException) {
            // ── Amlogic: timestamp discontinuity reconnect ──────
            if (isAmlogic) {
                if (PrefsHelper.isAmlogicFixEnabled(getApplication<Application>())) {
                    val msg = error.message ?: ""
                    val causeMsg = error.cause?.message ?: ""
                    // The text is checked on both the error and its direct cause, ignoring case; a
                    // null message counts as empty.
                    val isTimestampErr =
                        msg.contains("timestamp discontinuity", ignoreCase = true) ||
                                causeMsg.contains("timestamp discontinuity", ignoreCase = true)
                    if (isTimestampErr) {
                        setPlaybackError(null)
                        // With no current URL there is nothing to restart, so the handler returns
                        // and skips the later stages as well.
                        val url = currentStreamUrlValue() ?: return
                        // The restart re-prepares the same URL from scratch and leaves retryCount
                        // unchanged.
                        viewModelScope.launch {
                            player.stop()
                            player.setMediaItem(PlayerMediaItemHelper.createMediaItem(url))
                            player.prepare()
                            player.play()
                        }
                        return
                    }
                }
            }

            // ── Bypass: içerik türü tanınmadı → ExtractorsFactory ile tekrar dene ───
            var cause: Throwable? = error
            // Walks the whole cause chain, so an UnrecognizedInputFormatException wrapped deep
            // inside the playback error is still found.
            var hasBypass = false
            while (cause != null) {
                if (cause is UnrecognizedInputFormatException) {
                    hasBypass = true
                    break
                }
                cause = cause.cause
            }

            val currentUrl = currentStreamUrlValue()
            // A URL gets the bypass retry only once: it is added to bypassUrls before
            // createMediaItem is called and is then replayed. If that URL fails again while
            // listed, any error removes it and falls through to the normal retries.
            if (hasBypass && currentUrl != null && !PlayerMediaItemHelper.isBypassUrl(currentUrl)) {
                PlayerMediaItemHelper.bypassUrls.add(currentUrl)
                setPlaybackError(null)
                player.setMediaItem(PlayerMediaItemHelper.createMediaItem(currentUrl))
                player.prepare()
                player.play()
                return
            } else if (currentUrl != null && PlayerMediaItemHelper.isBypassUrl(currentUrl)) {
                PlayerMediaItemHelper.bypassUrls.remove(currentUrl)
            }

            // ── Ayarlardaki yeniden deneme seçenekleriyle kurtarma ────────────────
            var threshold = maxRetries
            // Without a URL there is nothing to retry, so no retry is scheduled.
            val retryUrl = currentStreamUrlValue() ?: return
            // While timeshifting, liveRetryThreshold is 1, so the first failure is retried after 2
            // s and the second one gives up on the archive and returns to live.
            if (isTimeshifting.value && retryCount >= liveRetryThreshold) {
                retryCount = 0
                returnToLiveFromTimeshift()
                return
            }

            val sp = getApplication<Application>()
            // The delay options are in seconds, as the multiplication by 1000 below shows.
            val retryDelays = PrefsHelper.getLiveRetryDelays(sp)
            val maxRetryPref = PrefsHelper.getLiveRetryMax(sp)

            if (!isTimeshifting.value) {
                // Outside timeshift the threshold comes from preferences. A max of 0 or less uses
                // the larger of maxRetries and the number of delay options, and any other value is
                // used but never below 1; a max of 0 with 3 options gives max(5, 3) = 5.
                threshold = if (maxRetryPref <= 0) maxOf(threshold, retryDelays.size) else maxOf(maxRetryPref, 1)
            }

            if (retryCount >= threshold) {
                // Once the limit is reached, the last recorded error is kept if there is one;
                // otherwise a generic RuntimeException that names the threshold is published.
                setPlaybackError(playbackError.value ?: RuntimeException("Stream unavailable after $threshold retries"))
                return
            }

            retryCount++

            var delayMs = 2000L * retryCount
            // The base delay grows by 2 s per attempt and is capped at 10 s, so attempts 1 to 6
            // wait 2, 4, 6, 8, 10 and 10 s.
            if (delayMs > 10000L) delayMs = 10000L

            // Timeshift dışında ayarlardaki bekleme sırası kullanılır
            if (!isTimeshifting.value) {
                // The preference list can only shorten the delay: attempt n uses option n, or the
                // last option once n passes the end of the list. With options [1, 3, 5] s, attempt
                // 2 waits min(4000, 3000) = 3000 ms and attempt 4 waits min(8000, 5000) = 5000 ms.
                val idx = minOf(retryCount - 1, retryDelays.size - 1)
                val customDelaySec = retryDelays[idx].toLong()
                delayMs = minOf(delayMs, customDelaySec * 1000L)
            }

            viewModelScope.launch {
                delay(delayMs)
                // The retry is dropped if the stream changed or was stopped during the delay, so a
                // late retry never replaces newer playback.
                if (currentStreamUrlValue() == retryUrl) {
                    player.setMediaItem(PlayerMediaItemHelper.createMediaItem(retryUrl))
                    player.prepare()
                    // Starts the watch again for the retried load; armStartTimeout returns at once
                    // while timeshifting.
                    armStartTimeout(retryUrl)
                }
            }
        }
    }

    /**
     * Counts only network bytes reported through transferListener, and playStream resets it to 0
     * for each new stream; an AtomicLong lets data-source callbacks add to it without locking.
     */
    internal val bytesTransferred = AtomicLong(0)

    /**
     * Passed to createMediaSourceFactory so data sources report into bytesTransferred; only the
     * byte callback does any work.
     */
    private val transferListener = object : TransferListener {
        override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
        override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
        override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
            if (isNetwork) {
                this@LivePlayerViewModel.bytesTransferred.addAndGet(bytesTransferred.toLong())
            }
        }
        override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
    }

    /**
     * Must come after trackSelector, the locks, audioSyncProcessor, playerListener and
     * transferListener, because createExoPlayer uses all of them and Kotlin runs property
     * initializers in declaration order.
     */
    val playerState = mutableStateOf(createExoPlayer(application))
    /**
     * Null while nothing is playing. playStream sets it and stopWithTiming clears it, and the
     * retry and restart paths compare against it so they do not act on an old URL.
     */
    val currentStreamUrl = mutableStateOf<String?>(null)
    /**
     * Streams per category id, including grouped ids and the '__all__' key used by
     * resolveRealCategoryForStream and the prefetch; because it is a Compose state map, readers
     * recompose when entries change.
     */
    val categoryStreamsCache = mutableStateMapOf<String, List<LiveStream>>()
    private val categoryOrder = mutableListOf<Category>()
    /**
     * isCategoryLoaded needs an id to be in both this set and categoryStreamsCache.
     */
    internal val loadedCategoryIds = mutableSetOf<String>()
    val groupedStreamsCache = mutableStateMapOf<Int, List<EpgListing>>()
    private val expandedCategories = mutableMapOf<String, Boolean>()
    internal val pendingEntries = mutableListOf<Int>()

    /**
     * The UI's view of archive playback: playTimeshiftAt sets these values and clearTimeshift
     * resets them.
     */
    val isTimeshifting = mutableStateOf(false)
    val isTimeshiftActive: Boolean get() = isTimeshifting.value
    val timeshiftPositionMillis = mutableStateOf(0L)
    val timeshiftProgramTitle = mutableStateOf<String?>(null)
    /**
     * Holds what is needed to go back to live. returnToLiveFromTimeshift uses it up, so a second
     * call does nothing.
     */
    private var timeshiftContext: TimeshiftContext? = null
    internal var timeshiftTickCount = 0
    val timeshiftRetryLimit = 2
    private var timeshiftTickerJob: Job? = null
    /**
     * Three minutes. A timeshift target newer than now minus this lag is played live instead, and
     * the requested archive duration ends at that point.
     */
    internal val timeshiftLagMs = 3L * 60L * 1000L

    val categoryList = mutableStateOf<List<Category>>(emptyList())
    val accountGroups = mutableStateOf<List<AccountCategoryGroup>>(emptyList())
    val isMultiAccount = mutableStateOf(false)

    fun hasMultipleAccounts(): Boolean = isMultiAccount.value
    val noAccounts = mutableStateOf(false)
    /** A saved account that another device of the session switched to; MainScreen switches to it. */
    val remoteAccount = mutableStateOf<Account?>(null)
    private var groupsLoadJob: Job? = null
    internal var lastGroupsFetchTime = 0L
    internal var lastAccountKeys: Set<String> = emptySet()
    val streamList = mutableStateOf<List<LiveStream>>(emptyList())
    /**
     * Written only by setCategoryStreams, together with streamList, so moveStream and
     * removeStreamFromList can refuse to change a list that belongs to another category.
     */
    private var selectedCategoryIdLocal: String? = null
    val isCategoryLoading = mutableStateOf(false)
    /**
     * One EPG job per stream id; a new request for the same id cancels the earlier one.
     */
    internal val epgJobs = mutableMapOf<Int, Job>()
    var resizeMode by mutableIntStateOf(PrefsHelper.getResizeMode(application))

    val isLoadingStreams = mutableStateOf(false)

    val playbackState = mutableStateOf(Player.STATE_IDLE)
    val playbackError = mutableStateOf<Throwable?>(null)

    val videoResolution = mutableStateOf("")
    val audioCodec = mutableStateOf("")
    val videoCodec = mutableStateOf("")
    /**
     * Kept in frames per second as a whole number; updateTrackStats fills it from the format only
     * while it is still 0.
     */
    internal val _videoFps = mutableIntStateOf(0)
    val videoFps: Int get() = _videoFps.intValue
    val bitrateKbps = mutableIntStateOf(0)
    /**
     * Holds bytes per second: the analytics callback divides the bit estimate by 8, and
     * updateTrackStats multiplies by 8 again.
     */
    internal val _bandwidthEstimate = mutableIntStateOf(0)
    val bandwidthEstimate: Int get() = _bandwidthEstimate.intValue

    /**
     * Starts true so the UI treats the player as playing before the first onIsPlayingChanged
     * arrives.
     */
    private val _isPlaying = mutableStateOf(true)
    val isPlaying: State<Boolean> = _isPlaying

    /** The touch controls over the live picture (phones); closeOverlay hides them. */
    val overlayVisible = mutableStateOf(false)

    /** Whether the activity shows the live player without the system bars (PlayerFullscreenToggle). */
    @JvmField
    val fullscreenState = mutableStateOf(false)

    fun closeOverlay() {
        overlayVisible.value = false
    }

    /** While true the live picture's view is kept INVISIBLE (the sound plays on). */
    val isPlayerHidden = mutableStateOf(false)

    /** Whether the category list, rather than the channel list, last took focus. */
    var isCategoryListFocused = false

    fun onCategoryFocused() {
        isCategoryListFocused = true
    }

    internal var activeCategoryId: String? = null
    internal var hangWatchJob: Job? = null      // handleHangTimeout'u tutar
    private var startTimeoutJob: Job? = null   // STATE_READY gelmediğini bekler

    /**
     * maxRetries is the floor for the threshold when the max preference is 0 or less, and it is
     * the only threshold while timeshifting; liveRetryThreshold is the failure count after which
     * timeshift falls back to live.
     */
    private val maxRetries: Int = 5
    private val liveRetryThreshold: Int = 1

    private val prefsChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "custom_categories" -> {
                applyLiveFilters(getApplication<Application>())
            }
        }
    }

    /**
     * Kept as a field so that onCleared can remove the same lambda instance from refreshCallbacks;
     * a new lambda would not match.
     */
    private val playlistInvalidator: () -> Unit = {
        resetCategoryState()
    }

    init {
        // Registered on the same 'mert_stream_prefs' file that onCleared unregisters from; only
        // the 'custom_categories' key makes the listener call applyLiveFilters.
        getApplication<Application>().getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(prefsChangeListener)
        // addIfAbsent does not add this instance again if it is already registered.
        UniversalPlaylistEngine.refreshCallbacks.addIfAbsent(playlistInvalidator)
    }

    /**
     * Unfiltered categories from the server. applyLiveFilters builds categoryList from them, and
     * fetchCategories treats a non-empty list as a cache hit.
     */
    var rawCategories: List<Category> = emptyList()
    var lastCategoryFetchTime = 0L
    /**
     * Twenty minutes: on a cache hit, fetchCategories starts a silent refresh once
     * lastCategoryFetchTime is older than this and no refresh is running.
     */
    private val categoryRefreshIntervalMs = 1_200_000L
    /**
     * fetchCategories sets this before launching refreshCategoriesSilently and will not launch
     * another refresh while it is true.
     */
    var silentRefreshRunning = false

    /**
     * A new prefetch cancels the running one rather than running beside it.
     */
    private var prefetchAllJob: Job? = null
    /**
     * Each loadChannelsForCategory call cancels this job, so only the most recently chosen
     * category can finish loading.
     */
    internal var categoryLoadJob: Job? = null

    /**
     * Used only for the 500 ms repeat-call filter in loadChannelsForCategory.
     */
    var lastCategoryId: String? = null
    private var lastCategoryChangeTime = 0L

    /**
     * Once true, ensureXmltvLoaded calls onReady straight away without starting a load.
     */
    var xmltvLoaded = false

    /**
     * Credentials from the last fetchCategories call; any change clears all category state before
     * the new fetch.
     */
    private var lastFetchUrl: String? = null
    private var lastFetchUser: String? = null
    private var lastFetchPass: String? = null

    /**
     * Always reads playerState, so after playStream rebuilds the player every caller gets the new
     * instance; a reference kept from earlier would point to a released player.
     */
    val player: ExoPlayer
        get() = playerState.value

    val visibleStreams: List<LiveStream> get() = streamList.value
    val selectedCategoryId: String?
        get() = selectedCategoryIdLocal

    fun currentStreamUrlValue(): String? = currentStreamUrl.value

    /**
     * Needs an Activity to change the window's preferred display mode. It looks for one along the
     * ContextWrapper chain, falls back to PrefsHelper.appRef, and does nothing if neither gives
     * one.
     */
    internal fun setDisplayRefreshRate(application: Application, frameRate: Float) {
        var act: Activity? = null
        var ctx: Context? = application
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                act = ctx
                break
            }
            ctx = ctx.baseContext
        }
        if (act == null) {
            act = PrefsHelper.appRef?.get() as? Activity
        }
        if (act == null) return

        try {
            val display = act.windowManager.defaultDisplay
            val currentMode = display.mode
            val width = currentMode.physicalWidth
            val height = currentMode.physicalHeight

            val supportedModes = display.supportedModes
            // Only modes with the current physical resolution are candidates, so switching the
            // rate never changes the resolution.
            val matchingModes = supportedModes.filter {
                it.physicalWidth == width && it.physicalHeight == height
            }

            // Hangi yenileme hızları korunacak?
            // 1) Tam bölünebilenler
            // 2) Kendi standart katı olanlar (Örn: 25fps için 50, 30fps için 60, 24fps için 48)
            val preferredModes = matchingModes.filter { mode ->
                val refresh = mode.refreshRate
                // Keeps modes whose rate is within 0.5 of a multiple or divisor of the frame rate.
                // For 25 fps, a 50 Hz mode gives 50 % 25 = 0 and is kept, while 60 Hz gives 10 and
                // 25 and is dropped; 24 Hz passes for 23.976 fps because 24 % 23.976 is about
                // 0.02.
                val isDivisible = (refresh % frameRate < 0.5f) || (frameRate % refresh < 0.5f)
                val isDoublePath = (frameRate == 25.0f && (refresh == 50.0f || refresh == 25.0f)) ||
                                   (frameRate == 30.0f && (refresh == 60.0f || refresh == 30.0f)) ||
                                   (frameRate == 24.0f && (refresh == 48.0f || refresh == 24.0f))
                // The closest rate among the kept modes wins, with ties going to the higher rate,
                // and the current mode stays when none are kept; for 25 fps with 25 and 50 Hz
                // available, 25 Hz wins with a difference of 0.
                isDivisible || isDoublePath
            }

            // Listeden en yakın olanı seç
            val bestMode = preferredModes.minWithOrNull(
                compareBy<Display.Mode> { abs(it.refreshRate - frameRate) }
                    .thenByDescending { it.refreshRate }
            ) ?: currentMode

            val params = act.window.attributes
            // The window is updated only when the mode id actually changes, and the assignment
            // goes through runOnUiThread because window attributes must be set on the main thread.
            if (params.preferredDisplayModeId != bestMode.modeId) {
                params.preferredDisplayModeId = bestMode.modeId
                act.runOnUiThread {
                    act.window.attributes = params
                }
            }
        } catch (e: Exception) {
            // Any failure is only printed, and playback goes on at the current rate.
            e.printStackTrace()
        }
    }

    // Önbellekteki yayınlardan icon, kategori, rating ve added alanlarını tamamla
    internal fun mergeStreamMetadata(newList: List<LiveStream>): List<LiveStream> {
        // Builds an index by stream id over every cached category, with the first occurrence
        // winning, then fills details into newList from it. If the cache is empty or no stream
        // changes, the original newList instance is returned.
        val globalMetadataMap = mutableMapOf<Int, LiveStream>()
        for (list in categoryStreamsCache.values) {
            for (stream in list) {
                val id = stream.streamId
                if (id != null && !globalMetadataMap.containsKey(id)) {
                    globalMetadataMap[id] = stream
                }
            }
        }

        if (globalMetadataMap.isNotEmpty()) {
            var hasChanges = false
            val mergedList = newList.map { stream ->
                val id = stream.streamId
                if (id != null) {
                    val matchedMeta = globalMetadataMap[id]
                    if (matchedMeta != null) {
                        val mergedIcon = if (!stream.streamIcon.isNullOrEmpty()) stream.streamIcon else matchedMeta.streamIcon
                        // The icon from newList wins unless it is null or empty, and the category
                        // id is replaced only for streams listed under 'favorites'. For rating and
                        // added, the cached value wins whenever it is not null.
                        val mergedCategoryId = if (stream.categoryId == "favorites") matchedMeta.categoryId else stream.categoryId
                        val mergedRating = matchedMeta.rating ?: stream.rating
                        val mergedAdded = matchedMeta.added ?: stream.added
                        val newStream = stream.copy(
                            streamIcon = mergedIcon,
                            categoryId = mergedCategoryId,
                            rating = mergedRating,
                            added = mergedAdded
                        )
                        // Data class equality decides whether anything changed.
                        if (newStream != stream) {
                            hasChanges = true
                        }
                        newStream
                    } else stream
                } else stream
            }
            if (hasChanges) {
                return mergedList
            }
        }
        return newList
    }

    internal fun setCategoryLoading(loading: Boolean) {
        isCategoryLoading.value = loading
    }

    internal fun updateTrackStats() {
        val currentPlayer = player

        // FPS: containerFrameRate varsa ve henüz ayarlanmadıysa kullanılır
        val fpsFromFormat = currentPlayer.videoFormat?.frameRate ?: 0f
        // The format frame rate is written only while no value is set, so an existing value is
        // never overwritten; 29.97 rounds to 30.
        if (_videoFps.intValue <= 0 && fpsFromFormat > 0f) {
            _videoFps.intValue = Math.round(fpsFromFormat)
        }

        // Bitrate: önce bant genişliği tahmini
        val bandwidthBps = if (_bandwidthEstimate.intValue > 0) {
            // Converts the byte estimate back to bits, so 625000 becomes 5000000.
            _bandwidthEstimate.intValue * 8
        } else {
            0
        }

        // Tahmin yoksa formattaki video/ses bitrate'leri toplanır
        val fallbackBitrate = if (bandwidthBps <= 0) {
            (currentPlayer.videoFormat?.bitrate?.takeIf { it > 0 } ?: 0) +
            (currentPlayer.audioFormat?.bitrate?.takeIf { it > 0 } ?: 0)
        } else {
            bandwidthBps
        }

        // Son çare: seçili track'lerin format bitrate'leri
        val finalBitrate = if (fallbackBitrate <= 0) {
            try {
                // Reached only when both earlier sources gave 0 or less. It adds the bitrates of
                // all selected tracks, skips unknown non-positive ones, and keeps the earlier
                // value if reading the tracks throws.
                var trackBitrate = fallbackBitrate
                currentPlayer.currentTracks.groups.forEach { trackGroup ->
                    if (trackGroup.isSelected) {
                        for (i in 0 until trackGroup.length) {
                            if (trackGroup.isTrackSelected(i)) {
                                val format = trackGroup.getTrackFormat(i)
                                if (format.bitrate > 0) {
                                    trackBitrate += format.bitrate
                                }
                            }
                        }
                    }
                }
                trackBitrate
            } catch (e: Exception) {
                fallbackBitrate
            }
        } else {
            fallbackBitrate
        }

        // Written on every call, so it drops to 0 when no source knows a bitrate.
        bitrateKbps.intValue = finalBitrate
    }

    /**
     * The window comes from the channel's archive days, 3 when missing or not a number, and is at
     * least 24 h. Known EPG programs shorten it to the time since the oldest program ended, kept
     * between 10 minutes and that window: with 7 days, an end 2 h ago gives 2 h and an end 5
     * minutes ago gives 10 minutes.
     */
    fun getTimeshiftWindowMillis(channel: LiveStream): Long {
        val archiveDays = channel.tvArchiveDuration?.toIntOrNull() ?: 3
        val archiveWindowMs = archiveDays.toLong() * 24 * 60 * 60 * 1000

        // En az 24 saatlik pencere
        val actualWindowMs = archiveWindowMs.coerceAtLeast(24 * 60 * 60 * 1000L)

        val oldestEnd = EpgManager.findPrograms(channel).minOfOrNull { it.endMillis } ?: return actualWindowMs
        val epgWindowMs = System.currentTimeMillis() - oldestEnd
        return epgWindowMs.coerceIn(10L * 60 * 1000, actualWindowMs)
    }

    fun usesTextureView(): Boolean {
        val app = getApplication<Application>()
        // 'texture' and 'surface' decide directly; any other stored value falls back to the device
        // check in PrefsHelper.
        val mode = PrefsHelper.getLiveSurfaceMode(app)
        return when (mode) {
            "texture" -> true
            "surface" -> false
            else -> PrefsHelper.isRealtekDevice(app)
        }
    }

    fun isCategoryLoaded(categoryId: String): Boolean {
        return loadedCategoryIds.contains(categoryId) && categoryStreamsCache.containsKey(categoryId)
    }

    /**
     * Marks the category as active, cancels the previous load and launches
     * loadChannelsForCategoryAsync. A repeat call for the same category within 500 ms is ignored
     * completely.
     */
    fun loadChannelsForCategory(
        url: String,
        user: String,
        pass: String,
        categoryId: String,
        favorites: List<Int>
    ) {
        val currentTime = System.currentTimeMillis()

        // Aynı kategoriye kısa aralıkla gelen tekrar çağrıları yok say
        if (categoryId == lastCategoryId && (currentTime - lastCategoryChangeTime < 500)) {
            return
        }
        lastCategoryId = categoryId
        lastCategoryChangeTime = currentTime

        activeCategoryId = categoryId

        categoryLoadJob?.cancel()

        // Önbellekte olmayan gerçek kategoriler için listeyi boşalt ve yükleniyor göster
        if (categoryId != "favorites" && !categoryId.startsWith("folder_") && !isCategoryLoaded(categoryId)) {
            // The list is cleared first so the previous category's channels do not show under the
            // new selection. Favorites, folder_ ids and categories that are already loaded are
            // never cleared here.
            setCategoryStreams(categoryId, emptyList())
            setCategoryLoading(true)
        }

        categoryLoadJob = viewModelScope.launch {
            loadChannelsForCategoryAsync(this@LivePlayerViewModel, categoryId, url, user, pass, favorites)
        }

        val afterTime = System.currentTimeMillis()
        Log.d("PerfTrace", "loadChannelsForCategory sync part took ${afterTime - currentTime}ms")
    }

    /**
     * Swaps a stream with its neighbour in the visible list only. Nothing happens for a null id,
     * another category, an unknown id, or a move past either end; moving index 0 up gives target
     * -1 and returns.
     */
    fun moveStream(categoryId: String, streamId: Int?, up: Boolean) {
        if (streamId == null) return
        if (selectedCategoryId != categoryId) return
        val current = visibleStreams.toMutableList()
        val index = current.indexOfFirst { stream -> stream.streamId == streamId }
        if (index == -1) return
        val target = if (up) index - 1 else index + 1
        if (target !in current.indices) return

        val item = current[index]
        current[index] = current[target]
        current[target] = item
        streamList.value = current
    }

    /**
     * Pauses without clearing the media item so the same URL can resume; resetting
     * firstFrameRendered means a resume through playStream schedules a first-frame nudge again.
     */
    fun stopPlayer() {
        player.pause()
        cancelPendingJobs()
        firstFrameRendered = false
        nudgeAttempts = 0
    }

    /**
     * There are several early exits before a full load. A duplicate within 800 ms only resumes a
     * paused player, and the same URL while buffering or ready only resumes. The same URL in any
     * other state is prepared again in place, and only a new URL resets statistics, track
     * parameters and per-stream flags before startPlayStreamLoad runs.
     */
    fun playStream(url: String, muted: Boolean) {
        val scalingMode = getApplication<Application>()
            .getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getString("live_scaling_mode", "default") ?: "default"
        // The scaling mode is applied only for SurfaceView output, that is when usesTextureView is
        // false; 'crop' maps to scale-with-cropping and any other non-default value to fit.
        if (scalingMode != "default" && !usesTextureView()) {
            val targetMode = when (scalingMode) {
                "crop" -> C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                else -> C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            }
            if (player.videoScalingMode != targetMode) player.videoScalingMode = targetMode
        }
        val tunneling = PrefsHelper.getTunnelingEnabled(getApplication<Application>())
        if (trackSelector.parameters.tunnelingEnabled != tunneling) {
            val builder = trackSelector.buildUponParameters()
            builder.setTunnelingEnabled(tunneling)
            trackSelector.setParameters(builder.build())
        }

        val now = System.currentTimeMillis()
        // The same URL 300 ms after the last accepted call is skipped, and at 900 ms it passes.
        // Even when skipped, a paused player in BUFFERING or READY is resumed.
        if (url == currentUrl && (now - lastPlayCallTime) < 800) {
            val state = player.playbackState
            if ((state == Player.STATE_BUFFERING || state == Player.STATE_READY) && !player.playWhenReady) {
                Log.d("PlayerDebounce", "Debounced but paused — calling play()")
                player.play()
                if (!firstFrameRendered) scheduleFirstFrameNudge()
            }
            Log.d("PlayerDebounce", "Skipped duplicate call")
            return
        }
        // Set only after the duplicate filter passes, so a burst of rapid calls is measured from
        // the first accepted one.
        currentUrl = url
        lastPlayCallTime = now

        if (url == currentStreamUrlValue()) {
            val state = player.playbackState
            if ((state == Player.STATE_BUFFERING || state == Player.STATE_READY)) {
                if (!player.playWhenReady) {
                    player.play()
                    if (!firstFrameRendered) scheduleFirstFrameNudge()
                }
                return
            }
        }

        // From here on a first frame is expected again.
        firstFrameRendered = false
        nudgeAttempts = 0

        // Tampon süresi değiştiyse oynatıcıyı yeniden oluştur
        val currentCapacity = PrefsHelper.getBufferSizeMs(getApplication<Application>())
        // The buffer size is fixed inside createExoPlayer's load control, so a change needs a new
        // player: the old one is stopped and released, playerVersion is updated, and then the new
        // player is published through playerState.
        if (currentCapacity != playerVersion) {
            try {
                player.stop()
                player.clearMediaItems()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            player.release()
            playerVersion = currentCapacity

            val newInstance = createExoPlayer(getApplication())
            playerState.value = newInstance
        }

        // Same URL after a rebuild, or in IDLE or ENDED: it prepares only when needed, plays and
        // starts the watch, and keeps the statistics and retry count.
        if (url == currentStreamUrlValue()) {
            if (player.mediaItemCount == 0) player.setMediaItem(PlayerMediaItemHelper.createMediaItem(url))
            if (player.playbackState == Player.STATE_IDLE || player.playbackState == Player.STATE_ENDED) player.prepare()
            player.play()
            armStartTimeout(url)
            return
        }

        // For a new URL, the URL is published first because retries and restarts compare against
        // currentStreamUrl; then every per-stream statistic is cleared.
        currentStreamUrl.value = url
        retryCount = 0
        setPlaybackError(null)

        videoResolution.value = ""
        audioCodec.value = ""
        videoCodec.value = ""
        _videoFps.intValue = 0
        bitrateKbps.intValue = 0
        _bandwidthEstimate.intValue = 0
        bytesTransferred.set(0)
        // Track parameters go back to library defaults before applyAudioPreferences adds the audio
        // rules again, so choices made for the previous stream do not carry over.
        player.trackSelectionParameters = TrackSelectionParameters.getDefaults(getApplication<Application>())
        applyAudioPreferences(getApplication<Application>())
        isMp3FixApplied = false
        tracksReady = false

        // Volume 0 and startMuted are set before startMutedPlayback is launched, so the stream
        // cannot be heard before that routine runs.
        if (muted) {
            player.volume = 0f
            startMuted = true
            isLoadingState = true
            viewModelScope.launch {
                UnmuteAfterDelay(this@LivePlayerViewModel).run()
            }
        }

        // The load itself runs in startPlayStreamLoad, launched after the muted-start coroutine.
        viewModelScope.launch {
            LoadMediaItemTask(this@LivePlayerViewModel, url).run()
        }
    }

    /**
     * Clamps the target into the archive window and plays live when the target is within
     * timeshiftLagMs of now. Otherwise it builds a timeshift URL from a start aligned to 5 minutes
     * and the minutes up to now minus the lag.
     */
    fun playTimeshiftAt(
        url: String,
        user: String,
        pass: String,
        channel: LiveStream,
        targetMillis: Long,
        programTitle: String?
    ) {
        val streamId = channel.streamId ?: return
        val now = System.currentTimeMillis()
        val maxAge = getTimeshiftWindowMillis(channel)
        val minPast = now - maxAge
        val clamped = targetMillis.coerceIn(minPast, now)
        val safeNow = now - timeshiftLagMs

        Log.i("TimeshiftDiag",
            "playTimeshiftAt: streamId=$streamId targetMillisRaw=$targetMillis" +
            " programTitle=$programTitle minPast=$minPast now=$now safeNow=$safeNow" +
            " clampedTarget=$clamped willReturnToLive=${clamped >= safeNow}")

        if (clamped >= safeNow) {
            playLive(url, user, pass, channel)
            return
        }

        // Rounds down to a multiple of 300000 ms, so a target at 10:07:30 starts at 10:05:00.
        val ceilTarget = clamped - (clamped % 300_000L)

        val diffMs = safeNow - ceilTarget
        val effectiveDiffMs = if (diffMs < 60_000L) 60_000L else diffMs
        // The duration runs from that start to now minus the lag, is at least one minute and is
        // rounded up to whole minutes. Starting 10:05 with safeNow at 10:57 gives 52, and a gap of
        // 52.5 minutes gives 53.
        val durationMinutes = ceil(effectiveDiffMs / 60_000.0).toLong().coerceAtLeast(1L)

        // Formatted in the default time zone, with Locale.US so digits are always ASCII:
        // year-month-day, a colon, then hour-minute.
        val sdf = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US)
        val timeString = sdf.format(Date(ceilTarget))
        val host = url.removeSuffix("/")
        // The path is host/timeshift/user/pass/minutes/start/streamId.ts, so the credentials are
        // part of the URL.
        val timeshiftUrl = "$host/timeshift/$user/$pass/$durationMinutes/$timeString/$streamId.ts"

        // State is set before playStream so the listener and armStartTimeout already see
        // isTimeshifting; the ticker restarts from a count of 0.
        isTimeshifting.value = true
        timeshiftPositionMillis.value = clamped
        timeshiftProgramTitle.value = programTitle
        timeshiftContext = TimeshiftContext(url, user, pass, channel)
        timeshiftTickCount = 0
        timeshiftTickerJob?.cancel()
        timeshiftTickerJob = viewModelScope.launch {
            runTimeshiftTicker(this@LivePlayerViewModel)
        }
        // Timeshift playback always starts muted.
        playStream(timeshiftUrl, muted = true)
    }

    fun refreshLocalFilters(context: Context, currentCategoryId: String) {
        viewModelScope.launch {
            applyRefreshLocalFilters(context, currentCategoryId)
        }
    }

    /**
     * Removes the stream from the visible list only; the cached category is unchanged, so
     * refreshCategoryFromCache shows the stream again.
     */
    fun removeStreamFromList(categoryId: String, streamId: Int?) {
        if (streamId == null) return
        if (selectedCategoryId != categoryId) return

        val current = visibleStreams.filterNot { stream -> stream.streamId == streamId }
        streamList.value = current
    }

    private fun cancelTimeshiftTicker() {
        timeshiftTickerJob?.cancel()
        timeshiftTickerJob = null
    }

    /**
     * Resets all timeshift state, including the ticker. playLive calls both this and
     * cancelTimeshiftTicker, so the ticker is stopped either way.
     */
    fun clearTimeshift() {
        cancelTimeshiftTicker()
        isTimeshifting.value = false
        timeshiftPositionMillis.value = 0L
        timeshiftProgramTitle.value = null
        timeshiftContext = null
        timeshiftTickCount = 0
    }

    /**
     * Searches every cached list first, in map order, then the '__all__' list, which is fetched
     * only when missing and cached only when not empty; any failure gives null.
     */
    suspend fun resolveRealCategoryForStream(url: String, user: String, pass: String, streamId: Int): String? {
        val alreadyFound = categoryStreamsCache.values.flatten().firstOrNull { it.streamId == streamId }
        if (alreadyFound != null) return alreadyFound.categoryId

        return try {
            val api = RetrofitClient.getApi(url, user)
            val allStreams = categoryStreamsCache["__all__"] ?: api.getLiveStreams(user, pass).also {
                if (it.isNotEmpty()) {
                    categoryStreamsCache["__all__"] = it
                }
            }
            allStreams.firstOrNull { stream -> stream.streamId == streamId }?.categoryId
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Used only with more than one account. It queries each account's full live list on the IO
     * dispatcher and returns the first match as a grouped id, so key 'k' and category '12' give
     * 'k::gacct::12'; accounts without a URL or with a failing call are skipped.
     */
    suspend fun resolveRealCategoryForStreamMultiAccount(context: Context, streamId: Int): String? {
        val accounts = PrefsHelper.getCurrentAccountList(context)
        if (accounts.size <= 1) return null

        for (account in accounts) {
            val base = account.url ?: continue
            try {
                val api = RetrofitClient.getApi(base, account.user)
                val all = withContext(Dispatchers.IO) { api.getLiveStreams(account.user, account.pass) }
                val rawCatId = all.firstOrNull { it.streamId == streamId }?.categoryId
                if (rawCatId != null) {
                    return composeGroupedCategoryId(PrefsHelper.accountKey(account), rawCatId)
                }
            } catch (e: Exception) {
                // Tek hesap hatası diğerlerini etkilemesin
            }
        }
        return null
    }

    /**
     * Acts only when isAmlogic is true and the API level is 34 or newer. amlogicStopPending makes
     * the next track change skip the refresh-rate switch, and if the restart throws the flag is
     * cleared so a later track change is not skipped.
     */
    fun restartForAudioFix() {
        if (isAmlogic && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                amlogicStopPending = true
                audioSyncProcessor?.let { it.bytesToSkip = it.delayBytes }
                player.stop()
                player.prepare()
                player.play()
            } catch (e: Exception) {
                amlogicStopPending = false
                e.printStackTrace()
            }
        }
    }

    /**
     * A channel's customUrl wins. Otherwise the URL is host/live/user/pass/streamId.ext, with the
     * extension from preferences and any trailing slash removed from the host; channels without a
     * stream id are ignored.
     */
    fun playLive(url: String, user: String, pass: String, channel: LiveStream) {
        val streamId = channel.streamId ?: return
        cancelTimeshiftTicker()
        clearTimeshift()

        val customUrl = channel.customUrl
        val liveUrl = if (!customUrl.isNullOrEmpty()) {
            customUrl
        } else {
            val host = url.removeSuffix("/")
            val fmt  = PrefsHelper.getLiveStreamExtension()
            "$host/live/$user/$pass/$streamId.$fmt"
        }
        playStream(liveUrl, muted = true)
    }

    /**
     * The limit of 3 is checked against nudgeAttempts, which onRenderedFirstFrame, stopPlayer and
     * playStream reset to 0.
     */
    internal fun scheduleFirstFrameNudge() {
        if (nudgeAttempts >= 3) return

        firstFrameNudgeJob?.cancel()
        firstFrameNudgeJob = viewModelScope.launch {
            applyFirstFrameNudge()
        }
    }

    /**
     * List and id always change together here; moveStream and removeStreamFromList change only the
     * list, and only for the selected id.
     */
    fun setCategoryStreams(categoryId: String?, streams: List<LiveStream>) {
        streamList.value = streams
        selectedCategoryIdLocal = categoryId
    }

    /**
     * Undoes what init and createExoPlayer set up. It removes the playlist callback and the
     * preference listener, resets any display-rate override, cancels jobs, releases locks still
     * held and finally the player; stop and clearMediaItems sit in a try so a failure there still
     * reaches release.
     */
    override fun onCleared() {
        UniversalPlaylistEngine.refreshCallbacks.remove(playlistInvalidator)
        if (refreshRateOverride > 0f) {
            refreshRateOverride = 0f
            AFRHelper.resetRefreshRate(PrefsHelper.appRef?.get() as? Activity, null)
        }
        val app = getApplication<Application>()
        val prefs = app.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        prefs.unregisterOnSharedPreferenceChangeListener(prefsChangeListener)
        cancelPendingJobs()
        fpsTrackerJob?.cancel()
        try {
            // isHeld is checked before release because releasing a lock that is not held throws.
            if (wakeLock?.isHeld == true) wakeLock?.release()
            if (wifiLock?.isHeld == true) wifiLock?.release()
        } catch (e: Exception) {}
        try {
            player.stop()
            player.clearMediaItems()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player.release()
    }

    fun setPlaybackError(error: Throwable?) {
        playbackError.value = error
    }

    /**
     * Clears currentStreamUrl first so pending retries, which compare against it, drop out; then
     * it cancels the watch jobs and stops the player while keeping it for reuse. The log reports
     * the time of the refresh-rate reset and the total.
     */
    fun stopWithTiming() {
        val t = SystemClock.elapsedRealtime()
        if (refreshRateOverride > 0f) {
            refreshRateOverride = 0f
            AFRHelper.resetRefreshRate(PrefsHelper.appRef?.get() as? Activity, null)
        }
        val afrMs = SystemClock.elapsedRealtime() - t
        currentStreamUrl.value = null
        cancelPendingJobs()
        player.stop()
        player.clearMediaItems()
        Log.d("HomePerf", "livePlayer.stop(): toplam ${SystemClock.elapsedRealtime() - t} ms (AFR sıfırlama $afrMs ms)")
    }

    /**
     * startTimeoutJob is cancelled, but the reference is kept; armStartTimeout cancels it again
     * before replacing it.
     */
    private fun cancelPendingJobs() {
        hangWatchJob?.cancel()
        hangWatchJob = null
        startTimeoutJob?.cancel()
    }

    /**
     * Flips isExpanded only for a group that has categories, so an empty group stays as it is; the
     * values before and after and a short stack trace are logged.
     */
    fun toggleAccountGroup(accountKey: String) {
        val beforeCat = accountGroups.value.find { it.accountKey == accountKey }?.isExpanded
        accountGroups.value = accountGroups.value.map { group ->
            if (group.accountKey == accountKey && group.categories.isNotEmpty()) {
                group.copy(isExpanded = !group.isExpanded)
            } else group
        }
        val afterCat = accountGroups.value.find { it.accountKey == accountKey }?.isExpanded
        val stack = Throwable().stackTrace.take(4).joinToString(" <- ") { it.toString() }
        Log.w("FocusBridge", "TOGGLE: accountKey=$accountKey before=$beforeCat after=$afterCat stack=$stack")
    }

    /**
     * With isAmlogicFixEnabled, the selector gets an ordered list of preferred audio MIME types,
     * compressed surround formats first in passthrough mode and AAC first otherwise. Without it
     * the list is emptied, and mixed-type, sample-rate and decoder-support adaptiveness are
     * allowed in both cases.
     */
    fun applyAudioPreferences(context: Context) {
        val amlogicFix = PrefsHelper.isAmlogicFixEnabled(context)
        val passthrough = PrefsHelper.getAudioOutputMode(context) == "passthrough"
        if (amlogicFix) {
            val builder = trackSelector.buildUponParameters()
            builder.setAllowAudioMixedMimeTypeAdaptiveness(true)
            builder.setAllowAudioMixedSampleRateAdaptiveness(true)
            builder.setAllowAudioMixedDecoderSupportAdaptiveness(true)
            val mimeTypes = if (passthrough) {
                arrayOf(
                    "audio/eac3-joc", "audio/eac3", "audio/ac3", "audio/vnd.dts.hd",
                    "audio/vnd.dts.hd;profile=lbr", "audio/vnd.dts", "audio/true-hd", "audio/mp4a-latm",
                    "audio/mpeg"
                )
            } else {
                arrayOf("audio/mp4a-latm", "audio/ac3", "audio/eac3", "audio/mpeg")
            }
            builder.setPreferredAudioMimeTypes(*mimeTypes)
            trackSelector.setParameters(builder.build())
            return
        }
        val builder = trackSelector.buildUponParameters()
        builder.setAllowAudioMixedMimeTypeAdaptiveness(true)
        builder.setAllowAudioMixedSampleRateAdaptiveness(true)
        builder.setAllowAudioMixedDecoderSupportAdaptiveness(true)
        builder.setPreferredAudioMimeTypes()
        trackSelector.setParameters(builder.build())
    }

    fun applyLiveFilters(context: Context) {
        // show_custom_folders_in_list defaults to true, so folders appear unless the user turns
        // them off.
        val showCustomFolders = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("show_custom_folders_in_list", true)
        val folderEntries = if (showCustomFolders) {
            PrefsHelper.getCustomFolders(context).map { folder ->
                Category("folder_${folder.id}", "📁 ${folder.name}")
            }
        } else emptyList()
        val favoritesEntry = if (PrefsHelper.isFavoritesShownInList(context)) {
            listOf(Category("favorites", AppStrings.getLocalizedString(context, R.string.section_favorites)))
        } else emptyList()

        // With no raw categories, only favorites and folders are shown. Otherwise the order is
        // favorites, folders, then server categories that are not hidden, sorted by preference and
        // renamed by custom names.
        val source = rawCategories
        if (source.isEmpty()) {
            Log.w("CategoryFetch", "applyLiveFiltersAndSorting: rawCategories BOŞ — categories sadece Favoriler+Klasörlerim'e düşüyor")
            categoryList.value = favoritesEntry + folderEntries
            return
        }
        PrefsHelper.autoHideAdultCategories(context, "live", source)
        val hiddenIds = PrefsHelper.getHiddenCategoryIds(context, "live", null)
        val visibleRaw = source.filter { category -> category.categoryId !in hiddenIds }
        val sortedVisible = PrefsHelper.sortCategories(context, "live", visibleRaw, null)

        val customNames = PrefsHelper.getCustomCategoryNames(context)
        val applied = sortedVisible.map { category ->
            customNames[category.categoryId]?.let { category.copy(categoryName = it) } ?: category
        }

        Log.i("CategoryFetch", "applyLiveFiltersAndSorting: rawCategories=${source.size} hiddenIds=${hiddenIds.size} filteredCats=${visibleRaw.size} finalCategories=${folderEntries.size + applied.size + favoritesEntry.size}")
        categoryList.value = favoritesEntry + folderEntries + applied
    }

    /**
     * Replaces any earlier watch, and none is started while timeshifting. The attempt count is one
     * less than the number of delay options, capped by a positive max preference: options [2, 4,
     * 8] with max 0 give 2 attempts, and with max 1 give 1.
     */
    fun armStartTimeout(url: String) {
        startTimeoutJob?.cancel()

        if (isTimeshifting.value) return

        val sp = getApplication<Application>()
        val delays = PrefsHelper.getLiveRetryDelays(sp)
        val maxRetryPref = PrefsHelper.getLiveRetryMax(sp)
        val totalTimeoutAttempts = if (maxRetryPref <= 0) delays.size - 1 else minOf(maxRetryPref, delays.size - 1)

        startTimeoutJob = viewModelScope.launch {
            armStartTimeout(this@LivePlayerViewModel, delays, url, totalTimeoutAttempts, sp)
        }
    }

    /**
     * Clears every category cache and the remembered credentials, so the next fetchCategories
     * fetches from the server again. It runs when the credentials change and through the
     * UniversalPlaylistEngine refresh callback.
     */
    fun resetCategoryState() {
        val emptyList = emptyList<Category>()
        rawCategories = emptyList
        categoryOrder.clear()
        loadedCategoryIds.clear()
        categoryStreamsCache.clear()
        expandedCategories.clear()
        groupedStreamsCache.clear()
        pendingEntries.clear()
        lastFetchUrl = null
        lastFetchUser = null
        lastFetchPass = null
        categoryList.value = emptyList
        setCategoryStreams(null, emptyList())
    }

    fun refreshCategoryFromCache(categoryId: String) {
        if (categoryId == "favorites" || categoryId.startsWith("folder_")) return
        val streams = categoryStreamsCache[categoryId]
        if (streams != null) {
            // Grouped ids are split so sorting and filtering use the real id and its account key;
            // 'k::gacct::12' is sorted as '12' for account 'k'.
            val accountKey = if (isGroupedCategoryId(categoryId)) accountKeyOf(categoryId) else null
            val realCategoryId = if (isGroupedCategoryId(categoryId)) realCategoryIdOf(categoryId) else categoryId
            val sorted = PrefsHelper.sortAndFilterChannels(getApplication<Application>(), realCategoryId, streams, accountKey)
            setCategoryStreams(categoryId, sorted)
            // Loading stays visible while the id is missing from loadedCategoryIds, and always
            // when the cache has no entry.
            isCategoryLoading.value = !isCategoryLoaded(categoryId)
        } else {
            setCategoryStreams(categoryId, emptyList())
            isCategoryLoading.value = true
        }
    }

    /**
     * Reads the decoder, audio output and sync preferences once, so a change to them takes effect
     * only in a new player. It builds renderers, locks, the media source factory and load control,
     * then attaches the shared listener and the analytics listeners.
     */
    internal fun createExoPlayer(application: Application): ExoPlayer {
        val amlogicFix = PrefsHelper.isAmlogicFixEnabled(application)
        PrefsHelper.isRealtekDevice(application)
        val forceFullRangeColor = application.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getBoolean("force_full_range_color", false)
        val decoderPreference = VideoDecoderPreference.getDecoderMode(application)
        val preferSoftwareDecoder = decoderPreference == "software"
        val audioOutput = AudioOutputConfig.resolveOutputConfig(application, false)
        val passthrough = audioOutput.passthrough
        val audioSyncEnabled = application.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("audio_sync_enabled", false)
        applyAudioPreferences(application)

        val renderersFactory = object : DefaultRenderersFactory(application) {
            override fun buildAudioSink(
                context: Context,
                enableFloatOutput: Boolean,
                enableAudioTrackPlaybackParams: Boolean
            ): AudioSink? {
                // Without audio sync the default sink is used. With it, a DefaultAudioSink gets an
                // AudioSyncDelayProcessor that is also stored in audioSyncProcessor; in both cases
                // float output is off in passthrough.
                if (!audioSyncEnabled) {
                    return super.buildAudioSink(context, enableFloatOutput && !passthrough, enableAudioTrackPlaybackParams)
                }
                val processor = AudioSyncDelayProcessor()
                audioSyncProcessor = processor
                return DefaultAudioSink.Builder(context)
                    .setAudioProcessors(arrayOf<AudioProcessor>(processor))
                    .setEnableFloatOutput(enableFloatOutput && !passthrough)
                    .build()
            }
        }
        // Extension renderers are tried before platform ones, and decoder fallback lets the player
        // try the next decoder when one fails to initialize.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        renderersFactory.setEnableDecoderFallback(true)
        renderersFactory.setMediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
            val decoders = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
            // Yazılım çözücü tercih edildiyse donanım çözücüleri sona al
            if (preferSoftwareDecoder && mimeType.startsWith("video/")) {
                // Sorting by a Boolean puts false first, so software decoders come before hardware
                // ones, and because the sort is stable each group keeps its order.
                decoders.sortedBy { it.hardwareAccelerated }
            } else {
                decoders
            }
        }

        val powerManager = application.getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running and a high-performance Wi-Fi lock keeps Wi-Fi
        // active; failures to acquire them are ignored.
        try {
            if (wakeLock?.isHeld == true) wakeLock?.release()
            if (wifiLock?.isHeld == true) wifiLock?.release()
        } catch (e: Exception) {}
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "StreamApp::LivePlayerWakeLock")
        val wifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "StreamApp::LivePlayerWifiLock")
        try {
            wakeLock?.acquire()
            wifiLock?.acquire()
        } catch (e: Exception) {}

        // transferListener is passed in here, which is how bytesTransferred receives its counts.
        val mediaSourceFactory = PlayerMediaItemHelper.createMediaSourceFactory(application, transferListener)
        val builder = ExoPlayer.Builder(application, renderersFactory)
        builder.setTrackSelector(trackSelector)
        builder.setMediaSourceFactory(mediaSourceFactory)

        // Tampon süresinden türetilen yükleme eşikleri
        val bufferMs = playerVersion
        // The min buffer is a fifth of the preference, kept between 3 s and 20 s and never above
        // the max; the start and rebuffer thresholds are 2 s and 4 s unless the min is smaller.
        // 30000 gives 6000, 2000 and 4000; 10000 gives min 3000; 2000 gives 2000 for all three.
        var minBufferMs = (bufferMs / 5).coerceIn(3000, 20000)
        if (minBufferMs > bufferMs) minBufferMs = bufferMs
        val playbackBufferMs = if (2000 > minBufferMs) minBufferMs else 2000
        val rebufferMs = if (4000 > minBufferMs) minBufferMs else 4000
        builder.setLoadControl(
            RadioAwareLoadControl(
                DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE),
                minBufferMs, minBufferMs, bufferMs, bufferMs,
                playbackBufferMs, playbackBufferMs, rebufferMs, rebufferMs,
                -1, true, true, emptyMap()
            )
        )
        if (amlogicFix) {
            // With the fix preference on, release may wait up to 5 s and surface detaching up to 2
            // s before the player reports a timeout.
            builder.setReleaseTimeoutMs(5000L)
            builder.setDetachSurfaceTimeoutMs(2000L)
        }

        val player = builder.build()
        // This only affects the player's own frame-rate switching; setDisplayRefreshRate in the
        // listener runs separately.
        if (PrefsHelper.isFrameRateHintDisabled(application)) {
            player.setVideoChangeFrameRateStrategy(C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_OFF)
        }
        // playWhenReady is true from the start, so any prepared item plays without an explicit
        // play call.
        player.playWhenReady = true
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        player.addListener(playerListener)
        player.addAnalyticsListener(PlayerDiagListener(application, player))
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
        // Passing true lets the player manage audio focus itself.
        player.setAudioAttributes(audioAttributes, true)
        if (amlogicFix && isAmlogic) {
            player.addAnalyticsListener(object : AnalyticsListener {})
        }
        player.addAnalyticsListener(object : AnalyticsListener {
            override fun onBandwidthEstimate(
                eventTime: AnalyticsListener.EventTime,
                totalLoadTimeMs: Int,
                totalBytesLoaded: Long,
                bitrateEstimate: Long
            ) {
                // Stored in bytes per second; updateTrackStats converts it back to bits.
                _bandwidthEstimate.intValue = (bitrateEstimate / 8).toInt()
            }
        })
        // With audio sync on, the first frame and the audio start tune the sync processor's delay.
        if (audioSyncEnabled) player.addAnalyticsListener(PlaybackAnalyticsListener(this))
        return player
    }

    /**
     * Unlike toggleAccountGroup this only expands, and it leaves the list untouched when the group
     * is missing or already open.
     */
    fun expandAccountGroup(accountKey: String) {
        val current = accountGroups.value.find { it.accountKey == accountKey }
        if (current != null && !current.isExpanded) {
            accountGroups.value = accountGroups.value.map { group ->
                if (group.accountKey == accountKey) group.copy(isExpanded = true) else group
            }
        }
    }

    /**
     * If loading is already done, onReady runs synchronously on the caller's thread; otherwise
     * ensureXmltvLoadedAsync receives it.
     */
    fun ensureXmltvLoaded(url: String, user: String, pass: String, onReady: (() -> Unit)?) {
        if (xmltvLoaded) {
            onReady?.invoke()
            return
        }
        viewModelScope.launch {
            ensureXmltvLoadedAsync(url, user, pass, onReady)
        }
    }

    /**
     * Needs both a stored context and isTimeshifting. It uses up the context, shows a toast, and
     * hands over to playLive, which clears the rest of the timeshift state.
     */
    fun returnToLiveFromTimeshift() {
        val ctx = timeshiftContext ?: return
        if (!isTimeshifting.value) return
        timeshiftTickCount = 0
        timeshiftContext = null
        val app = getApplication<Application>()
        AppToast.showToast(app, AppStrings.getLocalizedString(app, R.string.return_to_live_now), Toast.LENGTH_LONG)
        playLive(ctx.url, ctx.user, ctx.pass, ctx.channel)
    }

    fun fetchCategories(context: Context, url: String, user: String, pass: String) {
        Log.i("CategoryFetch", "fetchCategories çağrıldı: urlBlank=${url.isBlank()} userBlank=${user.isBlank()} rawCategories.size=${rawCategories.size} lastUrl==url:${lastFetchUrl == url}")

        // Any change in url, user or pass drops every cached category before the new fetch.
        if (lastFetchUrl != url || lastFetchUser != user || lastFetchPass != pass) {
            resetCategoryState()
        }

        lastFetchUrl = url
        lastFetchUser = user
        lastFetchPass = pass

        // In premium-only mode the list is emptied and nothing is fetched.
        if (PremiumOnlyMode.isPremiumOnlyModeEnabled(context)) {
            categoryList.value = emptyList()
            return
        }

        // An empty list is filled at once with favorites and folders, so these entries show while
        // the server list is loading.
        if (categoryList.value.isEmpty()) {
            val myLists = PrefsHelper.getCustomFolders(context).map { folder ->
                Category("folder_${folder.id}", "📁 ${folder.name}")
            }
            val favoritesEntry = if (PrefsHelper.isFavoritesShownInList(context)) {
                listOf(Category("favorites", AppStrings.getLocalizedString(context, R.string.section_favorites)))
            } else emptyList()
            categoryList.value = favoritesEntry + myLists
        }

        if (rawCategories.isNotEmpty()) {
            Log.i("CategoryFetch", "Önbellek isabeti: rawCategories.size=${rawCategories.size}, sadece filtre/sıralama uygulanıyor")
            // A cache hit only reapplies filtering and sorting, on Dispatchers.Default so the work
            // stays off the main thread; a silent refresh follows once the 20-minute interval has
            // passed.
            viewModelScope.launch(Dispatchers.Default) {
                applyLiveFiltersOnFetch(context)
            }
            val now = System.currentTimeMillis()
            if (now - lastCategoryFetchTime > categoryRefreshIntervalMs && !silentRefreshRunning) {
                silentRefreshRunning = true
                viewModelScope.launch {
                    SilentCategoryRefresh(url, user, pass, this@LivePlayerViewModel, context).run()
                }
            }
        } else {
            viewModelScope.launch {
                fetchLiveCategories(this, url, user, pass, this@LivePlayerViewModel, context)
            }

            // Aramada hazır olsun diye tüm yayınlar arka planda önbelleğe alınır
            if (!categoryStreamsCache.containsKey("__all__")) {
                prefetchAllJob?.cancel()
                prefetchAllJob = viewModelScope.launch {
                    PrefetchAllStreamsTask(this@LivePlayerViewModel, url, user, pass).run()
                }
            }
        }
    }

    /**
     * A new request for the same stream id cancels the one in progress, so only the latest limit
     * is loaded.
     */
    fun fetchEpgForChannel(streamId: Int, limit: Int, url: String, user: String, pass: String) {
        epgJobs[streamId]?.cancel()
        epgJobs[streamId] = viewModelScope.launch {
            fetchEpgForChannel(url, user, pass, streamId, limit)
        }
    }

    /**
     * The live guide panel's refresh of one channel's EPG, as its rows ask for it once a row shows
     * no programme: the account's user name, server URL and password, then the stream id.
     */
    fun liveEpgPanelRefresh(channelName: String, baseUrl: String, sessionToken: String, channelId: Int) =
        fetchEpgForChannel(channelId, 4, baseUrl, channelName, sessionToken)

    fun fetchGroupedLiveCategoriesIfMultiAccount(context: Context) {
        val accounts = PrefsHelper.getCurrentAccountList(context)
        // noAccounts and isMultiAccount are set on every call; with one account or none, any group
        // load is cancelled and the groups are cleared.
        noAccounts.value = accounts.isEmpty()
        isMultiAccount.value = accounts.size > 1
        if (!isMultiAccount.value) {
            groupsLoadJob?.cancel()
            accountGroups.value = emptyList()
            return
        }

        val accountKeys = accounts.map { PrefsHelper.accountKey(it) }.toSet()
        val currentGroups = accountGroups.value
        val hasErroredGroup = currentGroups.any { it.hasError }

        val isSameUpdate = accountKeys == lastAccountKeys &&
                          (System.currentTimeMillis() - lastGroupsFetchTime) < 5000
        if (isSameUpdate && currentGroups.isNotEmpty() && !hasErroredGroup) return

        groupsLoadJob?.cancel()
        // Groups with errors get hasError reset to false before the new load is launched.
        if (accountGroups.value.any { it.hasError }) {
            accountGroups.value = accountGroups.value.map {
                if (it.hasError) it.copy(hasError = false) else it
            }
        }

        groupsLoadJob = viewModelScope.launch {
            fetchGroupedLiveCategoriesAsync(accounts, context, this@LivePlayerViewModel)
        }
    }

    /**
     * One expandable section of the multi-account list; toggleAccountGroup and expandAccountGroup
     * match sections by accountKey.
     */
    data class AccountCategoryGroup(
        val accountKey: String,
        val accountName: String,
        val accountUrl: String,
        val accountUser: String,
        val accountPass: String,
        val categories: List<Category>,
        val isExpanded: Boolean = true,
        val hasError: Boolean = false,
        /** The active profile hides this account. */
        val hidden: Boolean = false
    )

    /**
     * What playTimeshiftAt saves so that returnToLiveFromTimeshift can rebuild the live URL.
     */
    data class TimeshiftContext(val url: String, val user: String, val pass: String, val channel: LiveStream)

    /**
     * Makes a premium-folder shortcut (its key) the last category and, when given, the stream the
     * last channel, so live TV opens on it next time.
     */
    fun saveShortcut(key: String, streamId: Int?) {
        PrefsHelper.setLastCategoryId(getApplication<Application>(), key)
        if (streamId != null) PrefsHelper.setLastChannelId(getApplication<Application>(), streamId)
    }

    // --- Members the session commands and the channel-list binders call ---

    /** The "stopPlayer" session command: stops playback and forgets the channel, on the main thread. */
    fun clearChannelAsync() {
        viewModelScope.launch {
            clearTimeshift()
            stopPlayer()
            player.clearMediaItems()
            currentUrl = ""
            currentStreamUrl.value = null
        }
    }

    /** Plays a URL that came from elsewhere (a phone of the session), as a live stream without timeshift. */
    fun playCustomVideo(url: String) {
        if (url.isEmpty()) return
        clearTimeshift()
        playStream(url, muted = false)
    }

    /** The channel lists loaded so far, one group per category. */
    val channelCache = ChannelCache()

    inner class ChannelCache {
        val streamGroups: Collection<List<LiveStream>> get() = categoryStreamsCache.values
    }

    companion object {
        /**
         * The account key comes before the '::gacct::' marker and the real id after it, so
         * composeGroupedCategoryId('k', '12') returns 'k::gacct::12'.
         */
        fun composeGroupedCategoryId(accountKey: String, realCategoryId: String): String =
            "$accountKey::gacct::$realCategoryId"

        /**
         * Splits at the first marker; for an id without the marker both this and realCategoryIdOf
         * return the whole string, so callers check isGroupedCategoryId first.
         */
        /** The grouped id of a category in the account's section of the side menu. */
        fun scopedCategoryId(accountKey: String, categoryId: String): String = composeGroupedCategoryId(accountKey, categoryId)

        fun accountKeyOf(categoryId: String): String = categoryId.substringBefore("::gacct::")

        fun realCategoryIdOf(categoryId: String): String = categoryId.substringAfter("::gacct::")

        fun isGroupedCategoryId(categoryId: String): Boolean = categoryId.contains("::gacct::")

        /** The special ids that stand for no server category: "all" and "0", all channels. */
        fun isSpecialCategory(categoryId: String): Boolean = categoryId == "all" || categoryId == "0"
    }
}
