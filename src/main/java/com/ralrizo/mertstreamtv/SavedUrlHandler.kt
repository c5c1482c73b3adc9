/*
 * Logs in with an entered URL by launching loginAndNavigate in the given scope with the URL, u, p
 * and name. Unlike the account listener, this handler neither cancels nor stores a job itself.
 * credentials is handed to loginAndNavigate, which writes the login into it.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SavedUrlHandler(
    private val scope: CoroutineScope,
    private val context: Context,
    private val livePlayerViewModel: LivePlayerViewModel,
    private val dashboardViewModel: DashboardViewModel,
    private val onNavigate: (String, Boolean) -> Unit,
    private val activity: MainActivity,
    private val credentials: MutableState<Triple<String, String, String>>
) : (String, String, String, String) -> Unit {
    override fun invoke(fullUrl: String, u: String, p: String, name: String) {
                            // The launch returns at once, so the caller does not wait for the
                            // login to end.
                            scope.launch {
                                loginAndNavigate(
                                    fullUrl, context, name,
                                    livePlayerViewModel,
                                    dashboardViewModel,
                                    onNavigate,
                                    activity,
                                    u, p, credentials
                                )
                            }
    }
}
