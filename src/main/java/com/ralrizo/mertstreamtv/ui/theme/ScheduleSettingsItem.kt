/*
 * Renders a toggle card whose checked state mirrors enabledState; toggling it either seeds
 * timeState with the saved schedule time or cancels the schedule.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class ScheduleSettingsItem(
    private val settingsState: androidx.compose.runtime.State<com.ralrizo.mertstreamtv.models.ScheduleSettings>,
    private val context: android.content.Context,
    private val enabledState: MutableState<Boolean>,
    private val timeState: MutableState<Pair<Int, Int>?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        showSettingsToggleCard(
            title = AppStrings.composeString(R.string.daily_schedule_title),
            icon = Icons.Filled.Schedule,
            themeColor = themeColor,
            isChecked = enabledState.value,
            onToggle = { enabled ->
                if (enabled) timeState.value = settingsState.value.hour to settingsState.value.minute
                else { unschedule(context); enabledState.value = false }
            },
            subtitle = AppStrings.composeString(R.string.daily_schedule_subtitle),
        )
    }
}
