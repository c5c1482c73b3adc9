/*
 * Reads the saved position for mediaUrl. Only a value over 5000 is stored into savedPositionMs,
 * passes false to the player and raises the resume dialog. For example, 4000 just passes true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.PrefsHelper

private fun resumePositionCheck(context: Context, mediaUrl: String, player: ExoPlayer, savedPositionMs: MutableLongState, showResumeDialog: MutableState<Boolean>) {
    val saved = PrefsHelper.getPlaybackPosition(context, mediaUrl)
    if (saved > 5000) {
        savedPositionMs.longValue = saved
        player.playWhenReady = false
        showResumeDialog.value = true
    } else {
        player.playWhenReady = true
    }
}
