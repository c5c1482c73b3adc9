/*
 * Builds one settings-list row as a choice card that names the current theme from currentTheme.
 * Clicks pass the themeOptions list, the context, the state and the integer 2 to a
 * PrefCycleAction. Reading currentTheme.value here recomposes the row whenever the theme string
 * changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ComposeHelpers
import unnamed.PrefCycleAction

internal fun SettingsScreenItem15Composable(
    context: Context,
    currentTheme: MutableState<String>
): @Composable LazyItemScope.() -> Unit {
    return {
        // The list order is what PrefCycleAction receives. "cyan" comes first but has no branch of
        // its own below.
        val themeOptions = listOf("cyan", "blue", "gold", "green", "orange", "white")
        // "cyan" and any unrecognised value, for example "red", share the else label, so the row
        // never shows an empty value.
        val themeName = when (currentTheme.value) {
            "gold" -> ComposeHelpers.stringResource(R.string.theme_color_gold)
            "green" -> ComposeHelpers.stringResource(R.string.theme_color_green)
            "orange" -> ComposeHelpers.stringResource(R.string.theme_color_orange)
            "white" -> ComposeHelpers.stringResource(R.string.theme_color_white)
            "blue" -> ComposeHelpers.stringResource(R.string.theme_color_blue)
            else -> ComposeHelpers.stringResource(R.string.theme_color_default)
        }
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.settings_theme_color_title),
            icon = Icons.Filled.Palette,
            iconTint = getThemeColor(),
            value = themeName,
            onClick = PrefCycleAction(themeOptions, context, currentTheme, 2)
        )
    }
}
