/*
 * Shows a settings card whose value text formats the refresh count from the shared state, so
 * changing that state recomposes the row. A click goes to a SettingsActionHandler holding the
 * context, the same state and the code 17.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

/**
 * Settings list row showing the refresh count.
 */
internal class RefreshCountItem(
    private val context: Context,
    private val refreshCount: MutableState<Int>
) {
    @Composable
    fun LazyItemScope.Content() {
        // The handler is remembered with the context as its only key, so recompositions reuse one
        // instance.
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.settings_refresh_count_title),
            icon = Icons.Default.Refresh,
            iconColor = getThemeColor(),
            value = AppStrings.get(R.string.settings_refresh_count_desc, refreshCount.value),
            onClick = remember(context) { SettingsActionHandler(context, refreshCount, 17) }
        )
    }
}
