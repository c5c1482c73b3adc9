/*
 * Builds one settings-list row as a choice card that shows a label for the current statsInterval
 * value. The label is picked from a fixed set of values. Clicks go to a PrefCycleAction that gets
 * the option list, the context, the same state and the integer 0.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ComposeHelpers
import unnamed.PrefCycleAction

internal fun SettingsScreenItem13Composable(
    context: Context,
    statsInterval: MutableState<Long>
): @Composable LazyItemScope.() -> Unit {
    return {
        // This order is what PrefCycleAction receives; -1L sits last and, unlike the other
        // entries, is not a positive interval.
        val intervals = listOf(1000L, 3000L, 5000L, 7000L, 10000L, -1L)
        val currentInterval = statsInterval.value
        val label = when (currentInterval) {
            1000L -> ComposeHelpers.stringResource(R.string.stats_interval_1s)
            3000L -> ComposeHelpers.stringResource(R.string.stats_interval_3s)
            5000L -> ComposeHelpers.stringResource(R.string.stats_interval_5s)
            7000L -> ComposeHelpers.stringResource(R.string.stats_interval_7s)
            10000L -> ComposeHelpers.stringResource(R.string.stats_interval_10s)
            else -> if (currentInterval == -1L) ComposeHelpers.stringResource(R.string.stats_interval_off) else ComposeHelpers.stringResource(R.string.stats_interval_5s)
        }
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.stats_interval_title),
            icon = Icons.Filled.Timer,
            iconTint = getThemeColor(),
            value = label,
            onClick = PrefCycleAction(intervals, context, statsInterval, 0)
        )
    }
}
