/*
 * Reports each audio sink error from the player's analytics callbacks as a debug log line and
 * takes no other action.
 */
package com.ralrizo.mertstreamtv.player

import android.util.Log
import androidx.media3.exoplayer.analytics.AnalyticsListener

internal class AudioSinkErrorListener : AnalyticsListener {
    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        Log.d("AmlogicAudioFix", "Audio sink error suppressed: ${audioSinkError.message}")
    }
}
