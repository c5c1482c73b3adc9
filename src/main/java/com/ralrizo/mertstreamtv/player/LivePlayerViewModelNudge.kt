/*
 * Waits 3.5 seconds, then acts only if no first frame has been rendered, the state is STATE_READY
 * and the current tracks hold a video track. The first two attempts seek to the current position
 * and schedule another check, and the third escalates instead.
 */
package com.ralrizo.mertstreamtv.player

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Player
import kotlinx.coroutines.delay

suspend fun LivePlayerViewModel.applyFirstFrameNudge() {
    delay(3500L)
    if (!firstFrameRendered && player.playbackState == Player.STATE_READY) {
        if (player.currentTracks.containsType(C.TRACK_TYPE_VIDEO)) {
            // The count carries across rescheduled checks, so attempts 1 and 2 nudge and attempt 3
            // escalates.
            nudgeAttempts++
            if (nudgeAttempts >= 3) {
                Log.w("ResyncDebug", "scheduleFirstFrameNudge() ESCALATING to stop+prepare+play \u2014 light nudges failed")
                try {
                    audioSyncProcessor?.let {
                        it.bytesToSkip = it.delayBytes
                    }
                    player.stop()
                    player.prepare()
                    player.play()
                } catch(e: Exception) { e.printStackTrace() }
                // Returns without rescheduling, so the escalation ends the chain.
                return
            }
            Log.w("ResyncDebug", "scheduleFirstFrameNudge() FIRING seekTo() (attempt=$nudgeAttempts)", Exception("stack"))
            player.seekTo(player.currentPosition)
            scheduleFirstFrameNudge()
        }
    }
}
