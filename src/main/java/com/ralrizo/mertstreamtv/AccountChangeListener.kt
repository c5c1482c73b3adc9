/*
 * Reacts to picking an account by launching a switch routine in a coroutine. When
 * PrefsHelper.isAdultCategoryName flags the account URL, AccountSwitchTask drops that account and
 * switches to the next one; otherwise switchAccount switches to it. Only one switch job is tracked
 * at a time: the job in jobState is cancelled before the new one is launched and stored. A quick
 * second selection therefore requests cancellation of the first. Both routines get the same
 * navigation callback, busy flag (latestCategoryValueUpd) and credentials (latestDashboardValue).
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
    private val onPlay: (String, Boolean) -> Unit,
    private val latestCategoryValueUpd: MutableState<Boolean>,
    private val latestDashboardValue: MutableState<Triple<String, String, String>>
) : (Account) -> Unit {
    override fun invoke(account: Account) {
                if (PrefsHelper.isAdultCategoryName(account.url)) {
                    // The cancel comes before the launch, so the stored job is always the latest
                    // switch.
                    jobState.value?.cancel()
                    jobState.value = scope.launch {
                        AccountSwitchTask(
                            context, account, activity, livePlayerViewModel, dashboardViewModel,
                            onPlay, latestCategoryValueUpd, latestDashboardValue
                        ).run()
                    }
                } else {
                    jobState.value?.cancel()
                    jobState.value = scope.launch {
                        // Unlike the adult branch, the plain routine also receives the scope.
                        switchAccount(
                            account, activity, context, livePlayerViewModel, dashboardViewModel,
                            onPlay, scope, latestCategoryValueUpd, latestDashboardValue
                        )
                    }
                }
    }
}
