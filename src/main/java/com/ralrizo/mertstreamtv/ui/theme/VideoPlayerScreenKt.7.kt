/*
 * Plays one stream URL full screen through an ExoPlayer that is built once per composition and
 * shown in a PlayerView hosted by AndroidView, with Compose overlays for buffering, errors,
 * controls, clock, stats and a next-item card on top. Preferences read at first composition
 * (compatibility mode, decoder preference, audio passthrough, alternative renderer) shape the
 * track selector, renderers factory and load control before the player is built. Player listeners
 * and one-second polling coroutines copy player state into Compose variables, and the overlays
 * read those variables. Resume positions live under "resume_<contentId>" in "app_stream_prefs":
 * they are written while playing and offered back in a dialog when the player is first created.
 */
@file:JvmName("VideoPlayerScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.view.Surface
import android.view.View
import android.view.SurfaceView
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.BackgroundExecutor
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.MainActivity
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.SleepCountdownJob
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.player.AudioEffectManager
import com.ralrizo.mertstreamtv.player.AudioOutputConfig
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import com.ralrizo.mertstreamtv.player.VideoDecoderPreference
import com.ralrizo.mertstreamtv.subtitles.TraktScrobbleEffect
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ToolsHubActionLambda

/**
 * The callbacks used here are: onNextEpisode, called when playback reaches STATE_ENDED and from
 * the next-item card; onExit, called when leaving through the error buttons; onDismiss, called
 * from the compact error banner; and onFavorite, forwarded to the side panel. playUrl is the key
 * for reloading. Whenever it changes, the errors, stats and dialogs are reset and the new media
 * item is prepared on the same player instance.
 */
@UnstableApi
@Composable
fun VideoPlayerScreen(
    playUrl: String,
    contentId: String,
    contentName: String,
    seriesId: String?,
    seriesName: String?,
    seasonNumber: Int,
    episodeNumber: Int,
    categoryName: String?,
    onNextEpisode: (() -> Unit)?,
    onPreviousEpisode: (() -> Unit)?,
    onStoreKidsRefreshKey: (() -> Unit)?,
    onEnterPip: (() -> Unit)?,
    isInPipMode: Boolean,
    settingsTab: Int,
    onSettingsTabChange: ((Int) -> Unit)?,
    onOpenDetail: (() -> Unit)?,
    onOpenCategories: (() -> Unit)?,
    onFavorite: ((Boolean) -> Unit)?,
    streamExtension: String?,
    isKidsPlayback: Boolean,
    forcePcm: Boolean,
    onDismiss: (() -> Unit)?,
    onExit: (() -> Unit)?
) {
    val context = LocalContext.current
    // This is null when the composable is hosted outside an Activity. The keep-screen-on flag is
    // then never set or cleared, because every window access goes through activity?.
    val activity = context as? Activity
    val scope = rememberCoroutineScope()

    // This runs once for each value of isKidsPlayback. When isKidsPlayback is true and the context
    // is not an Activity, onExit fires right away. When isKidsPlayback is false the effect does
    // nothing.
    LaunchedEffect(isKidsPlayback) {
        if (!isKidsPlayback) return@LaunchedEffect
        if (context !is Activity) onExit?.invoke()
    }

    // These reads use remember with no keys, so each preference is read once when the screen
    // enters composition. A setting changed during playback only takes effect the next time the
    // screen is composed.
    val compatibilityMode = remember { context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("compatibility_mode", false) }
    val decoderPreference = remember { VideoDecoderPreference.getDecoderMode(context) }
    // forcePcm is passed into the resolution, and the resulting usePassthrough flag
    // decides which audio sink the renderers factory builds.
    val audioOutput = remember { AudioOutputConfig.resolveOutputConfig(context, forcePcm) }
    val usePassthrough = audioOutput.passthrough
    val alternativeRenderer = remember { context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("alternative_renderer", false) }

    // Amlogic S905X4 running Android 14 or newer
    val isS905x4Android14 = remember {
        // Both the SDK check and the SoC match must hold. For example, on API 33 the result is
        // false even when the board string matches.
        val isAndroid14 = Build.VERSION.SDK_INT >= 34
        val isS905x4 = try {
            // Build.SOC_MODEL exists only from API 31. Below that an empty string is used, which
            // never contains the substring, so the other Build fields and /proc/cpuinfo decide the
            // match. Any exception, such as an unreadable cpuinfo, makes the whole check false.
            val socModel = if (Build.VERSION.SDK_INT >= 31) Build.SOC_MODEL else ""
            socModel.contains("S905X4", true) ||
                Build.HARDWARE.contains("s905x4", true) ||
                Build.BOARD.contains("s905x4", true) ||
                Build.MODEL.contains("s905x4", true) ||
                File("/proc/cpuinfo").readText().contains("s905x4", true)
        } catch (e: Exception) {
            false
        }
        isAndroid14 && isS905x4
    }

    val isShield = remember {
        // This is a case-insensitive substring match on manufacturer, model or brand, computed
        // once. A thrown exception counts as no match.
        try {
            Build.MANUFACTURER.contains("NVIDIA", true) ||
                Build.MODEL.contains("SHIELD", true) ||
                Build.BRAND.contains("NVIDIA", true)
        } catch (e: Exception) {
            false
        }
    }

    // This starts as true so that the polling loops keyed on isPlaying begin before the player
    // reports anything. The audio listener's onIsPlayingChanged then keeps it in step with the
    // real player.
    val isPlayingState = remember { mutableStateOf(true) }
    var isPlaying by isPlayingState
    // The initial value comes from preferences, and the change listener registered below keeps it
    // current while the screen is open.
    var showStats by remember { mutableStateOf(PrefsHelper.isStatsForNerds(context)) }
    val subtitleColorState = remember {
        // getString is typed as nullable in Kotlin, so the elvis repeats the same default to give
        // a non-null String. Each subtitle style value below follows this pattern with its own key
        // and default.
        mutableStateOf(
            context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("sub_color", "Beyaz") ?: "Beyaz"
        )
    }
    var subtitleColor by subtitleColorState
    val subtitleBackgroundState = remember {
        mutableStateOf(
            context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                .getString("sub_bg_color", "Siyah (Yar\u0131 Saydam)") ?: "Siyah (Yar\u0131 Saydam)"
        )
    }
    var subtitleBackground by subtitleBackgroundState
    val subtitleSizeState = remember {
        mutableStateOf(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("sub_size", "Orta") ?: "Orta")
    }
    var subtitleSize by subtitleSizeState
    val subtitlePositionState = remember {
        mutableStateOf(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("sub_pos", "Alt") ?: "Alt")
    }
    var subtitlePosition by subtitlePositionState
    // A missing "sub_bold" key reads as false, so subtitles are not bold by default.
    val subtitleBoldState = remember {
        mutableStateOf(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("sub_bold", false))
    }
    var subtitleBold by subtitleBoldState
    val subtitleFontState = remember {
        mutableStateOf(
            context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                .getString("sub_font", "Varsay\u0131lan") ?: "Varsay\u0131lan"
        )
    }
    var subtitleFont by subtitleFontState
    var showContentDialog by remember { mutableStateOf(false) }
    var infoText by remember { mutableStateOf("") }
    val smartPanelVisible = remember { mutableStateOf(false) }
    var showSmartPanel by smartPanelVisible
    // The panel data starts empty and is loaded again each time the panel is opened.
    val smartPanelDataState = remember { mutableStateOf(SmartPanelVodData()) }
    val smartPanelData by smartPanelDataState
    val smartPanelLoading = remember { mutableStateOf(false) }
    var lastKeyEvent by remember { mutableStateOf<Long?>(null) }
    val isLongPress = remember { mutableStateOf(false) }

    // This re-runs when the panel opens or contentId changes. While the panel is closed it returns
    // at once. When open, loadVodInfo fills the panel with the title's plot, director, rating,
    // cast and similar items (a series is looked up by its series id and name).
    LaunchedEffect(showSmartPanel, contentId) {
        if (!showSmartPanel) return@LaunchedEffect
        loadVodInfo(seriesId, contentId, seriesName, contentName, smartPanelVisible, smartPanelLoading, smartPanelDataState, context)
    }

    DisposableEffect(context) {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // SharedPreferences calls this for every key written to "mert_stream_prefs", where the
        // stats flag lives. Only the stats flag is re-read, so other writes just reassign the same
        // Boolean.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            showStats = PrefsHelper.isStatsForNerds(context)
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // The listener is unregistered when the context changes or the composable leaves, so a
        // disposed screen never writes into stale state.
        onDispose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    var statsRefreshTick by remember { mutableIntStateOf(0) }
    // The ticking effect exists only while showStats is true, so turning stats off removes it from
    // composition and cancels the loop. It is keyed on isPlaying, so a play or pause restarts the
    // one-second timer from zero.
    if (showStats) {
        LaunchedEffect(isPlaying) {
            while (true) {
                delay(1000)
                // Each increment changes the key around the stats overlay. The overlay subtree is
                // then rebuilt, and the player values it reads directly are fetched again about
                // once a second.
                statsRefreshTick++
            }
        }
    }

    val positionState = remember { mutableLongStateOf(0L) }
    var position by positionState
    val durationState = remember { mutableLongStateOf(0L) }
    var duration by durationState
    val controlsVisibleState = remember { mutableStateOf(true) }
    var controlsVisible by controlsVisibleState
    var isMenuOpen by remember { mutableStateOf(false) }
    var showInfoPanel by remember { mutableStateOf(false) }
    var menuType by remember { mutableStateOf(PlayerMenuType.MAIN) }
    var menuIndex by remember { mutableIntStateOf(0) }
    var subMenu by remember { mutableStateOf(PlayerSubMenu.NONE) }
    // Minutes left on the sleep timer, set from the menu; 0 is off and cancels the countdown.
    // SleepCountdownJob takes one off a minute and, at zero, stops playback and closes the
    // activity. The activity's live player model is looked up only once the timer runs.
    val sleepMinutes = remember { mutableIntStateOf(0) }
    LaunchedEffect(sleepMinutes.intValue > 0) {
        val owner = context as? ViewModelStoreOwner ?: return@LaunchedEffect
        while (sleepMinutes.intValue > 0) {
            SleepCountdownJob(ViewModelProvider(owner)[LivePlayerViewModel::class.java], context, sleepMinutes)(this)
        }
    }
    val seekBarFocusRequester = remember { FocusRequester() }
    val menuFocusRequester = remember { FocusRequester() }
    val subMenuFocusRequester = remember { FocusRequester() }
    var seekTargetLabel by remember { mutableStateOf<String?>(null) }
    var seekDeltaLabel by remember { mutableStateOf<String?>(null) }
    var seekRequestId by remember { mutableIntStateOf(0) }
    val seekForwardState = remember { mutableStateOf(false) }
    var seekForward by seekForwardState
    var seekBackward by remember { mutableStateOf(false) }
    val seekIndicatorVisibleState = remember { mutableStateOf(false) }
    var seekIndicatorVisible by seekIndicatorVisibleState

    // seekRequestId acts as a trigger, and 0 is its untouched start value, which is ignored. Each
    // increment shows the seek indicator for one second and then clears both direction flags and
    // both labels. An increment inside that second restarts the effect, so the indicator stays up
    // for one second after the last request.
    LaunchedEffect(seekRequestId) {
        if (seekRequestId == 0) return@LaunchedEffect
        seekIndicatorVisible = true
        delay(1000)
        seekIndicatorVisible = false
        seekForward = false
        seekBackward = false
        seekTargetLabel = null
        seekDeltaLabel = null
    }

    var showResumeDialog by remember { mutableStateOf(false) }
    var resumePosition by remember { mutableLongStateOf(0L) }
    var focusedControl by remember { mutableStateOf<String?>(null) }
    var pendingSeekPosition by remember { mutableStateOf<Long?>(null) }
    // Formats the wall clock as hours and minutes in the device locale for the optional clock
    // overlay. A new SimpleDateFormat is made on each tick, so no formatter is shared between
    // coroutines.
    var currentTime by remember {
        mutableStateOf(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()))
    }

    LaunchedEffect(Unit) {
        while (true) {
            // This refreshes every second, so a minute change shows up within one second of the
            // real rollover.
            currentTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            delay(1000)
        }
    }

    var endTime by remember { mutableStateOf<String?>(null) }
    val isBufferingState = remember { mutableStateOf(true) }
    var isBuffering by isBufferingState
    val playbackSpeedState = remember { mutableFloatStateOf(1.0f) }
    var playbackSpeed by playbackSpeedState
    // This holds a PlayerView resize mode, read from preferences once and applied to the view in
    // AndroidView's update block.
    val aspectRatioModeState = remember { mutableIntStateOf(PrefsHelper.getResizeMode(context)) }
    var aspectRatioMode by aspectRatioModeState
    var videoWidth by remember { mutableIntStateOf(0) }
    var videoHeight by remember { mutableIntStateOf(0) }
    var videoFormat by remember { mutableStateOf<String?>(null) }
    var playerSubtitleView by remember { mutableStateOf<SubtitleView?>(null) }
    var playerView by remember { mutableStateOf<PlayerView?>(null) }
    val deinterlaceState = remember {
        mutableStateOf(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("deinterlace", false))
    }
    var deinterlace by deinterlaceState
    val errorMessageState = remember { mutableStateOf<String?>(null) }
    var errorMessage by errorMessageState
    var showCompactError by remember { mutableStateOf(false) }
    var isStreamError by remember { mutableStateOf(false) }
    var showSubtitleSettings by remember { mutableStateOf(false) }
    // This is incremented on each player error and reset to 0 when the player reaches STATE_READY
    // or the URL changes, so it counts consecutive failures of the current source.
    var retryCount by remember { mutableIntStateOf(0) }
    var stallCount by remember { mutableIntStateOf(0) }
    // A value of -1 means no stall or error has been recorded yet, which keeps it distinct from a
    // real timestamp.
    var lastStallTime by remember { mutableLongStateOf(-1L) }
    var errorRetryCount by remember { mutableIntStateOf(0) }
    var lastErrorTime by remember { mutableLongStateOf(-1L) }
    var selectedTrackInfo by remember { mutableStateOf<String?>(null) }
    var statsVideoFormat by remember { mutableStateOf("") }
    var statsBitrateMbps by remember { mutableFloatStateOf(0.0f) }
    var statsDroppedFrames by remember { mutableIntStateOf(0) }
    var statsAudioFormat by remember { mutableStateOf("") }
    var statsResolution by remember { mutableStateOf("") }
    var statsBufferPercent by remember { mutableIntStateOf(0) }
    // This counts bytes delivered by the data sources since the last bitrate sample. It is an
    // atomic counter because the transfer callbacks and the once-a-second bitrate loop both touch
    // it.
    val bytesTransferred = remember { AtomicLong(0L) }
    // This is remembered so the media source factory and the bitrate loop share one listener and
    // one counter for the whole screen. Only onBytesTransferred does work. The other callbacks are
    // required by the interface and are left empty.
    val transferListener = remember {
        object : TransferListener {
            override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}

            override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}

            override fun onBytesTransferred(
                source: DataSource,
                dataSpec: DataSpec,
                isNetwork: Boolean,
                bytesTransferred: Int
            ) {
                // The bytesTransferred here is the callback's Int parameter, the size of one
                // chunk, which shadows the outer AtomicLong. The chunk is widened to Long and
                // added to the shared counter through the run property.
                bytesTransferred.let { run.addAndGet(it.toLong()) }
            }

            override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}

            /**
             * run and bytesTransferredCounter both resolve to the same remembered AtomicLong, so
             * every chunk lands in the counter the bitrate loop drains.
             */
            private val run: AtomicLong get() = bytesTransferredCounter
            private val bytesTransferredCounter = bytesTransferred
        }
    }
    var osdMessage by remember { mutableStateOf<String?>(null) }
    var osdIcon by remember { mutableStateOf<ImageVector?>(null) }
    var seekStepIndex by remember { mutableIntStateOf(0) }
    val seekRepeatCount = remember { mutableIntStateOf(0) }
    val lastSeekKeyTime = remember { mutableLongStateOf(0L) }
    val audioManager = remember { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    val titleFocusRequester = remember { FocusRequester() }
    val nextButtonFocusRequester = remember { FocusRequester() }
    val controlsFocusRequester = remember { FocusRequester() }
    val errorFocusRequester = remember { FocusRequester() }
    val screenFocusRequester = remember { FocusRequester() }

    // Keeps season and episode titles as they are, otherwise drops a "(yyyy)" year tag
    val cleanTitle = remember(contentName) {
        // The check is case-sensitive. "Movie (2019)" becomes "Movie" after the trim. "Show S01E05
        // (2019)" contains "S0", so it is kept whole. The result is recomputed only when
        // contentName changes.
        if (!contentName.contains("S0") && !contentName.contains("E0") && !contentName.contains("Sezon")) {
            Regex("\\(\\d{4}\\)").replace(contentName, "").trim()
        } else {
            contentName
        }
    }

    // This is built before the player so its parameters are in place when ExoPlayer.Builder
    // receives it. K and L start as the inverse of compatibilityMode, and q receives the preferred
    // audio language. The player's remember block then rewrites K and L and the preferred audio
    // MIME types.
    val trackSelector = remember {
        val selector = DefaultTrackSelector(context)
        val builder = selector.buildUponParameters()
        builder.setExceedVideoConstraintsIfNecessary(!compatibilityMode)
        builder.setPreferredAudioLanguage(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("default_audio_lang", null))
        builder.setExceedAudioConstraintsIfNecessary(!compatibilityMode)
        selector.setParameters(builder.build())
        selector
    }
    val pausedByLifecycle = remember { AtomicBoolean(false) }

    val exoPlayer = remember {
        // The track selector is reconfigured here because this block runs after the selector's own
        // block. The branch chosen here decides the final values of K and L for the session.
        if (compatibilityMode) {
            val builder = trackSelector.buildUponParameters()
            builder.setExceedVideoConstraintsIfNecessary(false)
            builder.setExceedAudioConstraintsIfNecessary(false)
            // The order of the MIME types is the order of preference, so when several audio tracks
            // qualify the one listed first wins.
            builder.setPreferredAudioMimeTypes("audio/mp4a-latm", "audio/ac3", "audio/eac3", "audio/mpeg")
            trackSelector.setParameters(builder.build())
        } else {
            val builder = trackSelector.buildUponParameters()
            builder.setExceedVideoConstraintsIfNecessary(true)
            builder.setExceedAudioConstraintsIfNecessary(true)
            // Calling this with no arguments sets an empty preference list. This clears any
            // preferred audio MIME types left from an earlier configuration.
            builder.setPreferredAudioMimeTypes()
            trackSelector.setParameters(builder.build())
        }
        // With passthrough on, the audio sink is built with float output and AudioTrack playback
        // parameters both disabled. Otherwise the default sink is used, and float output is kept
        // only when the caller allows it and the alternative renderer is off. For example, a
        // request for float output with alternativeRenderer true passes false.
        val renderersFactory = object : DefaultRenderersFactory(context) {
            override fun buildAudioSink(
                context: Context,
                enableFloatOutput: Boolean,
                enableAudioTrackPlaybackParams: Boolean
            ): AudioSink? =
                if (usePassthrough) {
                    DefaultAudioSink.Builder(context)
                        .setEnableFloatOutput(false)
                        .setEnableAudioTrackPlaybackParams(false)
                        .build()
                } else {
                    super.buildAudioSink(
                        context,
                        enableFloatOutput && !alternativeRenderer,
                        enableAudioTrackPlaybackParams
                    )
                }
        }
        // Extension renderers are preferred over platform decoders for the same format. Decoder
        // fallback lets ExoPlayer try the next listed decoder when one fails to initialise.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        renderersFactory.setEnableDecoderFallback(true)
        // The list is reordered only on an S905X4 running Android 14, outside compatibility mode,
        // and with a non-empty decoder preference. sortedBy is stable and false sorts before true,
        // so [software A, hardware B, software C] becomes [hardware B, software A, software C]. In
        // every other case the list stays in the order MediaCodecUtil reports.
        renderersFactory.setMediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
            val decoders = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
            if (isS905x4Android14 && !compatibilityMode && decoderPreference.isNotEmpty()) {
                decoders.sortedBy { it.softwareOnly }
            } else {
                decoders
            }
        }
        // This is a case-insensitive match on the hardware string, with /proc/cpuinfo as a second
        // source. A read failure yields false. The result is only used to add the reload listener
        // in compatibility mode.
        val isAmlogic = try {
            val hardware = Build.HARDWARE
            hardware.contains("amlogic", true) || hardware.contains("meson", true) ||
                File("/proc/cpuinfo").readText().contains("meson", true)
        } catch (e: Exception) {
            false
        }
        // The transfer listener is attached to the media source factory. This is how downloaded
        // bytes reach the bitrate counter.
        val mediaSourceFactory = PlayerMediaItemHelper.createMediaSourceFactory(context, transferListener)
        val builder = ExoPlayer.Builder(context, renderersFactory)
        builder.setTrackSelector(trackSelector)
        builder.setMediaSourceFactory(mediaSourceFactory)
        if (compatibilityMode) {
            val loadControlBuilder = DefaultLoadControl.Builder()
            // The arguments are, in order: minimum buffer 15 s, maximum buffer 50 s, 2.5 s
            // buffered before playback starts, and 5 s buffered before playback resumes after a
            // rebuffer. Outside compatibility mode the library defaults apply.
            loadControlBuilder.setBufferDurationsMs(15000, 50000, 2500, 5000)
            builder.setLoadControl(loadControlBuilder.build())
            if (!compatibilityMode) {
                builder.setHandleAudioBecomingNoisy(true)
            }
        }
        val player = builder.build()
        player.playWhenReady = true
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        // On a timestamp discontinuity, PlayerErrorListener reloads the same URL at the current
        // position on the composition's coroutine scope. The main listener below still records the
        // error message, so the error overlay and the reload attempt happen together.
        if (compatibilityMode && isAmlogic) {
            player.addAnalyticsListener(PlayerErrorListener(player, scope, playUrl))
        }
        player
    }

    // Projects the wall-clock time at which playback would finish, refreshed every second. For
    // example, a 5,400,000 ms duration at position 1,800,000 leaves 3,600,000 ms, so the label is
    // one hour from now. Unknown or non-positive durations, as with live streams, yield null,
    // which hides the line.
    LaunchedEffect(Unit) {
        while (true) {
            val total = exoPlayer.duration
            endTime = if (total > 0L) {
                SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(Date(System.currentTimeMillis() + (total - exoPlayer.currentPosition)))
            } else {
                null
            }
            delay(1000)
        }
    }

    var previewThumbnail by remember { mutableStateOf<String?>(null) }
    var previewIndex by remember { mutableIntStateOf(0) }
    var lastSavedPosition by remember { mutableLongStateOf(-1L) }
    val seekAccumulator = remember { mutableLongStateOf(0L) }
    var loadStartTime by remember { mutableLongStateOf(0L) }
    var seekPreviewPosition by remember { mutableStateOf<Long?>(null) }
    var videoSizeKnown by remember { mutableStateOf(false) }
    // This is keyed on playUrl, so a new URL starts it at false again until the player first
    // reaches STATE_READY.
    var hasStartedPlayback by remember(playUrl) { mutableStateOf(false) }
    var videoAspect by remember { mutableStateOf<Float?>(null) }

    // Fires again each time position changes, which is about once a second while playing. The text
    // is set only once playback has actually advanced past zero. A blank or null seriesName falls
    // back to contentName.
    LaunchedEffect(contentId, isPlaying, position) {
        if (!isPlaying || position <= 0L) return@LaunchedEffect
        infoText = seriesName?.takeIf { it.isNotBlank() } ?: contentName
    }

    LaunchedEffect(Unit) {
        // This is set once, when the player is first composed. It is true whenever either
        // navigation callback is supplied.
        exoPlayer.pauseAtEndOfMediaItems = onNextEpisode != null || onPreviousEpisode != null
    }

    // The LAN remote's commands act on this player while it plays: stop leaves the screen, and
    // return_to_tv goes to the listener this one replaced, which is put back when the screen leaves.
    LaunchedEffect(exoPlayer) {
        val sessionSyncManager = MertStreamApp.sessionSyncManager
        val previous = sessionSyncManager.commandListener
        installCommandListener(exoPlayer, { onExit?.invoke() }, { previous?.invoke("return_to_tv", null) })
        val listener = sessionSyncManager.commandListener
        try { awaitCancellation() } finally { if (sessionSyncManager.commandListener === listener) sessionSyncManager.commandListener = previous }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Pauses only if the player is actually playing when the screen pauses, and records that in
    // pausedByLifecycle. On resume it plays only if that flag was set. getAndSet clears the flag,
    // so a user pause made before backgrounding is kept, and a second ON_RESUME does nothing.
    DisposableEffect(lifecycleOwner, exoPlayer) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // In picture-in-picture the activity is paused while the video keeps showing, so
                // playback goes on.
                Lifecycle.Event.ON_PAUSE -> {
                    if (exoPlayer.isPlaying && activity?.isInPictureInPictureMode != true) {
                        pausedByLifecycle.set(true)
                        exoPlayer.pause()
                    }
                }
                Lifecycle.Event.ON_RESUME -> {
                    if (pausedByLifecycle.getAndSet(false)) exoPlayer.play()
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Runs on first composition and on every URL change, before the load effect below in launch
    // order. It clears error and stats state and closes the menus and dialogs. It then pushes the
    // track selector's current parameters back unchanged and reapplies the current playback speed.
    LaunchedEffect(playUrl) {
        errorMessage = null
        showCompactError = false
        isStreamError = false
        retryCount = 0
        statsVideoFormat = ""
        statsBitrateMbps = 0.0f
        statsDroppedFrames = 0
        statsResolution = ""
        statsAudioFormat = ""
        showContentDialog = false
        focusedControl = null
        isMenuOpen = false
        showResumeDialog = false
        subMenu = PlayerSubMenu.NONE
        controlsVisible = true
        trackSelector.setParameters(trackSelector.buildUponParameters().build())
        exoPlayer.setPlaybackSpeed(playbackSpeed)
    }

    // Loading is driven by this effect and not by the player's remember block. A new playUrl
    // therefore reuses the same player and replaces its single media item. isBuffering is forced
    // true until the first playback state callback, and loadStartTime marks when loading began.
    LaunchedEffect(exoPlayer, playUrl) {
        isBuffering = true
        errorMessage = null
        loadStartTime = System.currentTimeMillis()
        exoPlayer.setMediaItem(MediaItem.fromUri(playUrl))
        exoPlayer.prepare()
    }

    // Fires when the resume dialog or the menu opens. Both cases close the content dialog and drop
    // the focused control. Only the resume dialog resets the sub menu and hides the controls. For
    // example, with controls visible and only the menu open, controlsVisible stays true.
    LaunchedEffect(showResumeDialog, isMenuOpen) {
        if (showResumeDialog || isMenuOpen) {
            scope.launch {
                showContentDialog = false
                focusedControl = null
                if (showResumeDialog) subMenu = PlayerSubMenu.NONE
                controlsVisible = controlsVisible && !showResumeDialog
            }
        }
    }

    // A result of -1 means the duration is unknown. For example, with duration 3,600,000 ms and
    // position 3,555,500 ms, (44,500 / 1000) gives 44 seconds.
    val remainingSeconds = remember(position, duration) {
        if (duration > 0L) ((duration - position) / 1000).toInt() else -1
    }
    // With 44 seconds left and onNextEpisode supplied, the card is shown. At 0 seconds, or at -1
    // for unknown length, it is hidden.
    val showNextEpisodeCard = remainingSeconds in 1..60 && onNextEpisode != null

    LaunchedEffect(playbackSpeed) {
        exoPlayer.setPlaybackSpeed(playbackSpeed)
    }

    // In picture-in-picture only the video shows: the controls and the menu close on entering it.
    LaunchedEffect(isInPipMode) {
        if (isInPipMode) {
            controlsVisible = false
            isMenuOpen = false
        }
    }

    // Runs once per player instance. A stored position greater than 0 pauses the player and shows
    // the resume dialog, while a missing key or 0 lets playback start from the beginning.
    LaunchedEffect(exoPlayer) {
        val savedPosition = context.getSharedPreferences("app_stream_prefs", Context.MODE_PRIVATE).getLong("resume_$contentId", 0L)
        if (savedPosition > 0L) {
            resumePosition = savedPosition
            exoPlayer.pause()
            showResumeDialog = true
        }
    }

    // requestFocus throws when the requester is not yet attached to a composed node, which can
    // happen in the same frame the overlay first appears. runCatching absorbs that.
    LaunchedEffect(errorMessage) {
        if (errorMessage != null) {
            runCatching { errorFocusRequester.requestFocus() }
        }
    }

    if (showResumeDialog) {
        // Dismissing without choosing simply resumes from wherever the player currently is,
        // without seeking.
        Dialog(onDismissRequest = {
            showResumeDialog = false
            exoPlayer.play()
        }) {
            Card(shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFF1E1E1E), contentColor = Color.White)) {
                Row(Modifier.padding(24.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // This seeks to the stored position before playing, so playback does not start
                    // from 0 and then jump.
                    Button(onClick = {
                        exoPlayer.seekTo(resumePosition)
                        exoPlayer.play()
                        showResumeDialog = false
                    }) {
                        Icon(Icons.Default.PlayArrow, contentDescription = null)
                        Spacer(Modifier.width(8.dp))
                        Text(AppStrings.getString(R.string.player_resume_continue))
                    }
                    // The saved key is removed before restarting from 0. Once playback runs, the
                    // progress loop writes a new position under the same key.
                    Button(onClick = {
                        context.getSharedPreferences("app_stream_prefs", Context.MODE_PRIVATE).edit()
                            .remove("resume_$contentId").apply()
                        exoPlayer.seekTo(0L)
                        exoPlayer.play()
                        showResumeDialog = false
                    }) {
                        Icon(Icons.Default.Replay, contentDescription = null)
                        Spacer(Modifier.width(8.dp))
                        Text(AppStrings.getString(R.string.player_button_restart))
                    }
                }
            }
        }
    }

    // Moves focus to the progress bar whenever the controls appear, unless the menu or the resume
    // dialog should keep it, and to the screen itself when they hide or the resume dialog closes,
    // so the remote keys still reach it. The bar sits inside AnimatedVisibility and may not be
    // attached yet, which is why the request is wrapped in runCatching.
    LaunchedEffect(controlsVisible, showResumeDialog) {
        if (!isMenuOpen && !showResumeDialog) {
            runCatching { (if (controlsVisible) controlsFocusRequester else screenFocusRequester).requestFocus() }
        }
    }

    // Returns focus to the controls, or to the screen when they are hidden, when a menu or the
    // info panel closes.
    LaunchedEffect(isMenuOpen, showSmartPanel) {
        if (!isMenuOpen && !showSmartPanel) {
            runCatching { (if (controlsVisible) controlsFocusRequester else screenFocusRequester).requestFocus() }
        }
    }

    // The player listener is created once, so it would otherwise hold the position and duration
    // from its first composition. These wrappers let the STATE_ENDED handler save the latest
    // values.
    val latestPosition by rememberUpdatedState(position)
    val latestDuration by rememberUpdatedState(duration)

    // Writes the position only when the total duration is positive. Streams whose duration is
    // unknown or coerced to 0 are never saved. The lambda is rebuilt when any of its keys change,
    // and apply() writes asynchronously.
    val saveProgress: (Long, Long) -> Unit =
        remember(context, contentId, seriesId, playUrl, contentName, seasonNumber, episodeNumber) {
            { currentPosition, totalDuration ->
                if (totalDuration > 0L) {
                    context.getSharedPreferences("app_stream_prefs", Context.MODE_PRIVATE).edit()
                        .putLong("resume_$contentId", currentPosition).apply()
                }
            }
        }

    // Samples the player once a second while playing. Setting isPlaying to false ends the loop, so
    // position freezes during a pause, and a new loop starts on the next change. An unknown
    // duration, which the player reports as a negative value, is coerced to 0, and saveProgress
    // then skips the write.
    LaunchedEffect(isPlaying) {
        while (isPlaying) {
            position = exoPlayer.currentPosition
            duration = exoPlayer.duration.coerceAtLeast(0L)
            // Skips the preference write when the position has not moved since the last save, for
            // example while stalled, which limits writes to real progress.
            if (position != lastSavedPosition) {
                saveProgress(position, duration)
                lastSavedPosition = position
            }
            // Format strings for the stats overlay come from the currently selected tracks. A null
            // format leaves the previous values in place.
            exoPlayer.videoFormat?.let { format ->
                statsVideoFormat = format.sampleMimeType ?: ""
                statsResolution = "${format.width}x${format.height}"
            }
            exoPlayer.audioFormat?.let { format -> statsAudioFormat = format.sampleMimeType ?: "" }
            delay(1000)
        }
    }

    // This drains the byte counter once a second, so the value is the throughput of the last
    // second. For example, 1,250,000 bytes × 8 / 1,000,000 gives 10.0 Mbps. Bytes buffered while
    // paused stay in the counter and are counted in the first sample after playback resumes.
    LaunchedEffect(isPlaying) {
        while (isPlaying) {
            delay(1000)
            val bytes = bytesTransferred.getAndSet(0L)
            statsBitrateMbps = bytes * 8f / 1_000_000f
            statsBufferPercent = exoPlayer.bufferedPercentage
        }
    }

    // The identifier passed is seriesName when it is non-blank, otherwise contentName. The Boolean
    // after it is true only for a non-blank seriesId, and the last argument is the inverse of
    // isKidsPlayback.
    TraktScrobbleEffect(
        exoPlayer,
        if (seriesName != null && !seriesName.isBlank()) seriesName else contentName,
        !(seriesId == null || seriesId.isBlank()),
        seasonNumber,
        episodeNumber,
        !isKidsPlayback
    )

    // Keeps the window awake for as long as this player exists. On dispose, the order is to clear
    // the flag, then detach the player from the PlayerView so the view holds no released player,
    // and then release the player.
    DisposableEffect(exoPlayer) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            playerView?.player = null
            exoPlayer.release()
        }
    }

    DisposableEffect(exoPlayer) {
        // One listener bridges player callbacks into Compose state for the whole lifetime of the
        // player, and it is removed on dispose.
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Every state other than STATE_BUFFERING hides the spinner, including idle and
                // ended.
                isBuffering = playbackState == Player.STATE_BUFFERING
                // The first STATE_READY marks playback as started and clears the failure count. It
                // also reads the duration at once, so the progress bar and end time do not wait
                // for the next polling tick.
                if (playbackState == Player.STATE_READY) {
                    hasStartedPlayback = true
                    retryCount = 0
                    duration = exoPlayer.duration.coerceAtLeast(0L)
                }
                // At the end of the stream the final position is saved, and then onNextEpisode is
                // called when it is supplied.
                if (playbackState == Player.STATE_ENDED) {
                    saveProgress(latestPosition, latestDuration)
                    onNextEpisode?.invoke()
                }
            }

            // The message falls back to the error code name when the exception has none, so the
            // overlay always has text. A non-null message shows the error overlay.
            override fun onPlayerError(error: PlaybackException) {
                retryCount++
                errorMessage = error.message ?: error.errorCodeName
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                videoWidth = videoSize.width
                videoHeight = videoSize.height
            }
        }
        exoPlayer.addListener(listener)
        onDispose { exoPlayer.removeListener(listener) }
    }

    // The audio settings (boost, dialogue boost, night mode) reach each audio session the player
    // opens, and the one it has already, through PlayerAudioListener, which also copies the
    // playing flag into isPlaying. The effects are released with the player.
    DisposableEffect(exoPlayer) {
        val audioListener = PlayerAudioListener(context, isPlayingState)
        exoPlayer.addListener(audioListener)
        if (exoPlayer.audioSessionId != C.AUDIO_SESSION_ID_UNSET) audioListener.onAudioSessionIdChanged(exoPlayer.audioSessionId)
        onDispose {
            exoPlayer.removeListener(audioListener)
            AudioEffectManager.releaseEffects()
        }
    }

    // Auto frame rate: the display follows the video's frame rate while the AFR setting is on, and
    // is reset when the player leaves.
    val videoSurface = remember { mutableStateOf<Surface?>(null) }
    DisposableEffect(exoPlayer, activity) {
        if (activity == null) return@DisposableEffect onDispose {}
        val afrListener = AfrPlayerListener(context, exoPlayer, activity, videoSurface)
        exoPlayer.addListener(afrListener)
        AfrDisposable(exoPlayer, afrListener, activity, videoSurface)
    }

    // The controls' holders that the screen has no state of its own for: the accelerating seek's
    // direction and figures, the controls' settings panel and its pages, their chips and the play
    // button's focus. The flags that the controls and their panel take but read nowhere are one list.
    val seekAnchor = remember { mutableIntStateOf(0) }
    val bufferedMs = remember { mutableLongStateOf(0L) }
    val hideJobMs = remember { mutableLongStateOf(0L) }
    val seekPendingMs = remember { mutableStateOf(0L) }
    val seekLabel = remember { mutableStateOf("") }
    val infoLabel = remember { mutableStateOf("") }
    val badgeLabel = remember { mutableStateOf("") }
    val settingsVisible = remember { mutableStateOf(false) }
    val settingsPage = remember { mutableStateOf(false) }
    val settingsSubPage = remember { mutableStateOf(false) }
    val settingsSubMenu = remember { mutableStateOf(false) }
    val settingsIndex = remember { mutableIntStateOf(0) }
    val settingsSubIndex = remember { mutableIntStateOf(0) }
    val tapSeekCount = remember { mutableIntStateOf(0) }
    val selectedTrackIndex = remember { mutableIntStateOf(0) }
    val unreadFlags = remember { List(13) { mutableStateOf(false) } }
    val playButtonFocusRequester = remember { FocusRequester() }
    val panelDetailFocusRequester = remember { FocusRequester() }
    // The subtitle search dialog is the controls' (showSubtitleDialog); the menu opens it too.
    val subtitleSearchState = remember { mutableStateOf(false) }
    var showSubtitleSearch by subtitleSearchState
    // The hide timer that the playback keys restart when they show the controls: its job and the
    // time it runs out. The controls' settings panel and the subtitle search keep them shown.
    val hideControlsJob = remember { mutableStateOf<Job?>(null) }
    val hideControlsAt = remember { mutableStateOf(0L) }
    // Up, Left/Right and OK on the screen: KeyEventHandler's playback form (hide the controls, the
    // accelerating seek, play/pause), on the holders that the controls below share.
    val playbackKeys = remember(exoPlayer) {
        KeyEventHandler(
            exoPlayer, scope, hideControlsJob, controlsVisibleState, hideControlsAt, settingsVisible, subtitleSearchState,
            isLongPress, seekAnchor, seekAccumulator, positionState, seekRepeatCount, lastSeekKeyTime, durationState,
            bufferedMs, hideJobMs, seekPendingMs, durationState, seekIndicatorVisibleState, seekForwardState, seekLabel,
            isPlayingState
        )
    }
    // The remote's media keys: PlayerKeyEventHandler plays, pauses and steps to the next episode
    // (onNextEpisode, as the next-episode card) or the previous one (onPreviousEpisode). Only these
    // keys reach it, so its menu, seek and down-hold holders are its own.
    val mediaKeys = remember(exoPlayer, onNextEpisode, onPreviousEpisode) {
        PlayerKeyEventHandler(
            FocusRequester(), FocusRequester(), FocusRequester(), scope, exoPlayer, onNextEpisode, onPreviousEpisode, errorMessageState,
            isBufferingState, smartPanelVisible, settingsVisible, mutableStateOf(PlayerSubMenu.NONE), mutableStateOf(null),
            mutableStateOf(null), mutableIntStateOf(0), mutableStateOf(false), mutableStateOf(false), mutableStateOf(null),
            context, isPlayingState, isPlayingState, {}, mutableIntStateOf(0), mutableLongStateOf(0L), mutableIntStateOf(0),
            positionState, mutableLongStateOf(0L), mutableLongStateOf(0L), mutableStateOf(null), mutableLongStateOf(0L),
            mutableStateOf(null), mutableStateOf(null), mutableStateOf(null), controlsVisibleState, mutableStateOf(false)
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onKeyEvent { event ->
                // Key releases go to the playback keys: a released Left or Right ends its seek.
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent playbackKeys(event)
                when (event.key) {
                    // Back is consumed only to hide visible controls. When they are already hidden
                    // it is left unhandled, so the host's back handling runs.
                    Key.Back -> {
                        if (controlsVisible) {
                            controlsVisible = false
                            true
                        } else {
                            false
                        }
                    }
                    // Menu opens the player menu.
                    Key.Menu -> {
                        subMenu = PlayerSubMenu.MAIN
                        menuType = PlayerMenuType.MAIN
                        menuIndex++
                        isMenuOpen = true
                        true
                    }
                    // While the menu is open the keys are its own, and while the controls are shown
                    // their seek bar and buttons take the arrows; else the playback keys have them.
                    Key.DirectionUp, Key.DirectionLeft, Key.DirectionRight -> !isMenuOpen && !controlsVisible && playbackKeys(event)
                    Key.MediaPlayPause, Key.MediaPlay, Key.MediaPause, Key.MediaNext, Key.MediaPrevious -> !isMenuOpen && mediaKeys(event)
                    else -> !isMenuOpen && playbackKeys(event)
                }
            }
            // The screen itself holds focus only while the controls are hidden: given it while they
            // show (as a route's focus request does), it hands focus on to their seek bar, unless
            // the menu is open, whose rows take the focus.
            .onFocusChanged { if (it.isFocused && controlsVisible && !isMenuOpen) scope.launch { runCatching { controlsFocusRequester.requestFocus() } } }
            .focusRequester(screenFocusRequester)
            .focusable()
    ) {
        Box(
            modifier = Modifier.fillMaxSize().align(Alignment.Center),
            contentAlignment = Alignment.Center
        ) {
            var viewSize by remember { mutableStateOf(IntSize.Zero) }
            // The factory runs once. It attaches the player, disables PlayerView's own controller
            // in favour of the Compose overlay, and stores the view and its subtitle view in state
            // for later use. The update block re-runs when aspectRatioMode changes, applying the
            // resize mode.
            AndroidView(
                factory = { viewContext ->
                    PlayerView(viewContext).apply {
                        player = exoPlayer
                        useController = false
                        keepScreenOn = true
                        playerView = this
                        playerSubtitleView = this.subtitleView
                        videoSurface.value = (videoSurfaceView as? SurfaceView)?.holder?.surface
                    }
                },
                modifier = Modifier.fillMaxSize().onSizeChanged { size -> viewSize = size },
                update = { view ->
                    view.resizeMode = aspectRatioMode
                }
            )
        }

        // A full-screen tap target toggles the controls. It is ignored while the content dialog or
        // the resume dialog is shown, so those keep their own touch handling.
        Box(
            modifier = Modifier.fillMaxSize().pointerInput(Unit) {
                detectTapGestures(onTap = {
                    if (!showContentDialog && !showResumeDialog) {
                        controlsVisible = !controlsVisible
                    }
                })
            }
        )

        if (isBuffering) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = AccentColor)
        }

        // The full overlay is shown only when the compact banner is not in use. isStreamError
        // chooses a wider layout, with external-player buttons stacked under the message, over the
        // narrower layout with retry and close side by side.
        errorMessage?.let { message ->
            if (!showCompactError) {
                Box(
                    modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)),
                    contentAlignment = Alignment.Center
                ) {
                    if (isStreamError) {
                        Column(
                            modifier = Modifier
                                .width(520.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color.White.copy(alpha = 0.03f))
                                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp))
                                .padding(32.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(
                                modifier = Modifier.size(64.dp).background(Color.Red.copy(alpha = 0.1f), CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(Icons.Default.Error, null, Modifier.size(36.dp), tint = Color.Red)
                            }
                            Text(
                                text = AppStrings.text(R.string.player_error_title),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = message,
                                color = Color.Gray,
                                fontSize = 13.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp
                            )
                            Spacer(Modifier.height(8.dp))
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                val firstSource = remember { MutableInteractionSource() }
                                val firstFocused by firstSource.collectIsFocusedAsState()
                                // Pauses this player first and then asks the system to open the
                                // URL as video in another app, passing the cleaned title as an
                                // extra. runCatching absorbs the failure when no app can handle
                                // the intent, and onExit is called either way. This button
                                // holds errorFocusRequester, so focus lands here when the overlay
                                // opens.
                                Button(
                                    onClick = {
                                        exoPlayer.pause()
                                        val intent = Intent(Intent.ACTION_VIEW)
                                            .setDataAndType(Uri.parse(playUrl), "video/*")
                                            .putExtra("title", cleanTitle)
                                        runCatching { context.startActivity(intent) }
                                        onExit?.invoke()
                                    },
                                    modifier = Modifier.fillMaxWidth().height(40.dp)
                                        .focusRequester(errorFocusRequester),
                                    shape = RoundedCornerShape(8.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = if (firstFocused) AccentColor
                                        else Color.White.copy(alpha = 0.07f),
                                        contentColor = if (firstFocused) Color.Black else Color.White
                                    ),
                                    interactionSource = firstSource
                                ) {
                                    Icon(Icons.Default.PlayArrow, contentDescription = null)
                                    Spacer(Modifier.width(8.dp))
                                    Text(AppStrings.getString(R.string.player_open_external))
                                }

                                // Clears the error, stops the player and hands control back
                                // through onExit, without opening another app.
                                Button(
                                    onClick = {
                                        errorMessage = null
                                        exoPlayer.stop()
                                        onExit?.invoke()
                                    },
                                    modifier = Modifier.fillMaxWidth().height(40.dp),
                                    shape = RoundedCornerShape(8.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color.White.copy(alpha = 0.04f),
                                        contentColor = Color.White
                                    )
                                ) {
                                    Icon(Icons.Default.Close, contentDescription = null)
                                    Spacer(Modifier.width(8.dp))
                                    Text(AppStrings.getString(R.string.close))
                                }
                            }
                        }
                    } else {
                        Column(
                            modifier = Modifier
                                .width(420.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color.White.copy(alpha = 0.03f))
                                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp))
                                .padding(24.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(
                                modifier = Modifier.size(56.dp).background(Color.Red.copy(alpha = 0.1f), CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(Icons.Default.Error, null, Modifier.size(32.dp), tint = Color.Red)
                            }
                            Text(
                                text = AppStrings.text(R.string.player_stream_error),
                                color = Color.White,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = message,
                                color = Color.Gray,
                                fontSize = 13.sp,
                                textAlign = TextAlign.Center
                            )
                            Spacer(Modifier.height(8.dp))
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                val retrySource = remember { MutableInteractionSource() }
                                val retryFocused by retrySource.collectIsFocusedAsState()
                                // After an error the player is idle, so prepare() must come before
                                // play() to reload the current item. retryCount is left as it is
                                // and is only reset once the player reaches STATE_READY.
                                Button(
                                    onClick = {
                                        errorMessage = null
                                        exoPlayer.prepare()
                                        exoPlayer.play()
                                    },
                                    modifier = Modifier.weight(1.0f).height(40.dp)
                                        .focusRequester(errorFocusRequester),
                                    shape = RoundedCornerShape(8.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = if (retryFocused) AccentColor
                                        else Color.White.copy(alpha = 0.1f),
                                        contentColor = if (retryFocused) Color.Black else Color.White
                                    ),
                                    interactionSource = retrySource
                                ) {
                                    Icon(Icons.Default.Refresh, contentDescription = null)
                                    Spacer(Modifier.width(8.dp))
                                    Text(AppStrings.getString(R.string.action_retry))
                                }
                                // This has the same exit path as the wider layout: clear the
                                // error, stop the player, then call onExit.
                                Button(
                                    onClick = {
                                        errorMessage = null
                                        exoPlayer.stop()
                                        onExit?.invoke()
                                    },
                                    modifier = Modifier.weight(1.0f).height(40.dp),
                                    shape = RoundedCornerShape(8.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color.White.copy(alpha = 0.05f),
                                        contentColor = Color.White
                                    )
                                ) {
                                    Icon(Icons.Default.Close, contentDescription = null)
                                    Spacer(Modifier.width(8.dp))
                                    Text(AppStrings.getString(R.string.close))
                                }
                            }

                            val thirdSource = remember { MutableInteractionSource() }
                            val thirdFocused by thirdSource.collectIsFocusedAsState()
                            // This button launches the same external-player intent as the one in the
                            // wider layout, with the same fallback when no handler exists.
                            Button(
                                onClick = {
                                    exoPlayer.pause()
                                    val intent = Intent(Intent.ACTION_VIEW)
                                        .setDataAndType(Uri.parse(playUrl), "video/*")
                                        .putExtra("title", cleanTitle)
                                    runCatching { context.startActivity(intent) }
                                    onExit?.invoke()
                                },
                                modifier = Modifier.fillMaxWidth().height(40.dp),
                                shape = RoundedCornerShape(8.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = if (thirdFocused) AccentColor
                                    else Color.White.copy(alpha = 0.07f),
                                    contentColor = if (thirdFocused) Color.Black else Color.White
                                ),
                                interactionSource = thirdSource
                            ) {
                                Icon(Icons.Default.PlayArrow, contentDescription = null)
                                Spacer(Modifier.width(8.dp))
                                Text(AppStrings.getString(R.string.player_open_external))
                            }

                        }
                    }
                }
            }
        }

        // A small banner in the top-end corner, used instead of the full overlay when
        // showCompactError is set. Its close button clears both flags and reports through
        // onDismiss rather than onExit.
        if (showCompactError && errorMessage != null) {
            Box(
                modifier = Modifier.fillMaxSize().padding(top = 24.dp, end = 24.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                Surface(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(8.dp),
                    color = Color.Black.copy(alpha = 0.8f),
                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.15f))
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = errorMessage ?: "", color = Color.White, fontSize = 13.sp)
                        Button(
                            onClick = {
                                showCompactError = false
                                errorMessage = null
                                onDismiss?.invoke()
                            },
                            modifier = Modifier.focusRequester(errorFocusRequester)
                        ) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    }
                }
            }
        }

        // A transient message near the bottom centre. The icon is drawn only when osdIcon is also
        // set.
        osdMessage?.let { message ->
            Box(
                modifier = Modifier.fillMaxSize().padding(bottom = 90.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                Box(
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(16.dp))
                        .border(BorderStroke(1.dp, AccentColor.copy(alpha = 0.4f)), RoundedCornerShape(16.dp))
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        osdIcon?.let { icon ->
                            Icon(icon, null, Modifier.size(20.dp), tint = AccentColor)
                        }
                        Text(text = message, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }

        // The controls (VideoPlayerControlsLambda) fade in and out with controlsVisible: the title,
        // the seek bar (the target of controlsFocusRequester, so it exists only while they are
        // composed), the transport buttons with play/pause, and their settings panel. A non-blank
        // seriesName is the title, otherwise the year-stripped contentName. The subtitle search
        // takes the clean title, and for an episode (seriesName set) its episode and season. Their
        // previous button is onPreviousEpisode and next onNextEpisode, as the media keys take
        // them.
        AnimatedVisibility(visible = controlsVisible, enter = fadeIn(), exit = fadeOut()) {
            VideoPlayerControlsLambda(
                titleFocusRequester, seriesName?.takeIf { it.isNotBlank() } ?: cleanTitle, null, cleanTitle, seriesName,
                episodeNumber, seasonNumber, exoPlayer, context, durationState, positionState, controlsFocusRequester, scope,
                playButtonFocusRequester, controlsVisibleState, seekIndicatorVisibleState, seekForwardState, settingsVisible,
                isPlayingState, subtitleSearchState, isLongPress, seekAnchor, seekAccumulator, seekRepeatCount, lastSeekKeyTime,
                durationState, bufferedMs, hideJobMs, seekPendingMs, unreadFlags[0], isBufferingState, isPlayingState,
                infoLabel, badgeLabel, settingsPage, settingsSubPage, settingsIndex, settingsSubMenu, settingsSubIndex,
                onPreviousEpisode, onNextEpisode, tapSeekCount, subtitleSearchState, menuFocusRequester, subMenuFocusRequester,
                panelDetailFocusRequester, activity, {}, {}, 0, {}, playUrl, {}, {}, {}, cleanTitle, "", onPreviousEpisode != null,
                selectedTrackIndex, unreadFlags[1], playbackSpeedState, unreadFlags[2], unreadFlags[3], unreadFlags[4],
                unreadFlags[5], unreadFlags[6], unreadFlags[7], unreadFlags[8], unreadFlags[9], unreadFlags[10],
                unreadFlags[11], unreadFlags[12]
            )(this)
        }

        // The player menu: speed, audio and subtitle tracks, subtitle style, aspect ratio and
        // picture-in-picture. Every value it changes is this screen's state, which the effects
        // above hand to the player and the preferences.
        if (isMenuOpen) {
            val speedFocusRequester = remember { FocusRequester() }
            val audioFocusRequester = remember { FocusRequester() }
            val subtitleFocusRequester = remember { FocusRequester() }
            // The cast entry clicks the MediaRouteButton below, which opens the route chooser. The
            // Cast framework (options from CastOptionsProvider) starts when the button is set up.
            val castButton = remember { mutableStateOf<MediaRouteButton?>(null) }
            val onCastClick = remember { ToolsHubActionLambda(9, castButton) }
            // The menu's rows keep the focus while it is open: the arrows don't leave it for the
            // controls drawn beneath it.
            Box(
                modifier = Modifier.fillMaxSize().focusProperties { exit = { FocusRequester.Cancel } }.focusGroup(),
                contentAlignment = Alignment.BottomCenter
            ) {
                PlayerMenuPanel(
                    exoPlayer,
                    context,
                    aspectRatioModeState,
                    deinterlaceState,
                    playbackSpeed,
                    { speed -> playbackSpeed = speed },
                    if (subMenu == PlayerSubMenu.NONE) PlayerSubMenu.MAIN else subMenu,
                    { selected -> subMenu = selected ?: PlayerSubMenu.MAIN },
                    speedFocusRequester,
                    audioFocusRequester,
                    subtitleFocusRequester,
                    {
                        isMenuOpen = false
                        onEnterPip?.invoke()
                    },
                    { onCastClick() },
                    { isMenuOpen = false },
                    {},
                    // The screen-off entry dims the window to black, as the screen_off shortcut does.
                    {
                        isMenuOpen = false
                        (activity as? MainActivity)?.setScreenOff(true)
                    },
                    subtitleColorState,
                    subtitleBackgroundState,
                    subtitleSizeState,
                    subtitlePositionState,
                    subtitleBoldState,
                    subtitleFontState,
                    sleepMinutes,
                    {},
                    menuType,
                    {
                        isMenuOpen = false
                        controlsVisible = true
                        showSubtitleSearch = true
                    },
                    menuIndex
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // The title entry opens the title's info panel.
                        PopupButton(
                            text = cleanTitle,
                            isSelected = false,
                            focusRequester = remember { FocusRequester() },
                            onClick = {
                                isMenuOpen = false
                                showSmartPanel = true
                            }
                        )
                        // The audio settings panel, opened by handing the menu a new type and key.
                        PopupButton(
                            text = AppStrings.getString(R.string.player_menu_settings),
                            isSelected = false,
                            focusRequester = remember { FocusRequester() },
                            onClick = {
                                menuType = PlayerMenuType.SETTINGS
                                menuIndex++
                            }
                        )
                        PopupButton(
                            text = AppStrings.getString(R.string.player_menu_cast),
                            isSelected = false,
                            focusRequester = remember { FocusRequester() },
                            onClick = { onCastClick() }
                        )
                        AndroidView(
                            factory = { viewContext ->
                                MediaRouteButton(viewContext).also { button ->
                                    // Only the menu entry shows; the button itself stays hidden.
                                    button.visibility = View.INVISIBLE
                                    castButton.value = button
                                    runCatching { CastButtonFactory.setUpMediaRouteButton(viewContext, BackgroundExecutor.get(), button) }
                                }
                            },
                            modifier = Modifier.size(0.dp)
                        )
                        // picture-in-picture, the last entry of the main row
                        if (onEnterPip != null) {
                            PopupButton(
                                text = "PiP",
                                isSelected = false,
                                focusRequester = remember { FocusRequester() },
                                onClick = {
                                    isMenuOpen = false
                                    onEnterPip()
                                }
                            )
                        }
                    }
                }
            }
        }

        // The subtitle style is applied to the player's subtitle view whenever a value changes.
        LaunchedEffect(playerSubtitleView, subtitleColor, subtitleBackground, subtitleSize, subtitlePosition, subtitleBold, subtitleFont) {
            playerSubtitleView?.let {
                applySubtitleStyle(it, subtitleColor, subtitleBackground, subtitleSize, subtitlePosition, subtitleBold, subtitleFont)
            }
        }

        if (showNextEpisodeCard) {
            val nextSource = remember { MutableInteractionSource() }
            val nextFocused by nextSource.collectIsFocusedAsState()
            val nextEpisodeFocusRequester = remember { FocusRequester() }
            // This runs each time the card enters composition, so focus moves to the card as soon
            // as the last minute begins.
            LaunchedEffect(Unit) {
                runCatching { nextEpisodeFocusRequester.requestFocus() }
            }
            Box(
                modifier = Modifier.fillMaxSize().padding(end = 32.dp, bottom = 90.dp),
                contentAlignment = Alignment.BottomEnd
            ) {
                Card(
                    modifier = Modifier
                        .focusRequester(nextEpisodeFocusRequester)
                        .scale(if (nextFocused) 1.1f else 1.0f)
                        .onKeyEvent { event ->
                            if (event.type == KeyEventType.KeyUp &&
                                (event.key == Key.DirectionCenter || event.key == Key.Enter)
                            ) {
                                onNextEpisode?.invoke()
                                true
                            } else {
                                false
                            }
                        }
                        .clickable(interactionSource = nextSource, indication = null) { onNextEpisode?.invoke() },
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = if (nextFocused) Color.White else AccentColor
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = if (nextFocused) 16.dp else 8.dp)
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Default.SkipNext, contentDescription = null)
                        // Shows the whole seconds left, counting down with each polling tick.
                        Text(text = "$remainingSeconds", fontWeight = FontWeight.Bold)
                    }
                }
            }
        }

        // The clock preference and position are read again on every recomposition, so they follow
        // setting changes without a restart. Stored position names map to three corners, and any
        // other value, including a missing one, falls to BottomEnd.
        if (PrefsHelper.isClockShown(context)) {
            val clockAlignment = when (PrefsHelper.getClockPosition(context)) {
                "Sol \u00dcst" -> Alignment.TopStart
                "Sol Alt" -> Alignment.BottomStart
                "Sa\u011f \u00dcst" -> Alignment.TopEnd
                else -> Alignment.BottomEnd
            }
            Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = clockAlignment) {
                // Text in the right-hand corners aligns to the end so the time and end-time lines
                // share a right edge. The left corners align to the start.
                Column(
                    horizontalAlignment = if (clockAlignment != Alignment.TopEnd && clockAlignment != Alignment.BottomEnd) {
                        Alignment.Start
                    } else {
                        Alignment.End
                    }
                ) {
                    Text(
                        text = currentTime,
                        color = Color.White.copy(alpha = 0.4f),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        style = TextStyle(
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.8f),
                                offset = Offset(2.0f, 2.0f),
                                blurRadius = 4.0f
                            )
                        )
                    )
                    // The end-time line is on unless "show_end_time" is explicitly false. It is
                    // also hidden while endTime is null, which happens when the duration is
                    // unknown.
                    if (context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("show_end_time", true)) {
                        endTime?.let { time ->
                            Text(
                                text = AppStrings.format(R.string.player_ends_at, time),
                                color = Color.White.copy(alpha = 0.35f),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Medium,
                                style = TextStyle(
                                    shadow = Shadow(
                                        color = Color.Black.copy(alpha = 0.8f),
                                        offset = Offset(1.0f, 1.0f),
                                        blurRadius = 3.0f
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }

        if (showStats) {
            // Wrapping the overlay in key discards and rebuilds it on every tick. This re-reads
            // the player values and the stats option that are passed directly, since they are not
            // Compose state.
            androidx.compose.runtime.key(statsRefreshTick) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(top = 24.dp, end = 24.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    PlaybackStatsOverlay(
                        statsVideoFormat,
                        statsBitrateMbps,
                        statsDroppedFrames,
                        statsBufferPercent,
                        statsAudioFormat,
                        exoPlayer.videoDecoderCounters,
                        exoPlayer.totalBufferedDuration,
                        statsResolution
                    )
                }
            }
        }

        if (showContentDialog) {
            PlayerContentDialog(
                contentId.toIntOrNull() ?: 0,
                { _, _, _ ->
                    scope.launch {
                        showContentDialog = false
                        exoPlayer.play()
                    }
                },
                { showContentDialog = false }
            )
        }

        // With no favourite callback the panel receives null. Otherwise the panel's action is
        // forwarded and the panel closes right after.
        val panelAction: ((Boolean) -> Unit)? = if (onFavorite == null) {
            null
        } else {
            { value ->
                onFavorite(value)
                showSmartPanel = false
            }
        }
        // The panel is always composed, and showSmartPanel controls whether it is shown. Its close
        // callback clears that flag, which also stops the data reset effect from running.
        SmartContextPanel(
            showSmartPanel,
            SmartPanelContentType.VOD,
            { showSmartPanel = false },
            Modifier.align(Alignment.CenterEnd),
            smartPanelData,
            panelAction
        )
    }
}

internal val subtitleColors = listOf("Beyaz", "Sar\u0131", "Turkuaz", "Ye\u015fil", "K\u0131rm\u0131z\u0131", "Mavi")
internal val subtitleBackgrounds = listOf("Siyah (Yar\u0131 Saydam)", "Siyah", "Gri", "Yok")
internal val subtitleSizes = listOf("\u00c7ok K\u00fc\u00e7\u00fck", "K\u00fc\u00e7\u00fck", "Orta", "B\u00fcy\u00fck", "\u00c7ok B\u00fcy\u00fck")
internal val subtitlePositions = listOf("\u00dcst", "Orta", "Orta-Alt", "Alt", "Daha Alt", "En Alt")
internal val subtitleFonts = listOf("Varsay\u0131lan", "Serif", "Sans", "Monospace")

/**
 * The subtitle style chips report their current value; the next value of the list is stored under
 * key in "mert_stream_prefs" and returned. An unknown value starts the list again.
 */
internal fun nextSubtitleValue(context: Context, key: String, values: List<String>, current: String): String {
    val next = values[(values.indexOf(current) + 1) % values.size]
    context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString(key, next).apply()
    return next
}

/**
 * The player menu on its dim strip: InlineTrackSelector, storing the aspect ratio, deinterlace and
 * subtitle style it changes in the preferences the player screen reads. The main row's button
 * reports the current aspect mode and asks for the next one; the resize panel reports the chosen
 * mode. The VOD screen's menu and the controls' SettingsPanelContent draw it.
 */
@Composable
internal fun PlayerMenuPanel(
    exoPlayer: ExoPlayer,
    context: Context,
    resizeMode: MutableIntState,
    deinterlace: MutableState<Boolean>,
    speed: Float,
    onSpeedChange: (Float) -> Unit,
    subMenu: PlayerSubMenu,
    onSubMenuSelect: (PlayerSubMenu?) -> Unit,
    speedFocusRequester: FocusRequester,
    audioFocusRequester: FocusRequester,
    subtitleFocusRequester: FocusRequester,
    onPipClick: () -> Unit,
    onCastClick: () -> Unit,
    onDismiss: () -> Unit,
    onNavigateToLive: () -> Unit,
    onScreenOff: () -> Unit,
    subColor: MutableState<String>,
    subBgColor: MutableState<String>,
    subSize: MutableState<String>,
    subPos: MutableState<String>,
    subBold: MutableState<Boolean>,
    subFont: MutableState<String>,
    sleepMinutes: MutableIntState,
    onRefresh: () -> Unit,
    menuType: PlayerMenuType,
    onSearchSubtitles: () -> Unit,
    menuKey: Int,
    extraContent: @Composable () -> Unit
) {
    val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black.copy(alpha = 0.8f))
            .padding(horizontal = 24.dp, vertical = 16.dp)
    ) {
        InlineTrackSelector(
            exoPlayer,
            resizeMode.intValue,
            { mode ->
                resizeMode.intValue = if (mode == resizeMode.intValue) (mode + 1) % 5 else mode
                PrefsHelper.setResizeMode(context, resizeMode.intValue)
            },
            deinterlace.value,
            { value ->
                deinterlace.value = value
                prefs.edit().putBoolean("deinterlace", value).apply()
            },
            speed,
            onSpeedChange,
            subMenu,
            { onSubMenuSelect(PlayerSubMenu.SPEED) },
            speedFocusRequester,
            { onSubMenuSelect(PlayerSubMenu.AUDIO) },
            audioFocusRequester,
            { onSubMenuSelect(PlayerSubMenu.SUBTITLE) },
            subtitleFocusRequester,
            onSubMenuSelect,
            onPipClick,
            {},
            onCastClick,
            onDismiss,
            onNavigateToLive,
            onScreenOff,
            subColor.value,
            { value -> subColor.value = nextSubtitleValue(context, "sub_color", subtitleColors, value) },
            subBgColor.value,
            { value -> subBgColor.value = nextSubtitleValue(context, "sub_bg_color", subtitleBackgrounds, value) },
            subSize.value,
            { value -> subSize.value = nextSubtitleValue(context, "sub_size", subtitleSizes, value) },
            subPos.value,
            { value -> subPos.value = nextSubtitleValue(context, "sub_pos", subtitlePositions, value) },
            subBold.value,
            { value ->
                subBold.value = value
                prefs.edit().putBoolean("sub_bold", value).apply()
            },
            subFont.value,
            { value -> subFont.value = nextSubtitleValue(context, "sub_font", subtitleFonts, value) },
            sleepMinutes.intValue,
            { minutes -> sleepMinutes.intValue = minutes },
            {},
            onRefresh,
            { exoPlayer.seekTo(0L) },
            // The labels of the main row: screen off, then the audio, subtitle and aspect-ratio buttons.
            AppStrings.getString(R.string.menu_screen_off),
            AppStrings.getString(R.string.player_menu_audio),
            AppStrings.getString(R.string.player_menu_subtitles),
            AppStrings.getString(R.string.player_menu_resize),
            menuType,
            false,
            onSearchSubtitles,
            menuKey,
            extraContent
        )
    }
}
