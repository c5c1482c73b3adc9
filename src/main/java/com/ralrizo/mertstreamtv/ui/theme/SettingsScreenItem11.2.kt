/*
 * Builds one settings-list row: a toggle card whose switch shows reportEnabled's current value and
 * whose change callback is a ListenerHolderSettings built from the context, that same state and
 * the integer 13.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

internal fun SettingsScreenItem11Composable(
    context: Context,
    reportEnabled: MutableState<Boolean>
): @Composable LazyItemScope.() -> Unit {
    return {
        showSettingsToggleCard(
            title = AppStrings.composeString(R.string.settings_crash_report_title),
            icon = Icons.Filled.Badge,
            iconTint = getThemeColor(),
            isChecked = reportEnabled.value,
            onCheckedChange = toggleHandler(ListenerHolderSettings(context, reportEnabled, 13)),
            description = AppStrings.composeString(R.string.settings_crash_report_summary)
        )
    }
}
