/*
 * Handles the TV launcher's INITIALIZE_PROGRAMS broadcast: it resets the stored recommendations
 * channel id to -1, then asks TvChannelHelper to set up the channels. Any other action is ignored.
 */
package com.ralrizo.mertstreamtv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralrizo.mertstreamtv.utils.TvChannelHelper

class TvChannelInitReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "android.media.tv.action.INITIALIZE_PROGRAMS") {
            val appContext = context.applicationContext
            // apply() updates the in-memory value at once, so any read of this key during
            // initializeChannels sees -1.
            appContext.getSharedPreferences("demo_stream_prefs", Context.MODE_PRIVATE).edit()
                .putLong("tv_recommendations_channel_id", -1L).apply()
            TvChannelHelper.initializeChannels(appContext)
        }
    }
}
