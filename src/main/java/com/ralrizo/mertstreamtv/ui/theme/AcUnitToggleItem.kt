/*
 * Draws a settings toggle card whose checked mark mirrors the shared boolean state, with a fixed
 * title and description. Toggling is passed to a ListenerHolderSettings built from the context,
 * the same state and the code 15, so the card itself never writes the state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

/**
 * Settings list row with a toggle bound to [performanceWlan].
 */
internal class AcUnitToggleItem(
    private val context: Context,
    private val performanceWlan: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Remembered with only the context as key, so one listener instance serves every
        // recomposition.
        showSettingsToggleCard(
            title = AppStrings.composeString(R.string.settings_performance_title),
            icon = Icons.Default.AcUnit,
            iconColor = getThemeColor(),
            checked = performanceWlan.value,
            onCheckedChange = remember(context) { toggleHandler(ListenerHolderSettings(context, performanceWlan, 15)) },
            description = AppStrings.composeString(R.string.settings_performance_desc)
        )
    }
}
