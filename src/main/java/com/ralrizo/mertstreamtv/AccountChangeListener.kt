/*
 * Reacts to picking an account by launching a switch routine in a coroutine. The adult routine
 * runs when PrefsHelper.isAdultText flags the account URL, and the plain routine runs otherwise.
 * Only one switch job is tracked at a time: the job in jobState is cancelled before the new one is
 * launched and stored. A quick second selection therefore requests cancellation of the first.
 * latestCategoryValueUpd is passed to both routines as their latestCategoryValue.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountChangeListener(
    private val scope: CoroutineScope,
    private val jobState: MutableState<Job?>,
    private val context: Context,
    private val activity: MainActivity,
    private val livePlayerViewModel: LivePlayerViewModel,
    private val dashboardViewModel: DashboardViewModel,
    private val onPlay: (String?, String?) -> Unit,
    private val latestCategoryValueUpd: MutableState<String?>,
    private val latestDashboardValue: MutableState<String?>
) : (Account) -> Unit {
    override fun invoke(account: Account) {
                if (PrefsHelper.isAdultCategoryName(account.url)) {
                    // The cancel comes before the launch, so the stored job is always the latest
                    // switch.
                    jobState.value?.cancel()
                    jobState.value = scope.launch {
                        accountSwitchAdult(
                            context = context, account = account, activity = activity,
                            livePlayerViewModel = livePlayerViewModel,
                            dashboardViewModel = dashboardViewModel,
                            onPlay = onPlay,
                            latestCategoryValue = latestCategoryValueUpd,
                            latestDashboardValue = latestDashboardValue
                        )
                    }
                } else {
                    jobState.value?.cancel()
                    jobState.value = scope.launch {
                        // Unlike the adult branch, the plain routine also receives the scope.
                        accountSwitchPlain(
                            account = account, activity = activity, context = context,
                            livePlayerViewModel = livePlayerViewModel,
                            dashboardViewModel = dashboardViewModel,
                            onPlay = onPlay, scope = scope,
                            latestCategoryValue = latestCategoryValueUpd,
                            latestDashboardValue = latestDashboardValue
                        )
                    }
                }
    }
}
