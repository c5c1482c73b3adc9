/*
 * Runs one minute of a sleep timer. When minutes remain, it waits 60 seconds and takes one off.
 * When that reaches zero, it stops playback, lets the screen turn off, starts the system
 * screensaver and closes the activity.
 */
package com.ralrizo.mertstreamtv

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import androidx.compose.runtime.MutableIntState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SleepCountdownJob(
    private val viewModel: LivePlayerViewModel,
    private val context: Context,
    private val countdown: MutableIntState
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Nothing to count down when no sleep timer is running
        if (countdown.intValue <= 0) return

        // Each call removes at most one minute, so a countdown of 3 needs three calls to reach 0.
        delay(60000)
        countdown.intValue--
        if (countdown.intValue == 0) {
            viewModel.stopWithTiming()
            val activity = (context as? Activity)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // Start the system screensaver
            try {
                val sleepIntent = Intent(Intent.ACTION_MAIN).apply {
                    component = ComponentName("com.android.systemui", "com.android.systemui.Somnambulator")
                }
                // If the screensaver fails to start, the failure is ignored and the activity still
                // finishes.
                context.startActivity(sleepIntent)
            } catch (e: Exception) { }

            (context as? Activity)?.finish()
        }
    }
}
