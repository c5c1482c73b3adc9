/*
 * The one radio player shared by the radio screen: an ExoPlayer with the spectrum renderers and a
 * media session, plus the observable now-playing state. Every play() starts a new session id, so
 * work begun for an earlier station drops its result. RadioPlayerDisposer tears it all down.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.session.MediaSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object RadioPlayer {

    enum class Status { IDLE, BUFFERING, PLAYING, PAUSED, ERROR }

    private val status = mutableStateOf(Status.IDLE)
    val currentStation = mutableStateOf<RadioStation?>(null)
    val nowPlaying = mutableStateOf<RadioStation?>(null)
    val nowPlayingTitle = mutableStateOf<String?>(null)
    val streamTitle = mutableStateOf<String?>(null)
    val trackTitle = mutableStateOf<String?>(null)
    val trackArtist = mutableStateOf<String?>(null)
    val artworkUrl = mutableStateOf<String?>(null)
    val currentInfo = mutableStateOf<RadioInfo?>(null)
    val errorMessage = mutableStateOf<String?>(null)
    val showError = mutableStateOf(false)
    val retryCount = mutableIntStateOf(0)
    val isBuffering = mutableStateOf(false)

    var currentSessionId = 0
    var generation = 0
    var pendingStation: RadioStation? = null
    val jobs = mutableListOf<Job>()
    var player: ExoPlayer? = null
    var mediaSession: MediaSession? = null
    // History scope of the open account (RadioHistory.historyKey); null records no history.
    var history: String? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var observedGeneration = -1

    val activePlayer: ExoPlayer? get() = player
    val isPlaybackActive: Boolean
        get() = player != null && (status.value == Status.PLAYING || status.value == Status.BUFFERING)

    fun currentStatus(): Status = status.value

    fun updateStatus(value: Status) {
        status.value = value
    }

    // The in-stream ICY title wins over the polled one.
    fun currentTitle(): String? = streamTitle.value ?: nowPlayingTitle.value

    val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            isBuffering.value = playbackState == Player.STATE_BUFFERING
            if (playbackState == Player.STATE_READY) pendingStation = null
            syncStatus()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            syncStatus()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                nowPlaying.value = currentStation.value
                retryCount.intValue = 0
            }
            syncStatus()
        }

        override fun onMetadata(metadata: Metadata) {
            for (i in 0 until metadata.length()) {
                val title = (metadata.get(i) as? IcyInfo)?.title?.trim()?.takeIf { it.isNotEmpty() } ?: continue
                streamTitle.value = title
                val (song, artist) = splitArtistTitle(title)
                trackTitle.value = song
                trackArtist.value = artist
            }
        }

        // Up to three retries, 2, 4 and 6 seconds apart, before the error is shown.
        override fun onPlayerError(error: PlaybackException) {
            errorMessage.value = error.errorCodeName
            val exo = player ?: return
            if (retryCount.intValue < 3) {
                retryCount.intValue++
                val sessionId = currentSessionId
                jobs += scope.launch {
                    delay(2_000L * retryCount.intValue)
                    if (sessionId == currentSessionId && player === exo) exo.prepare()
                }
            } else {
                updateStatus(Status.ERROR)
                showError.value = true
            }
        }
    }

    private fun syncStatus() {
        val exo = player ?: return
        when {
            exo.isPlaying -> updateStatus(Status.PLAYING)
            exo.playWhenReady && exo.playbackState != Player.STATE_IDLE &&
                exo.playbackState != Player.STATE_ENDED -> updateStatus(Status.BUFFERING)
            !exo.playWhenReady && exo.playbackState != Player.STATE_IDLE -> updateStatus(Status.PAUSED)
        }
    }

    fun play(context: Context, station: RadioStation) {
        val app = context.applicationContext
        val exo = player ?: ExoPlayer.Builder(app, RadioRenderersFactory(app)).build().also {
            it.addListener(listener)
            player = it
            mediaSession = MediaSession.Builder(app, it).setId("radio").build()
        }
        jobs.removeAll { !it.isActive }
        if (observedGeneration != generation) {
            observedGeneration = generation
            jobs += scope.launch { observeArtwork() }
            jobs += scope.launch { observeNowPlayingMetadata() }
        }
        val sessionId = ++currentSessionId
        pendingStation = station
        currentStation.value = station
        streamTitle.value = null
        nowPlayingTitle.value = null
        trackTitle.value = null
        trackArtist.value = null
        currentInfo.value = null
        errorMessage.value = null
        showError.value = false
        retryCount.intValue = 0
        updateStatus(Status.BUFFERING)
        jobs += scope.launch { loadStationItem(station, sessionId, exo) }
        jobs += scope.launch { resolveStationStream(this, app, station, sessionId) }
        jobs += scope.launch { checkPlaybackStalled(sessionId) }
        RadioHistory.save(app)
    }

    fun togglePlayback() {
        val exo = player ?: return
        if (exo.playWhenReady) {
            exo.pause()
            updateStatus(Status.PAUSED)
        } else {
            if (exo.playbackState == Player.STATE_IDLE) exo.prepare()
            exo.play()
            updateStatus(if (exo.isPlaying) Status.PLAYING else Status.BUFFERING)
        }
    }
}
