/*
 * Fills a produceState value with the directory info found by the station name.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context
import androidx.compose.runtime.ProduceStateScope

private suspend fun ProduceStateScope<RadioInfo?>.loadRadioInfo(context: Context, station: RadioStation) {
    value = RadioDirectory.info(station.name, context)
}
