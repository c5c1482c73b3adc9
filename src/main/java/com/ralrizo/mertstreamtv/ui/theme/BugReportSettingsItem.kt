/*
 * Builds the bug report toggle row: the switch shows bugReportEnabledState, and each change goes
 * to a SettingsPrefSetter bound to the context, that state and the argument 9.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsPrefSetter

@Composable
fun LazyItemScope.BugReportSettingsItem(
    context: Context,
    bugReportEnabledState: MutableState<Boolean>
) {
    // Reading bugReportEnabledState.value here ties the switch to that state, so any update to it
    // redraws the checked mark; the setter is rebuilt only when context changes.
    showSettingsToggleCard(
        title = AppStrings.composeString(R.string.bug_report_option),
        icon = Icons.Filled.BugReport,
        iconTint = Color.Green,
        checked = bugReportEnabledState.value,
        onCheckedChange = remember(context) { toggleHandler(SettingsPrefSetter(context, bugReportEnabledState, 9)) }
    )
}
