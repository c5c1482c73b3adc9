/*
 * Shows a toggle card tinted with themeColor for the Boolean state, passes a second string after
 * the handler, and recomposes when state.value changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsPrefSetter

internal class SettingsLazyItem4(
    val context: Context,
    val state: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(LazyColumn: LazyItemScope) {
        // SettingsPrefSetter gets code 3 and is remembered with context as its key, so flipping
        // the toggle keeps the same setter instance.
        showSettingsToggleCard(
            AppStrings.getComposeString(R.string.settings_debug_mode_title),
            Icons.Default.Build,
            themeColor,
            this.state.value,
            remember(this.context) { toggleHandler(SettingsPrefSetter(this.context, this.state, 3)) },
            AppStrings.getComposeString(R.string.settings_debug_mode_summary)
        )
    }
}
