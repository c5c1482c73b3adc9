/*
 * Starts playback of a saved URL by launching savedUrlPlay in the given scope with the URL, u, p
 * and name. Unlike the account listener, this handler neither cancels nor stores a job itself.
 * jobState is handed to savedUrlPlay, and the job launched here is not kept.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SavedUrlHandler(
    private val scope: CoroutineScope,
    private val context: Context,
    private val livePlayerViewModel: LivePlayerViewModel,
    private val dashboardViewModel: DashboardViewModel,
    private val onPlay: (String?, String?) -> Unit,
    private val activity: MainActivity,
    private val jobState: MutableState<Job?>
) : (String, String, String, String) -> Unit {
    override fun invoke(fullUrl: String, u: String, p: String, name: String) {
                            // The launch returns at once, so the caller does not wait for playback
                            // to begin.
                            scope.launch {
                                savedUrlPlay(
                                    fullUrl = fullUrl, context = context, name = name,
                                    livePlayerViewModel = livePlayerViewModel,
                                    dashboardViewModel = dashboardViewModel,
                                    onPlay = onPlay,
                                    activity = activity,
                                    u = u, p = p, jobState = jobState
                                )
                            }
    }
}
