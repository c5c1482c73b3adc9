/*
 * Builds one settings-list row: a toggle card whose switch mirrors perfOverlay and whose change
 * callback is a ListenerHolderSettings built from the context, that same state and the integer 14.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

internal fun SettingsScreenItem12Composable(
    context: Context,
    perfOverlay: MutableState<Boolean>
): @Composable LazyItemScope.() -> Unit {
    return {
        showSettingsToggleCard(
            title = AppStrings.composeString(R.string.settings_perf_overlay_title),
            icon = Icons.Filled.Speed,
            iconTint = getThemeColor(),
            isChecked = perfOverlay.value,
            onCheckedChange = toggleHandler(ListenerHolderSettings(context, perfOverlay, 14)),
            description = AppStrings.composeString(R.string.settings_perf_overlay_summary)
        )
    }
}
