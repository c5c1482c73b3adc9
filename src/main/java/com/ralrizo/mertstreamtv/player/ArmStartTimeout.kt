/*
 * Watches a stream start and reloads it when no data arrives. Each round waits the timeout for the
 * current attempt, then ends quietly if the URL changed, playWhenReady is false, the player is ready
 * or an error is set. Growing bytesTransferred means the stream is still loading, so that round is
 * not counted. Otherwise the URL is reloaded, and once attempts reach maxAttempts an error is set
 * and the player is stopped.
 */
package com.ralrizo.mertstreamtv.player

import android.app.Application
import android.widget.Toast
import androidx.media3.common.Player
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.armStartTimeout(viewModel: LivePlayerViewModel, timeoutsSeconds: List<Int>, expectedUrl: String, maxAttempts: Int, application: Application) {
    var attempt = 0
    var lastProgress = viewModel.bytesTransferred.get()
    while (isActive) {
        // Later attempts reuse the last entry: with [5, 10], attempt 0 waits 5 s and every later
        // attempt waits 10 s.
        val timeoutSeconds = timeoutsSeconds[minOf(attempt, timeoutsSeconds.size - 1)]
        delay(timeoutSeconds * 1000L)
        if (viewModel.currentStreamUrl.value != expectedUrl || !viewModel.player.playWhenReady || viewModel.player.playbackState == Player.STATE_READY || viewModel.playbackError.value != null) {
            return
        }
        // Check if ExoPlayer is transferring data for this URL
        val progress = viewModel.bytesTransferred.get()
        if (progress - lastProgress > 0) {
            // Data is flowing, so the stream is loading; keep waiting.
            lastProgress = viewModel.bytesTransferred.get()
            continue
        }
        // With maxAttempts 3 the URL is reloaded three times, and the fourth stall reports 4
        // attempts.
        if (attempt >= maxAttempts) {
            viewModel.setPlaybackError(RuntimeException("Stream did not start after ${attempt + 1} attempts"))
            // Stop the player silently so it doesn't keep buffering
            try { viewModel.player.stop() } catch (_: Exception) {}
            return
        }
        attempt++
        lastProgress = viewModel.bytesTransferred.get()
        // Clears any leftover error so the check after the next delay does not end the watch
        // early.
        viewModel.setPlaybackError(null)
        AppToast.showToast(application, AppStrings.getLocalizedStringWithArgs(application, R.string.player_start_timeout_retry, attempt, maxAttempts), Toast.LENGTH_SHORT)
        val mediaItem = PlayerMediaItemHelper.createMediaItem(expectedUrl)
        viewModel.player.setMediaItem(mediaItem)
        viewModel.player.prepare()
        viewModel.player.play()
    }
}
