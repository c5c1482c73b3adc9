/*
 * Plays the station that matches stationId once, after the station list has loaded.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context
import androidx.compose.runtime.MutableState

fun playStationOnce(
    stationId: Int?,
    stations: MutableState<List<RadioStation>?>,
    started: MutableState<Boolean>,
    context: Context,
) {
    val list = stations.value
    if (started.value || list == null) return
    // This is set before the id check, so a null id still uses up the one attempt.
    started.value = true
    val id = stationId ?: return
    list.firstOrNull { it.streamId == id }?.let { RadioPlayer.play(context, it) }
}
