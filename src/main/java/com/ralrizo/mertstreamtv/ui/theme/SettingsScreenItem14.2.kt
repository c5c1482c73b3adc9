/*
 * Builds one settings-list row as a choice card labelled by the current colorBlind string. Clicks
 * are handed to a PrefCycleAction with the option list, the context, that state and the integer 1.
 * The label lookup and the option list are written separately, so adding a value means editing
 * both.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ViewColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ComposeHelpers
import unnamed.PrefCycleAction

internal fun SettingsScreenItem14Composable(
    context: Context,
    colorBlind: MutableState<String>
): @Composable LazyItemScope.() -> Unit {
    return {
        // "transparent" is the first option but has no branch below; it, like any unknown string
        // such as "pink", shows the else label.
        val options = listOf("transparent", "cyan", "red", "orange", "green", "purple", "blue", "white", "slateblue")
        val currentMode = colorBlind.value
        // The choice is made by exact, case-sensitive string equality, so "Cyan" would not match
        // "cyan".
        val label = when (currentMode) {
            "cyan" -> ComposeHelpers.stringResource(R.string.color_name_cyan)
            "red" -> ComposeHelpers.stringResource(R.string.color_name_red)
            "orange" -> ComposeHelpers.stringResource(R.string.color_name_orange)
            "green" -> ComposeHelpers.stringResource(R.string.color_name_green)
            "purple" -> ComposeHelpers.stringResource(R.string.color_name_purple)
            "blue" -> ComposeHelpers.stringResource(R.string.color_name_blue)
            "white" -> ComposeHelpers.stringResource(R.string.color_name_white)
            "slateblue" -> ComposeHelpers.stringResource(R.string.color_name_slate_blue)
            else -> ComposeHelpers.stringResource(R.string.color_name_default)
        }
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.settings_live_tv_color_title),
            icon = Icons.Filled.ViewColumn,
            iconTint = getThemeColor(),
            value = label,
            onClick = PrefCycleAction(options, context, colorBlind, 1)
        )
    }
}
