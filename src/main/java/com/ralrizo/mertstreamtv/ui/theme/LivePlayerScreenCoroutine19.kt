/*
 * Sets timeText to the current hour and minute every 30 seconds, forever; the loop ends only when
 * the calling coroutine is cancelled at its delay.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class LivePlayerScreenCoroutine19(
    val timeText: MutableState<String>,
) {
    suspend fun invoke() {
        while(true) {
            timeText.value = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            kotlinx.coroutines.delay(30000)
        }
    }
}
