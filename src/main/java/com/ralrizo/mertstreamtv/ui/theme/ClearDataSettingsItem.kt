/*
 * Builds the clear-app-data action row: a white-tinted action card whose click runs a
 * ToolsHubStateAction with code 9 over the shared dialog flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ToolsHubStateAction

/**
 * The remember call has no key, so the action is built on first composition and keeps the
 * dialogVisibleState object passed then, even if a later call passes another.
 */
@Composable
fun LazyItemScope.ClearDataSettingsItem(dialogVisibleState: MutableState<Boolean>) {
    // Temizleme
    SettingsActionCard(
        title = AppStrings.composeString(R.string.clear_app_data),
        icon = Icons.Filled.DeleteSweep,
        iconTint = Color.White,
        onClick = remember { ToolsHubStateAction(9, dialogVisibleState) }
    )
}
