/*
 * Shows a toggle card tinted with themeColor, bound to the Boolean state, with a second string
 * after the handler. It differs from the toggle in SettingsLazyItem4 only in its strings, its icon
 * and its setter code.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsPrefSetter

internal class SettingsLazyItem5(
    val context: Context,
    val state: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(LazyColumn: LazyItemScope) {
        // Code 4 goes to the remembered SettingsPrefSetter, which is rebuilt only if context
        // changes.
        showSettingsToggleCard(
            AppStrings.getComposeString(R.string.settings_theme_toggle_title),
            Icons.Default.Palette,
            themeColor,
            this.state.value,
            remember(this.context) { toggleHandler(SettingsPrefSetter(this.context, this.state, 4)) },
            AppStrings.getComposeString(R.string.settings_theme_toggle_summary)
        )
    }
}
