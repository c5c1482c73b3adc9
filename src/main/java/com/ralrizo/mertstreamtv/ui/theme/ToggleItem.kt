/*
 * Renders a settings switch that displays toggleState, with a remembered SettingsInputHandler as
 * its action; the handler is given both toggleState and secondaryToggleState.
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
import unnamed.SettingsInputHandler

@Composable
internal fun LazyItemScope.ToggleItem(
    context: Context,
    toggleState: MutableState<Boolean>,
    secondaryToggleState: MutableState<Boolean>
) {
    // Only context keys the remember, so the handler keeps the MutableState objects from its first
    // composition, even if later calls pass different ones.
    SettingsSwitchItem(
        AppStrings.get(R.string.settings_developer_tools),
        Icons.Filled.Build,
        AccentColor,
        toggleState.value,
        remember(context) { SettingsInputHandler(3, context, toggleState as MutableState<Any?>, secondaryToggleState) }
    )
}
