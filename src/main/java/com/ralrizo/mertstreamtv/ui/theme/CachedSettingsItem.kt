/*
 * Builds the clear-cached-data action row, which differs from the clear-app-data row only in its
 * title, light grey icon tint and the code 10 given to ToolsHubStateAction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cached
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ToolsHubStateAction

@Composable
fun LazyItemScope.CachedSettingsItem(dialogVisibleState: MutableState<Boolean>) {
     // The action is remembered without keys, so one instance serves every recomposition of this
     // item.
     SettingsActionCard(
        title = AppStrings.composeString(R.string.clear_cached_data),
        icon = Icons.Filled.Cached,
        iconTint = Color.LightGray,
        onClick = remember { ToolsHubStateAction(10, dialogVisibleState) }
    )
}
